/*
 * Holds one library document as read from a list page and turns its rich text into a short
 * preview: parsingContent sets contentType and contentName, and getTitle gives a trimmed title.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import android.text.TextUtils;

import app.host.resources.KnowledgeStringRes;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.util.support.HtmlTextUtils;

import com.huawei.android.klt.knowledge.commondata.bean.AttachmentInfoDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;

/**
 * A document (article) of a library.
 */
public class LibArticlesEntity extends KEntity {
    public static final long serialVersionUID = -5622873503161398218L;

    public String libId;

    public String title;

    /**
     * Rich text of the document.
     */
    public String content;

    public String coverUrl;

    public String author;

    public String authorId;

    public String avatarUrl;

    public String createdTime;

    public int viewCount;

    public int downloadCount;

    public int commentCount;

    public ArrayList<AttachmentInfoDto> attachmentInfo;

    // 1:摘要 2:图片 3:视频
    public int contentType;

    public String contentName;

    public String getTitle() {
        // Null or empty gives ""; otherwise surrounding blanks are cut, so "  Guide " becomes
        // "Guide".
        return TextUtils.isEmpty(title) ? "" : title.trim();
    }

    /**
     * Sets the content type from the rich text: summary text first, then an image, then a video.
     */
    public void parsingContent() {
        if (null == content) {
            // Without rich text nothing is set, so a new entity keeps contentType 0 and a null
            // contentName.
            return;
        }
        String summary = HtmlTextUtils.extractSummary(content);
        // The checks run in order and the first hit wins: content with both text and an image
        // yields type 1, with the summary as its name.
        if (!TextUtils.isEmpty(summary)) {
            contentType = 1;
            contentName = summary;
        } else if (!TextUtils.isEmpty(HtmlTextUtils.extractImageSrc(content))) {
            contentType = 2;
            contentName = DefaultNameUtils.getString(KnowledgeStringRes.knowledge_image);
        } else if (!TextUtils.isEmpty(HtmlTextUtils.extractVideoTag(content))) {
            contentType = 3;
            contentName = DefaultNameUtils.getString(KnowledgeStringRes.knowledge_video);
        }
    }
}
