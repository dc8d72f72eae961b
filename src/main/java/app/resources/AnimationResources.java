/*
 * Holds animation resource ids as int constants named like the R.anim entries. Most are
 * compile-time constants with literal values, which javac copies into every class that reads them,
 * so those values stay right only while they match the ids generated for the build. Five fields
 * are blank finals filled from R.anim in the static block. Readers of those five get the generated
 * value at run time instead of a copied literal.
 */
package app.resources;

import com.huawei.android.klt.R;

/**
 * Final, and every member is static, so callers read the ids directly through the class name.
 */
public final class AnimationResources {
    /**
     * Names run in alphabetical order and the literal values rise with them, one step per entry,
     * e.g. abc_fade_in 0x7f010000 then abc_fade_out 0x7f010001.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int act_in_from_bottom = 0x7f01000c;
    public static final int act_out_to_bottom = 0x7f01000d;
    public static final int anim_bottom_in = 0x7f01000e;
    public static final int anim_bottom_out = 0x7f01000f;
    /**
     * The sequence skips 0x7f010010 between anim_bottom_out and anim_left_in; no constant here
     * takes that value.
     */
    public static final int anim_left_in = 0x7f010011;
    public static final int anim_left_out = 0x7f010012;
    public static final int anim_right_in = 0x7f010013;
    public static final int anim_right_out = 0x7f010014;
    public static final int anim_top_in = 0x7f010015;
    public static final int anim_top_out = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int common_in_bottom = 0x7f010023;
    public static final int common_out_bottom = 0x7f010024;
    public static final int common_side_in = 0x7f010025;
    public static final int common_side_out = 0x7f010026;
    public static final int course_tips_in = 0x7f010027;
    public static final int design_bottom_sheet_slide_in = 0x7f010028;
    public static final int design_bottom_sheet_slide_out = 0x7f010029;
    public static final int design_snackbar_in = 0x7f01002a;
    public static final int design_snackbar_out = 0x7f01002b;
    public static final int dialog_in = 0x7f01002c;
    public static final int dialog_out = 0x7f01002d;
    public static final int fade_in = 0x7f01002e;
    public static final int fade_out = 0x7f01002f;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010030;
    public static final int host_bottom_dialog_enter = 0x7f010031;
    public static final int host_bottom_dialog_exit = 0x7f010032;
    public static final int host_dialog_enter_ainim = 0x7f010033;
    public static final int host_dialog_exit_ainim = 0x7f010034;
    public static final int host_image_dialog_enter = 0x7f010035;
    public static final int host_image_dialog_exit = 0x7f010036;
    public static final int host_image_fade_in = 0x7f010037;
    public static final int host_image_fade_out = 0x7f010038;
    public static final int host_tsnackbar_top_in = 0x7f010039;
    public static final int host_tsnackbar_top_out = 0x7f01003a;
    public static final int host_widget_dialog_spiner_processing = 0x7f01003b;
    public static final int host_xlist_loading_anim_left_point = 0x7f01003c;
    public static final int host_xlist_loading_anim_middle_point = 0x7f01003d;
    public static final int host_xlist_loading_anim_right_point = 0x7f01003e;
    /**
     * Declared without a value, so it is not a compile-time constant. It must be assigned exactly
     * once in the static block below, where it is taken from R.anim.
     */
    public static final int live_side_up_out;
    public static final int me_slide_in_down = 0x7f010040;
    public static final int me_slide_in_up = 0x7f010041;
    public static final int me_slide_out_down = 0x7f010042;
    public static final int me_slide_out_up = 0x7f010043;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010044;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010045;
    public static final int mtrl_card_lowers_interpolator = 0x7f010046;
    /**
     * Same pattern as live_side_up_out: these four side_ fields get their values from R.anim in
     * the static block, not from literals.
     */
    public static final int side_left_in;
    public static final int side_left_out;
    public static final int side_right_in;
    public static final int side_right_out;
    /**
     * Literals resume here and continue the rising sequence after mtrl_card_lowers_interpolator at
     * 0x7f010046, leaving 0x7f010047 to 0x7f01004c to no literal in this class.
     */
    public static final int top_in = 0x7f01004d;
    public static final int top_out = 0x7f01004e;

    static {
        // Runs once when the class is initialized and assigns each of the five blank finals
        // exactly once. Compilation fails if any is left unassigned or assigned twice. This is the
        // only use of the imported R class.
        live_side_up_out = R.anim.live_side_up_out;
        side_left_in = R.anim.side_left_in;
        side_left_out = R.anim.side_left_out;
        side_right_in = R.anim.side_right_in;
        side_right_out = R.anim.side_right_out;
    }
}
