package com.huawei.ilearning.knowledge.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * One short video as the server lists it: who made it, where it plays, its counts and the viewer's
 * own state (liked, following the author, pinned). Field names are the JSON keys.
 */
public class SmallVideoDataDto implements Serializable {
    private static final long serialVersionUID = 4471385126730457419L;

    public String id;
    public String title;
    public String author;
    public String authorId;
    public String avatarUrl;
    public String coverUrl;
    public String firstFrameUrl;
    public String videoUrl;
    public String originalUrl;
    public String videoUid;
    /** Length in seconds, as text. */
    public String playDuration;
    /** "width*height" of the video once known. */
    public String resolution;
    public String courseUrl;
    /** Ids of the series the video belongs to. */
    public String joinedSeries;
    public String joinedSeriesName;
    /** "0" members of the school, "1" only the author, "2" everyone. */
    public String visibleRange;
    public String status;
    public List<String> tag;
    /** 1 when the author is an organisation. */
    public int orgFlag;
    public long viewCount;
    public long likeCount;
    public long commentCount;
    public int shareCount;
    public boolean likeFlag;
    public boolean isFollow;
    /** 1 when the author pinned the video to the top of the list. */
    public Integer isTop = 0;
    /** Shown from the local cache, before the server answered. */
    public boolean isCache;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getVideoUid() {
        return videoUid;
    }

    public String getPlayDuration() {
        return playDuration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getJoinedSeries() {
        return joinedSeries;
    }

    public void setJoinedSeries(String joinedSeries) {
        this.joinedSeries = joinedSeries;
    }

    public String getJoinedSeriesName() {
        return joinedSeriesName == null ? "" : joinedSeriesName;
    }

    public void setJoinedSeriesName(String joinedSeriesName) {
        this.joinedSeriesName = joinedSeriesName;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getOrgFlag() {
        return orgFlag;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public Integer getIsTop() {
        return isTop == null ? 0 : isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }
}
