/*
 * Holds named integer IDs for animation resources as public static constants. Most are fixed
 * literals, two are copied from R.anim, and ten are declared blank and assigned in the static
 * initializer, which runs once when the class is first initialized. The literal fields are
 * compile-time constants that the compiler copies into calling code, so changing one means
 * recompiling its callers. The static-block fields and the R.anim fields are read from this class
 * at run time.
 */
package host.resource;

import com.huawei.android.klt.R;

/**
 * Every member is static, so the class is used only through its field names.
 */
public final class AnimRes {

    /**
     * The literal values rise in step with the field order. Where a value is skipped, no field in
     * this class holds it.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * This is a blank final whose value is assigned in the static block below. It is not a
     * constant expression, so it cannot be a switch case label, and callers read it when the class
     * is initialized.
     */
    public static final int act_in_from_bottom;
    public static final int act_out_to_bottom;
    public static final int anim_bottom_in;
    public static final int anim_bottom_out;
    /**
     * This field takes its value from R.anim rather than a literal, so it follows whatever the
     * generated resource class holds.
     */
    public static final int anim_enter_top = R.anim.anim_enter_top;
    public static final int anim_left_in;
    public static final int anim_left_out;
    public static final int anim_right_in;
    public static final int anim_right_out;
    public static final int anim_top_in;
    public static final int anim_top_out;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
    public static final int common_in_bottom = 2130772003;
    public static final int common_out_bottom = 2130772004;
    public static final int common_side_in = 2130772005;
    public static final int common_side_out = 2130772006;
    public static final int course_tips_in = 2130772007;
    public static final int design_bottom_sheet_slide_in = 2130772008;
    public static final int design_bottom_sheet_slide_out = 2130772009;
    public static final int design_snackbar_in = 2130772010;
    public static final int design_snackbar_out = 2130772011;
    public static final int fade_in = 2130772014;
    public static final int fade_out = 2130772015;
    public static final int fragment_fast_out_extra_slow_in = 2130772016;
    public static final int host_bottom_dialog_enter = 2130772017;
    public static final int host_bottom_dialog_exit = 2130772018;
    public static final int host_dialog_enter_ainim = 2130772019;
    public static final int host_dialog_exit_ainim = 2130772020;
    public static final int host_image_dialog_enter = 2130772021;
    public static final int host_image_dialog_exit = 2130772022;
    public static final int host_image_fade_in = 2130772023;
    public static final int host_image_fade_out = 2130772024;
    public static final int host_tsnackbar_top_in = 2130772025;
    public static final int host_tsnackbar_top_out = 2130772026;
    /**
     * Like anim_enter_top, this value is read from R.anim instead of being written here.
     */
    public static final int host_widget_dialog_spiner_processing = R.anim.host_widget_dialog_spiner_processing;
    public static final int host_xlist_loading_anim_left_point = 2130772028;
    public static final int host_xlist_loading_anim_middle_point = 2130772029;
    public static final int host_xlist_loading_anim_right_point = 2130772030;
    public static final int mtrl_bottom_sheet_slide_in = 2130772036;
    public static final int mtrl_bottom_sheet_slide_out = 2130772037;
    public static final int mtrl_card_lowers_interpolator = 2130772038;
    public static final int top_in = 2130772045;
    public static final int top_out = 2130772046;

    static {
        // Each blank final above must be assigned exactly once in this block. The compiler rejects
        // the class if one is left unassigned or set twice. The order of these assignments has no
        // effect, because none of them reads another field.
        anim_bottom_in = 2130771982;
        anim_bottom_out = 2130771983;
        anim_left_in = 2130771985;
        anim_left_out = 2130771986;
        anim_right_in = 2130771987;
        anim_right_out = 2130771988;
        anim_top_in = 2130771989;
        anim_top_out = 2130771990;
        act_in_from_bottom = 2130771980;
        act_out_to_bottom = 2130771981;
    }
}
