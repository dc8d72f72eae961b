package com.huawei.android.klt.video.home.widget.dialog.bean;

import java.io.Serializable;

/**
 * Posted when the current user follows or unfollows someone from a video screen, so every open
 * list can update that person's follow state.
 */
public class VideoCountUpDataEventBean implements Serializable {
    private static final long serialVersionUID = -5418209004383380207L;

    public String followUserId;
    public boolean follow;

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
