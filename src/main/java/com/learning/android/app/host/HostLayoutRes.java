package com.learning.android.app.host;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class HostLayoutRes {
    public static final int host_select_video_type_pop = R.layout.host_select_video_type_pop;

    private HostLayoutRes() {
    }
}
