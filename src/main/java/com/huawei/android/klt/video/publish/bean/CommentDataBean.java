package com.huawei.android.klt.video.publish.bean;

import com.huawei.android.klt.video.home.bean.CommentListBean;
import com.huawei.android.klt.video.home.bean.RecentReplyList;

import java.io.Serializable;

/**
 * What the server answers to a new comment: the comment, or the reply when one was written.
 */
public class CommentDataBean implements Serializable {
    private static final long serialVersionUID = -8862213330658413946L;

    public CommentListBean commentsDto;
    public RecentReplyList.ReplyBean repliesDto;

    public CommentListBean getCommentsDto() {
        return commentsDto == null ? new CommentListBean() : commentsDto;
    }

    public RecentReplyList.ReplyBean getRepliesDto() {
        return repliesDto;
    }
}
