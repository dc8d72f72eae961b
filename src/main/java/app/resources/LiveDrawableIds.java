/*
 * Mirrors drawable resource ids from R as public static int constants, one per drawable, each
 * named exactly like its R.drawable entry. Callers use these fields instead of R directly, and the
 * class holds no state or methods.
 */
package app.resources;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class LiveDrawableIds {
    /**
     * This is the only field without the live_ prefix, yet it still comes from the same R class as
     * the rest.
     */
    public static final int common_placeholder = R.drawable.common_placeholder;
    public static final int live_beauty_tab_indicator = R.drawable.live_beauty_tab_indicator;
    public static final int live_create_cover_bg_small = R.drawable.live_create_cover_bg_small;
    public static final int live_ic_add_cover_small = R.drawable.live_ic_add_cover_small;
    public static final int live_ic_onging = R.drawable.live_ic_onging;
    public static final int live_ic_share_gray = R.drawable.live_ic_share_gray;
    /**
     * These six fields form three _blue and _gray pairs that share a stem. Each is its own id, so
     * switching one stem's look means choosing the other field.
     */
    public static final int live_icon_beauty_hongrun_blue = R.drawable.live_icon_beauty_hongrun_blue;
    public static final int live_icon_beauty_hongrun_gray = R.drawable.live_icon_beauty_hongrun_gray;
    public static final int live_icon_beauty_meibai_blue = R.drawable.live_icon_beauty_meibai_blue;
    public static final int live_icon_beauty_meibai_gray = R.drawable.live_icon_beauty_meibai_gray;
    public static final int live_icon_beauty_mopi_blue = R.drawable.live_icon_beauty_mopi_blue;
    public static final int live_icon_beauty_mopi_gray = R.drawable.live_icon_beauty_mopi_gray;
    public static final int live_icon_bottom_more_new = R.drawable.live_icon_bottom_more_new;
    public static final int live_icon_default = R.drawable.live_icon_default;
    public static final int live_icon_dot_6_dp = R.drawable.live_icon_dot_6_dp;
    public static final int live_icon_edit_white = R.drawable.live_icon_edit_white;
    /**
     * A gray and a white form of the same icon are kept as two ids, as with report and
     * report_white below.
     */
    public static final int live_icon_feedback_gray = R.drawable.live_icon_feedback_gray;
    public static final int live_icon_feedback_white = R.drawable.live_icon_feedback_white;
    /**
     * The hide icons each have a _w variant, while showdoc and showvideo further down have none.
     */
    public static final int live_icon_hidedoc = R.drawable.live_icon_hidedoc;
    public static final int live_icon_hidedoc_w = R.drawable.live_icon_hidedoc_w;
    public static final int live_icon_hidevideo = R.drawable.live_icon_hidevideo;
    public static final int live_icon_hidevideo_w = R.drawable.live_icon_hidevideo_w;
    /**
     * The apply and hangup icons match the linkin shadow colours in LiveColorRes by name only, and
     * nothing here links them.
     */
    public static final int live_icon_lianmai_apply = R.drawable.live_icon_lianmai_apply;
    public static final int live_icon_lianmai_hangup = R.drawable.live_icon_lianmai_hangup;
    public static final int live_icon_more_dark = R.drawable.live_icon_more_dark;
    public static final int live_icon_playback_meun = R.drawable.live_icon_playback_meun;
    public static final int live_icon_report = R.drawable.live_icon_report;
    public static final int live_icon_report_white = R.drawable.live_icon_report_white;
    public static final int live_icon_showdoc = R.drawable.live_icon_showdoc;
    public static final int live_icon_showvideo = R.drawable.live_icon_showvideo;
    public static final int live_mark_locked = R.drawable.live_mark_locked;
    public static final int live_selector_video_play = R.drawable.live_selector_video_play;
    public static final int live_shape_follow_bottom_bg = R.drawable.live_shape_follow_bottom_bg;
    public static final int live_shape_follow_tow_bottom_bg = R.drawable.live_shape_follow_tow_bottom_bg;
    public static final int live_shape_info_v_bg = R.drawable.live_shape_info_v_bg;
}
