/*
 * Discussion post record that renders its title for lists. getTitle puts a lock icon in front for
 * read-only posts. getSearchTitle does the same and then colors every literal occurrence of a
 * search key. Both trim the title first and turn a null or empty title into empty text with no
 * icon.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import host.resource.DrawableRes2;
import app.host.core.modules.knowledge.widget.LockedSpan;
import app.host.core.module.knowledge.helper.ResourceStrings;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 讨论实体类
 *
 */
public class DiscussEntity extends KEntity {
    public String title;
    public String summary;//文章简介
    public String coverUrl;
    public String author;
    public String authorId;
    public String avatarUrl;
    public String source;//来源
    public String course;//所属标签目录
    public String visibleRange;//可访问范围
    public int permissions;
    public int articleType; //文章类型
    public int viewCount;
    public int likeCount;
    public boolean likeFlag;
    public int favorCount;
    public boolean favorFlag;
    public int commentCount;
    public String createdBy;
    public String createdTime;
    public String modifiedTime;
    public String isComment; //是否可评论, "0" 为只读

    public List<String> tag;    //标签

    /**
     * Any isComment value other than exactly "0", including null, keeps comments open.
     */
    public boolean canComment() {
        return !"0".equals(isComment);
    }

    /**
     * TITLE相关内容
     * 处理只读状态下显示LOCKED的ICON
     *
     * @return TITLE处理后的内容
     */
    public Spannable getTitle() {
        if (TextUtils.isEmpty(title)) {
            return new SpannableString("");
        }
        String newTitle;
        // Read-only titles get one leading space as the placeholder character the lock span
        // covers.
        if (!canComment()) {
            newTitle = " " + title.trim();
        } else {
            newTitle = title.trim();
        }
        SpannableString spannableString = new SpannableString(newTitle);
        if (!canComment()) {
            Drawable drawable = ResourceStrings.getResources().getDrawable(DrawableRes2.knowledge_locked_fill);
            // Bounds are required before a drawable can draw, and the intrinsic size keeps the
            // icon at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span is set on [0,1), exactly the added space, so the visible title text is
            // never covered.
            LockedSpan imageSpan = new LockedSpan(drawable);
            //用LOCKED ICON 替换标题前的空格
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Title style with keyword
     *
     * @param searchKey keyword
     * @return title with different styles
     */
    public Spannable getSearchTitle(String searchKey) {
        // Same lock handling as getTitle; a null or empty title returns before searchKey is used
        // at all.
        if (TextUtils.isEmpty(title)) {
            return new SpannableString("");
        }
        String newTitle;
        if (!canComment()) {
            newTitle = " " + title.trim();
        } else {
            newTitle = title.trim();
        }
        SpannableString spannableString = new SpannableString(newTitle);
        if (!canComment())
        {
            Drawable drawable = ResourceStrings.getResources().getDrawable(DrawableRes2.knowledge_locked_fill);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            LockedSpan imageSpan = new LockedSpan(drawable);
            //用LOCKED ICON 替换标题前的空格
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Pattern.quote makes the key match literally, so "a.b" matches only "a.b", and matching
        // is case-sensitive. Matching runs on newTitle, which already has the leading space, so
        // match offsets line up with the spannable's indices.
        Matcher matcher = Pattern.compile(Pattern.quote(searchKey)).matcher(newTitle);
        //highlight keywords
        while (matcher.find()) {
            // Each match gets its own colored span from start to start plus key length. For
            // example, key "ab" in the read-only " ab ab" colors [1,3) and [4,6). find resumes
            // after each match, so overlaps are skipped: "aa" in "aaa" colors only [0,2).
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0D94FF")),
                matcher.start(), matcher.start() + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public String toString() {
        // Prints every field except isComment and the inherited id.
        return "DiscussEntity{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", author='" + author + '\'' +
                ", authorId='" + authorId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", source='" + source + '\'' +
                ", course='" + course + '\'' +
                ", visibleRange='" + visibleRange + '\'' +
                ", permissions=" + permissions +
                ", articleType=" + articleType +
                ", viewCount=" + viewCount +
                ", likeCount=" + likeCount +
                ", likeFlag=" + likeFlag +
                ", favorCount=" + favorCount +
                ", favorFlag=" + favorFlag +
                ", commentCount=" + commentCount +
                ", createdBy='" + createdBy + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", modifiedTime='" + modifiedTime + '\'' +
                ", tag=" + tag +
                '}';
    }


}
