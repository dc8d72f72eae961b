package com.shared.android.klt.video;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class VideoLayoutRes {
    public static final int video_widget_state = R.layout.video_widget_state;

    private VideoLayoutRes() {
    }
}
