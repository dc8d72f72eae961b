package com.huawei.android.klt.video.home.bean;

import java.io.Serializable;

/**
 * A comment row of the comment list: "sub_comment" for a reply, anything else for a comment.
 */
public class CommentBean implements Serializable {
    private static final long serialVersionUID = -7013394620431316651L;

    public String type;
    public String content;
    public long likeCount;
    public UserBean userBean;

    public String getContent() {
        return content;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * The commenter: a head picture (a drawable resource) and a nickname.
     */
    public static class UserBean implements Serializable {
        private static final long serialVersionUID = 2601196617357917931L;

        public int head;
        public String nickName;

        public int getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
