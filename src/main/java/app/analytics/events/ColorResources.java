/*
 * Fifteen colour resource ids copied from R.color into constants of one class, read when
 * ColorResources is first initialized.
 */
package app.analytics.events;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class ColorResources {
    public static final int classes_opening_bg = R.color.classes_opening_bg;
    /**
     * This is a resource id, not a colour value. Resolve it through Resources or
     * ContextCompat.getColor before painting with it.
     */
    public static final int exam_999999 = R.color.exam_999999;
    public static final int host_14fff = R.color.host_14fff;
    public static final int host_divider_color = R.color.host_divider_color;
    public static final int host_gray_99 = R.color.host_gray_99;
    public static final int host_light_color = R.color.host_light_color;
    public static final int host_stretchTextColor = R.color.host_stretchTextColor;
    public static final int host_text_color = R.color.host_text_color;
    public static final int host_transparent = R.color.host_transparent;
    public static final int host_white = R.color.host_white;
    /**
     * hot_search_num and its three numbered siblings are four distinct R.color ids; each number is
     * part of the R name.
     */
    public static final int hot_search_num = R.color.hot_search_num;
    public static final int hot_search_num_1 = R.color.hot_search_num_1;
    public static final int hot_search_num_2 = R.color.hot_search_num_2;
    public static final int hot_search_num_3 = R.color.hot_search_num_3;
    public static final int ip_color_select_bg = R.color.ip_color_select_bg;
}
