package com.huawei.android.klt.video.publish.from;

import com.huawei.android.klt.video.http.dto.AbstractDto;

/**
 * The form of a short video being published or edited. Besides the fields sent to the server it
 * carries, for the screens that wait on the upload, the local cover path, whether it is a draft or
 * an edit, and the hash of the screen that started it (eventHashCode).
 */
public class ArticleVideoFrom extends AbstractDto {
    public static final long serialVersionUID = -1920263104788360123L;

    public String id;
    public String title;
    public String authorId;
    public String issuePlace;
    public int source;
    public int terminalType;
    /** Seconds. */
    public long playDuration;
    public String visibleRange;
    public String coverUrl;
    public String firstFrameUrl;
    public String originalUrl;
    public String videoUid;
    public String courseUrl;
    public String setId;
    /** Topics, joined with commas. */
    public String tag;
    public int status;

    /** Local path of the cover, for the upload banner. */
    public transient String path;
    public transient boolean isDraft;
    public transient boolean isEdit;
    public transient int eventHashCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setVideoUid(String videoUid) {
        this.videoUid = videoUid;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
