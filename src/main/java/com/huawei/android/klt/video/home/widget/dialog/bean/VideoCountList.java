package com.huawei.android.klt.video.home.widget.dialog.bean;

import java.io.Serializable;

/**
 * One viewer of a video: who, when they watched, and the viewer's follow status as seen by the
 * current user (1 followed, 2 not followed, 3 a visitor).
 */
public class VideoCountList implements Serializable {
    private static final long serialVersionUID = 8313470102271694310L;

    public String id;
    public String account;
    public String avatarUrl;
    public String createdTime;
    public int follow;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
