/*
 * Getters smooth over gaps in the server reply: a missing count or list reads as zero or empty
 * instead of null.
 */
package com.huawei.ilearning.knowledge.entity.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A series (collection) of short videos by one author, with its videos when the server sends
 * them. clickable marks the series picked in the publish screen's list.
 */
public class VideoSeriesDataDto implements Serializable {
    private static final long serialVersionUID = -6635254150283734613L;

    public String setId;
    public String setName;
    public String authorId;
    /** 0 draft, 1 published. */
    public int setStatus;
    public int videoCount;
    public Long viewCount = 0L;
    public List<SmallVideoDataDto> videoData = new ArrayList<>();
    public boolean clickable;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public int getSetStatus() {
        return setStatus;
    }

    public int getVideoCount() {
        // A positive videoCount from the server wins; at 0, the list size is used instead, so 0
        // with 3 videos gives 3.
        return videoCount > 0 || videoData == null ? videoCount : videoData.size();
    }

    public Long getViewCount() {
        // A null from the JSON reads as 0.
        return viewCount == null ? 0L : viewCount;
    }

    public List<SmallVideoDataDto> getVideoData() {
        // A null list is replaced by an empty one, so callers can iterate or add to the result.
        if (videoData == null) {
            videoData = new ArrayList<>();
        }
        return videoData;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
