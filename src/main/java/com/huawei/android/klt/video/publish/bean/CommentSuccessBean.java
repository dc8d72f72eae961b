/*
 * Holds a comment response: an integer code, a text message and a CommentDataBean payload.
 */
package com.huawei.android.klt.video.publish.bean;

import com.huawei.android.klt.video.http.dto.AbstractDto;

public class CommentSuccessBean extends AbstractDto {

    /**
     * 评论成功
     */
    public static final long serialVersionUID = 2725745327499871558L;

    public int code;
    public CommentDataBean data;
    public String message;
}
