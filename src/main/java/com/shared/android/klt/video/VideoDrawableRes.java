/*
 * Gives three drawable resource ids named constants, each copied from its R entry.
 */
package com.shared.android.klt.video;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class VideoDrawableRes {
    public static final int common_state_failed_to_load = R.drawable.common_state_failed_to_load;
    public static final int common_state_under_construction = R.drawable.common_state_under_construction;
    public static final int video_not_data = R.drawable.video_not_data;
}
