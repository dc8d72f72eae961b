/*
 * Mirrors colour resource ids of R under the same names, so code can reach them through this
 * class. Each field holds an id, not a colour value, and has to be resolved against a Context (for
 * example with ContextCompat.getColor) before drawing.
 */
package host.resource;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class HostColorRes {
    /**
     * The one field without the host_ prefix. The name follows R exactly, since every field here
     * copies the R.color entry of the same name.
     */
    public static final int exo_white = R.color.exo_white;
    public static final int host_00ffffff = R.color.host_00ffffff;
    public static final int host_0d97ff = R.color.host_0d97ff;
    public static final int host_0f60 = R.color.host_0f60;
    public static final int host_1ec6ff = R.color.host_1ec6ff;
    public static final int host_40ff5252 = R.color.host_40ff5252;
    public static final int host_4d0088ff = R.color.host_4d0088ff;
    public static final int host_687986 = R.color.host_687986;
    public static final int host_divider_color = R.color.host_divider_color;
    public static final int host_FA6400 = R.color.host_FA6400;
    public static final int host_FF4C4C = R.color.host_FF4C4C;
    public static final int host_FF914C = R.color.host_FF914C;
    public static final int host_gray_0d99 = R.color.host_gray_0d99;
    public static final int host_gray_33 = R.color.host_gray_33;
    public static final int host_gray_66 = R.color.host_gray_66;
    public static final int host_gray_cc = R.color.host_gray_cc;
    public static final int host_image_picker_done_text_selector = R.color.host_image_picker_done_text_selector;
    public static final int host_image_picker_placeholder_bg = R.color.host_image_picker_placeholder_bg;
    public static final int host_join_gray = R.color.host_join_gray;
    public static final int host_select_normal = R.color.host_select_normal;
    public static final int host_select_press = R.color.host_select_press;
    public static final int host_tab_select_color = R.color.host_tab_select_color;
    public static final int host_transparent = R.color.host_transparent;
    public static final int host_white = R.color.host_white;
    public static final int host_widget_dialog_text_x666666 = R.color.host_widget_dialog_text_x666666;
    public static final int host_widget_loading_view_text_x999999 = R.color.host_widget_loading_view_text_x999999;
    /**
     * Names are copied as they stand in R, so adding a colour here needs the matching R.color
     * entry first, or this class will not compile.
     */
    public static final int host_widget_navigationbar_bg_x343745 = R.color.host_widget_navigationbar_bg_x343745;
}
