package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/** Reply of the video series query of a user's space (api/video/v1/series). */
public class VideoSetBean extends BaseResultBean {
    public static final long serialVersionUID = 7765021938455716233L;
}
