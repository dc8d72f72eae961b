/*
 * Models one home-page card whose cardType names its kind, and whose notice, banner and resource
 * lists hold that card's items. The nested entities are the list items. ResourcesListEntity also
 * builds a display title, placing a lock icon in front when comments are closed. Nothing in this
 * class checks that cardType matches the list that is filled.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import host.resource.DrawableRes2;
import app.host.core.modules.knowledge.widget.LockedSpan;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;

/**
 * 知识库卡片
 *
 */
public class ComCardEntity extends KEntity {

    /**
     * Expected to hold one of the constants below; it is not validated here.
     */
    public String cardType;

    //通知头部卡片
    public static final String NOTICE = "NOTICE";
    // 滚动栏卡片
    public static final String BANNER = "BANNER";
    //活动信息栏卡片
    public static final String DYNAMIC = "DYNAMIC";
    //我的活动卡片
    public static final String ACTIVITY = "ACTIVITY";
    //我的知识仓卡片
    public static final String KNOWLEDGEWAREHOUSE = "KNOWLEDGEWAREHOUSE";
    //讨论卡片
    public static final String DISCUSS = "DISCUSS";
    //推荐卡片
    public static final String RECOMMEND = "RECOMMEND";

    /**
     * 通告
     */
    public ArrayList<NoticeListEntity> noticeList;

    /**
     * 滚动栏
     */
    public ArrayList<BannerEntity> bannerList;

    /**
     * 讨论
     * 推荐
     */
    public ArrayList<ResourcesListEntity> resources;

    /**
     * 滚动栏
     */
    public static class BannerEntity extends KEntity {
        // Title of rolling bar //滚动栏标题
        public String bannerTitle;
        // Cover address of rolling bar //滚动栏封面地址
        public String coverUrl;
        // Cover jump address of rolling bar //滚动栏封面跳转地址
        public String redirectUrl;

        /**
         * Lists the three banner fields but not the inherited id.
         */
        @Override
        public String toString() {
            return "BannerEntity{" +
                    "bannerTitle='" + bannerTitle + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", redirectUrl='" + redirectUrl + '\'' +
                    '}';
        }
    }

    /**
     * NOTIFICATION ENTITY
     */
    public static class NoticeListEntity extends KEntity {
        // 通知内容
        public String noticeContent;

        public String redirectUrl;

        @Override
        public String toString() {
            return "NoticeListEntity{" +
                    "noticeContent='" + noticeContent + '\'' +
                    ", redirectUrl='" + redirectUrl + '\'' +
                    '}';
        }
    }

    /**
     * One resource shown in a discuss or recommend card, carrying counts, like and favourite flags
     * and a comment switch, and able to render its own title.
     */
    public static class ResourcesListEntity extends KEntity {
        public String resourceId;
        public String resourceType; //资源类型
        public String title;
        public String coverUrl;
        public String author;
        public String avatarUrl;
        public String issueTime;
        public int viewCount;
        public int likeCount;
        public int favorCount;
        public boolean likeFlag; //是否点赞
        public boolean favorFlag; //是否收藏
        public String isComment; //是否可评论, "0" 为只读
        public String libId;
        public int commentCount;
        public String authorId;
        public int downloadCount;

        //discuss
        public static final String DISCUSS = "discuss";

        @Override
        public String toString() {
            return "ResourcesListEntity{" +
                    "resourceId='" + resourceId + '\'' +
                    ", resourceType='" + resourceType + '\'' +
                    ", title='" + title + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", author='" + author + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", issueTime='" + issueTime + '\'' +
                    ", viewCount=" + viewCount +
                    ", likeCount=" + likeCount +
                    ", favorCount=" + favorCount +
                    ", likeFlag=" + likeFlag +
                    ", favorFlag=" + favorFlag +
                    ", commentCount=" + commentCount +
                    ", downloadCount=" + downloadCount +
                    '}';
        }

        /**
         * 是否可以评论 true：可评论，false只读
         */
        public boolean canComment() {
            // Only the exact string "0" counts as read-only, so a null, empty or any other value
            // leaves comments open.
            return !"0".equals(isComment);
        }

        /**
         * TITLE相关内容
         * 处理只读状态下显示LOCKED的ICON
         *
         * @return TITLE处理后的内容
         */
        public Spannable getTitle() {
            // A null or empty title gives empty text and skips the icon, even for read-only items.
            if (TextUtils.isEmpty(title)) {
                return new SpannableString("");
            }
            String newTitle;
            // Read-only titles get one leading space so index 0 holds a character for the icon
            // span to replace; for example " Intro " becomes " Intro" with the icon drawn over the
            // first space.
            if (!canComment()) {
                newTitle = " " + title.trim();
            } else {
                newTitle = title.trim();
            }
            SpannableString spannableString = new SpannableString(newTitle);
            if (!canComment())
            {
                // The lock drawable is loaded from app resources on every call for a read-only
                // title, so ResourceStrings must already be able to hand out Resources.
                Drawable drawable = ResourceStrings.getResources().getDrawable(DrawableRes2.knowledge_locked_fill);
                // A drawable draws nothing without bounds, so it is sized to its intrinsic width
                // and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The span is later set on [0,1), exactly the added space, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing if text is inserted at either
                // edge.
                LockedSpan imageSpan = new LockedSpan(drawable);
                //用LOCKED ICON 替换标题前的空格
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }
}
