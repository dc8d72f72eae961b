/*
 * Mirrors colour resource ids from R as public static int constants, each named exactly like its
 * R.color entry and holding that entry's id. A field added here needs the matching entry in R, or
 * the class will not compile.
 */
package app.resources;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class LiveColorRes {
    public static final int host_transparent = R.color.host_transparent;
    public static final int live_color_portrait_chat_bottom_bar_bg = R.color.live_color_portrait_chat_bottom_bar_bg;
    public static final int live_color_setting_des = R.color.live_color_setting_des;
    /**
     * Each _land field has a twin without the suffix, and the two are separate ids.
     */
    public static final int live_color_setting_des_land = R.color.live_color_setting_des_land;
    public static final int live_color_setting_title = R.color.live_color_setting_title;
    public static final int live_color_setting_title_land = R.color.live_color_setting_title_land;
    public static final int live_green = R.color.live_green;
    public static final int live_operator_shadow_linkin_apply = R.color.live_operator_shadow_linkin_apply;
    public static final int live_operator_shadow_linkin_hangup = R.color.live_operator_shadow_linkin_hangup;
    public static final int live_orange = R.color.live_orange;
    public static final int live_red = R.color.live_red;
}
