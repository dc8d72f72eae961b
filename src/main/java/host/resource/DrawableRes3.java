/*
 * Holds named integer IDs for drawable resources as public static constants, with no imports or
 * dependencies on other classes. Every value is a fixed literal. Most are set where the field is
 * declared, and eighteen are declared blank and assigned in the static initializer when the class
 * is first initialized. The directly set fields are compile-time constants that get copied into
 * calling code, so a changed value reaches callers only after they are recompiled. The
 * static-block fields are read from this class at run time.
 */
package host.resource;

/**
 * Every member is static, and the fields are listed alphabetically by name.
 */
public final class DrawableRes3 {
    /**
     * This is a blank final assigned in the static block. Its value, 2131623936, sits just before
     * bg_share_dialog's 2131623937 in the same rising sequence as the fields set directly.
     */
    public static final int bg_share_black_dialog;
    /**
     * Fields like this one, set from a literal at declaration, are constant expressions. They can
     * be used as switch case labels or in annotations, while the blank finals cannot.
     */
    public static final int bg_share_dialog = 2131623937;
    public static final int common_sign_dialog_bg = 2131623948;
    public static final int grid_camera = 2131623949;
    public static final int host_arrow_left = 2131623951;
    public static final int host_bg_course_audio = 2131623955;
    public static final int host_bottom_dialog_bg = 2131623958;
    /**
     * Both camera frame IDs and the passport frame are blank finals whose consecutive values are
     * given in the static block.
     */
    public static final int host_camera_frame_id_card_back;
    public static final int host_camera_frame_id_card_front;
    public static final int host_camera_frame_passport;
    public static final int host_common_business_card_fill = 2131623962;
    public static final int host_common_calendar_clocking_background = 2131623963;
    public static final int host_common_loading_failed = 2131623964;
    public static final int host_common_share_integral_bg = 2131623965;
    public static final int host_defend_tips_icon = 2131623978;
    public static final int host_dialog_join_school_top_welcome = 2131623980;
    public static final int host_dialog_loading_progress;
    public static final int host_dialog_loading_progress_small;
    public static final int host_dialog_title_icon = 2131623984;
    public static final int host_gold_sign_no = 2131623989;
    public static final int host_gold_sign_yes = 2131623990;
    public static final int host_ic_common_edit_line = 2131624007;
    public static final int host_icon_auth_enterprise = 2131624008;
    public static final int host_icon_auth_enterprise_little = 2131624009;
    public static final int host_icon_auth_individual = 2131624010;
    public static final int host_icon_auth_individual_little = 2131624011;
    public static final int host_icon_auth_not = 2131624012;
    public static final int host_image_ic_clip = 2131624022;
    public static final int host_image_ic_clip_checked = 2131624023;
    public static final int host_image_ic_mosaic = 2131624024;
    public static final int host_image_ic_mosaic_checked = 2131624025;
    public static final int host_image_ic_ok = 2131624026;
    public static final int host_image_ic_ok_pressed = 2131624027;
    public static final int host_image_ic_rotate = 2131624028;
    public static final int host_image_ic_rotate_pressed = 2131624029;
    public static final int host_image_picker_mask = 2131624030;
    public static final int host_map_empty = 2131624077;
    /**
     * This field's value is assigned below like the other blank finals. It sits between
     * host_map_empty and host_share_bg_bottom in the numeric order.
     */
    public static final int host_scan_bar;
    public static final int host_share_bg_bottom;
    public static final int host_share_certificate_bg_1 = 2131624115;
    public static final int host_share_certificate_bg_2 = 2131624116;
    public static final int host_share_certificate_frame_erect = 2131624117;
    public static final int host_share_certificate_frame_horizontal = 2131624118;
    public static final int host_share_clock_in_bg = 2131624119;
    public static final int host_share_clock_in_icon = 2131624120;
    public static final int host_share_clock_in_icon2 = 2131624121;
    public static final int host_share_default;
    public static final int host_share_exercise_bg = 2131624123;
    public static final int host_share_exercise_green_top;
    public static final int host_share_exercise_orange_top;
    public static final int host_share_invite_bg = 2131624126;
    public static final int host_share_knowledge_icon = 2131624127;
    public static final int host_share_knowledge_icon2 = 2131624128;
    public static final int host_share_learning_cirle_card_bg01 = 2131624129;
    public static final int host_share_learning_cirle_card_bg02 = 2131624130;
    public static final int host_share_learning_cirle_card_bg03 = 2131624131;
    public static final int host_share_play;
    public static final int host_share_poster_bg = 2131624133;
    public static final int host_share_report_en;
    public static final int host_share_report_zh;
    public static final int host_share_result_green;
    public static final int host_share_result_orange;
    public static final int host_share_ribbons_bg = 2131624138;
    public static final int host_sign_comp_left = 2131624139;
    public static final int host_sign_comp_right = 2131624140;
    public static final int host_sign_swipe_loading = 2131624141;
    public static final int host_sign_swipe_loading_fail;
    public static final int host_toast_warning_forbid = 2131624148;
    public static final int host_update_bg = 2131624149;
    public static final int live_guding_head;
    public static final int text_indicator = 2131624160;

    static {
        // Each blank final above must receive exactly one assignment in this block, or the class
        // will not compile. Adding a new blank final means adding its assignment here too. The
        // assignments are independent of one another, so their order does not matter.
        bg_share_black_dialog = 2131623936;
        host_camera_frame_id_card_back = 2131623959;
        host_camera_frame_id_card_front = 2131623960;
        host_camera_frame_passport = 2131623961;
        host_dialog_loading_progress = 2131623981;
        host_dialog_loading_progress_small = 2131623982;
        host_scan_bar = 2131624086;
        host_share_bg_bottom = 2131624114;
        host_share_default = 2131624122;
        host_share_exercise_green_top = 2131624124;
        host_share_exercise_orange_top = 2131624125;
        host_share_play = 2131624132;
        host_share_report_en = 2131624134;
        host_share_report_zh = 2131624135;
        host_share_result_green = 2131624136;
        host_share_result_orange = 2131624137;
        host_sign_swipe_loading_fail = 2131624142;
        live_guding_head = 2131624159;
    }
}
