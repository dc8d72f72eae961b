package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The live part of a new note: which live lesson, its resource scope, whether the note was taken
 * in playback (resourceFrom 1, then with the playback position in timeline) and its screenshot.
 */
public class LiveExperienceDTO extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String liveId;

    public int liveScope;

    public int resourceFrom;

    public String screenshotUrl;

    public long timeline;
}
