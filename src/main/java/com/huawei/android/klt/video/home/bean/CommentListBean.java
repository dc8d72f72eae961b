package com.huawei.android.klt.video.home.bean;

import java.io.Serializable;

/**
 * A comment on a video with its latest replies; random marks the built-in tips that are shown as
 * danmaku before the real comments arrive.
 */
public class CommentListBean implements Serializable {
    private static final long serialVersionUID = 5231871093367457066L;

    public String id;
    public String content;
    public String fromUserUrl;
    public String fromUserName;
    public boolean isAuthor;
    public boolean random;
    public RecentReplyList recentReplyList;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserUrl() {
        return fromUserUrl;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public RecentReplyList getRecentReplyList() {
        return recentReplyList;
    }
}
