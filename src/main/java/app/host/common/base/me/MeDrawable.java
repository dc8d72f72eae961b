/*
 * Exposes drawable resource ids from the app's R as int constants of the same names, so callers
 * read all of them from one class.
 */
package app.host.common.base.me;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class MeDrawable {
    public static final int common_placeholder = R.drawable.common_placeholder;
    public static final int me_common_clock_fill = R.drawable.me_common_clock_fill;
    public static final int me_feedback_result_success_bg = R.drawable.me_feedback_result_success_bg;
    public static final int me_feedback_result_wait_bg = R.drawable.me_feedback_result_wait_bg;
    public static final int me_ic_process_checkbox_selected_fill = R.drawable.me_ic_process_checkbox_selected_fill;
}
