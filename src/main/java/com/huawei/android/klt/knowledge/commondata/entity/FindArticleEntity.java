/*
 * Article record for the discovery list, with boxed counts and flags that may be null when absent.
 * parsingContent reads the HTML content and picks a preview kind, filling contentType and
 * contentName. isBoutique flags articles whose migration source equals the RELEASE tag.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import android.text.TextUtils;

import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.host.resources.KnowledgeStringRes;
import app.util.support.HtmlTextUtils;

import com.huawei.android.klt.knowledge.commondata.bean.AttachmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;

/**
 * 发现文章实体类
 *
 */
public class FindArticleEntity extends KEntity {
    /**
     * Compared with migSourceProject, ignoring case, by isBoutique.
     */
    public static final String RELEASE = "RELEASE";
    /**
     * 标题
     */
    public String title;

    /**
     * 来源
     */
    public String source;

    /**
     * 课程;标签目录
     */
    public String course;

    /**
     * 可访问范围
     */
    public String visibleRange;
    /**
     * 标签
     */
    public String tag;

    /**
     * 有效标记
     */
    public Integer isValid;
    /**
     * 富文本内容
     */
    public String content;

    /**
     * 文章摘要
     */
    public String summary;

    /**
     * 封面url
     */
    public String coverUrl;

    /**
     * List<AttachmentInfoDto>
     * 文章附件关联关系
     */
    public ArrayList<AttachmentInfoDto> attachmentInfo;

    /**
     * 收藏数量
     */
    public Long favorCount;

    /**
     * Likes Count
     * 点赞数量
     */
    public int likeCount;

    /**
     * 文章类型
     */
    public Integer articleType;

    /**
     * 编辑器类型
     */
    public Integer editorType;

    /**
     * 浏览数
     */
    public long viewCount;
    /**
     * 评论数
     */
    public long commentCount;
    /**
     * 点赞标识
     */
    public Boolean likeFlag;
    /**
     * 收藏标识
     */
    public Boolean favorFlag;
    /**
     * 创建者
     */
    public String createdBy;
    /**
     * 创建时间
     */
    public String createdTime;
    /**
     * 修改者
     */
    public String modifiedBy;
    /**
     * 修改时间
     */
    public String modifiedTime;

    /**
     * 作者Id
     */
    public String authorId;


    /**
     * 内容名称，默认为空
     */
    public String contentName;

    /**
     * 权限
     */
    public Integer permissions;

    /**
     * 学校id
     */
    public String schoolId;

    /**
     * 作者
     */
    public String author;

    /**
     * 头像地址
     */
    public String avatarUrl;

    /**
     * Data migration source project
     * 数据迁移来源项目
     */
    public String migSourceProject;

    /**
     * 原始内容
     */
    public String originalContent;

    // 1:摘要 2:图片 3:视频
    public int contentType;

    /**
     * Returns "" for a null or empty title, otherwise the trimmed title.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title.trim();
        }
    }

    /**
     * 设置内容类型 1 摘要 2 图片 3 视频
     */
    public void parsingContent() {
        // With null content, contentType and contentName keep their current values, which are 0
        // and null on a new object.
        if (null == content) {
            return;
        }
        // The order is text summary, then image, then video: image and video tags are only
        // searched when no summary text is found.
        String s = HtmlTextUtils.extractSummary(this.content);
        if (TextUtils.isEmpty(s)) {
            String img = HtmlTextUtils.extractImageSrc(this.content);
            if (!TextUtils.isEmpty(img)) {
                contentType = 2;
                contentName = DefaultNameUtils.getString(KnowledgeStringRes.knowledge_image);
            } else {
                // If neither an image nor a video is found, contentType and contentName are left
                // as they were.
                String video = HtmlTextUtils.extractVideoTag(this.content);
                if (!TextUtils.isEmpty(video)) {
                    contentType = 3;
                    contentName = DefaultNameUtils.getString(KnowledgeStringRes.knowledge_video);
                }
            }
        } else {
            // A non-empty summary wins even when the HTML also has images or videos, and the
            // summary text itself becomes the display name.
            contentType = 1;
            contentName = s;
        }
    }

    /**
     * A null migSourceProject gives false, while "release" or "Release" give true because case is
     * ignored.
     */
    public boolean isBoutique() {
        return RELEASE.equalsIgnoreCase(migSourceProject);
    }

}
