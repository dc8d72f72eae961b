package com.huawei.android.klt.video.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The latest replies to a comment, as the comment list sends them.
 */
public class RecentReplyList implements Serializable {
    private static final long serialVersionUID = 6716094004905381453L;

    public List<ReplyBean> repliesList = new ArrayList<>();

    public List<ReplyBean> getRepliesList() {
        if (repliesList == null) {
            repliesList = new ArrayList<>();
        }
        return repliesList;
    }

    /**
     * One reply: its text, the replier's avatar and whether the replier is the video's author.
     */
    public static class ReplyBean implements Serializable {
        private static final long serialVersionUID = -1446208245611962187L;

        public String id;
        public String replyContent;
        public String replyUserUrl;
        public boolean isAuthor;

        public String getReplyContent() {
            return replyContent == null ? "" : replyContent;
        }

        public String getReplyUserUrl() {
            return replyUserUrl;
        }

        public boolean isAuthor() {
            return isAuthor;
        }
    }
}
