package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One experience (note) posted on a live. isOpen is "1"/"true" when public, resourceFrom "1" when written during playback (timeline then holds the playback position in ms).
 */
public class ExperienceVO extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String experienceId;

    public String liveId;

    public String userId;

    public String displayName;

    public String avatarUrl;

    public String content;

    public String created_time;

    public String isOpen;

    public String resourceFrom;

    public String screenshotUrl;

    public String tenantId;

    public long timeline;

    /** Set on the client for the user's own experiences, which may be edited. */
    public boolean isEdit;

    public boolean isOpen() {
        return !"0".equals(isOpen) && !"false".equals(isOpen);
    }

    public boolean isReplay() {
        return "1".equals(resourceFrom);
    }
}
