/*
 * Re-exports five colour resource ids from R as constants of this class, each holding the R.color
 * id of the same name; these are ids, not colour values, so callers still resolve them through the
 * app's resources.
 */
package com.app.android.klt.live;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class LiveColorIds {
    public static final int live_color_progress_time = R.color.live_color_progress_time;
    public static final int live_color_setting_des = R.color.live_color_setting_des;
    public static final int live_color_setting_des_land = R.color.live_color_setting_des_land;
    public static final int live_color_watcher_list_land = R.color.live_color_watcher_list_land;
    public static final int live_color_watcher_list_portrait_name = R.color.live_color_watcher_list_portrait_name;
}
