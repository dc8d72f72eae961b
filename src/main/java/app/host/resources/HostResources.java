/*
 * Holds the host's int resource field values as public static finals that other code reads by
 * name; the class has no methods. Values rise with the alphabetical order of field names, not the
 * order listed here, and no two fields share a value. All fields but four are given their value
 * where declared; the four knowledge_comm_notice fields get theirs in the static block at the end.
 */
package app.host.resources;

/**
 * @Description host中的资源字段集合
 */
public final class HostResources {

    /**
     * A constant variable: the compiler copies its value into every class that reads it, so a
     * changed value here reaches callers only after they are recompiled too.
     */
    public final static int host_arrow_left = 2131623951;

    /**
     * These values are not consecutive (2131623962, 2131623989, 2131623990, 2131624077), so none
     * of them can be derived from another by adding an offset.
     */
    public static final int host_common_business_card_fill = 2131623962;
    public static final int host_gold_sign_no = 2131623989;
    public static final int host_gold_sign_yes = 2131623990;
    public static final int host_map_empty = 2131624077;

    public static final int host_defend_tips_icon = 2131623978;

    public final static int host_integral_clos = 2131624042;
    /**
     * The egg variants are contiguous: host_integral_egg is 2131624043 and egg_v1 to egg_v9 are
     * 2131624044 to 2131624052, so egg_vN is host_integral_egg plus N for N from 1 to 9.
     */
    public final static int host_integral_egg = 2131624043;
    public final static int host_integral_egg_v1 = 2131624044;
    public final static int host_integral_egg_v2 = 2131624045;
    public final static int host_integral_egg_v3 = 2131624046;
    public final static int host_integral_egg_v4 = 2131624047;
    public final static int host_integral_egg_v5 = 2131624048;
    public final static int host_integral_egg_v6 = 2131624049;
    public final static int host_integral_egg_v7 = 2131624050;
    public final static int host_integral_egg_v8 = 2131624051;
    public final static int host_integral_egg_v9 = 2131624052;
    /**
     * The blackboard and nest fields pair up by time of day (middle, morning, night), each pair on
     * adjacent values with the blackboard field first.
     */
    public final static int host_integral_middle_blackboard = 2131624053;
    public final static int host_integral_middle_nest = 2131624054;
    public final static int host_integral_morning_blackboard = 2131624055;
    public final static int host_integral_morning_nest = 2131624056;
    public final static int host_integral_night_blackboard = 2131624057;
    public final static int host_integral_night_nest = 2131624058;

    /**
     * This run leaves out 2131624133, which belongs to host_share_poster_bg further down, between
     * host_share_play and host_share_report_en.
     */
    public static final int host_share_bg_bottom = 2131624114;
    public static final int host_share_certificate_bg_1 = 2131624115;
    public static final int host_share_certificate_bg_2 = 2131624116;
    public static final int host_share_certificate_frame_erect = 2131624117;
    public static final int host_share_certificate_frame_horizontal = 2131624118;
    public static final int host_share_clock_in_bg = 2131624119;
    public static final int host_share_clock_in_icon = 2131624120;
    public static final int host_share_clock_in_icon2 = 2131624121;
    public static final int host_share_default = 2131624122;
    public static final int host_share_exercise_bg = 2131624123;
    public static final int host_share_exercise_green_top = 2131624124;
    public static final int host_share_exercise_orange_top = 2131624125;
    public static final int host_share_invite_bg = 2131624126;
    public static final int host_share_knowledge_icon = 2131624127;
    public static final int host_share_knowledge_icon2 = 2131624128;
    public static final int host_share_learning_cirle_card_bg01 = 2131624129;
    public static final int host_share_learning_cirle_card_bg02 = 2131624130;
    public static final int host_share_learning_cirle_card_bg03 = 2131624131;
    public static final int host_share_play = 2131624132;
    public static final int host_share_report_en = 2131624134;
    public static final int host_share_report_zh = 2131624135;
    public static final int host_share_result_green = 2131624136;
    public static final int host_share_result_orange = 2131624137;
    public static final int host_share_ribbons_bg = 2131624138;

    public static final int host_toast_warning_forbid = 2131624148;
    public static final int host_update_bg = 2131624149;
    /**
     * The cover-type values are listed out of numeric order: ability is the lowest (2131623938)
     * and questionnaire the highest (2131623947), following the alphabetical order of the suffix,
     * so the order in this list carries no meaning.
     */
    public static final int common_cover_type_certification = 2131623939;
    public static final int common_cover_type_course = 2131623941;
    public static final int common_cover_type_live = 2131623944;
    public static final int common_cover_type_exam = 2131623942;
    public static final int common_cover_type_class = 2131623940;
    public static final int common_cover_type_ability = 2131623938;
    public static final int common_cover_type_questionnaire = 2131623947;
    public static final int common_cover_type_operation = 2131623946;
    public static final int common_cover_type_map = 2131623945;
    public static final int common_cover_type_link = 2131623943;

    /**
     * 积分等级
     */
    public static final int host_intearal_grade_lv1 = 2131624031;
    public static final int host_intearal_grade_lv2 = 2131624033;
    public static final int host_intearal_grade_lv3 = 2131624034;
    public static final int host_intearal_grade_lv4 = 2131624035;
    public static final int host_intearal_grade_lv5 = 2131624036;
    public static final int host_intearal_grade_lv6 = 2131624037;
    public static final int host_intearal_grade_lv7 = 2131624038;
    public static final int host_intearal_grade_lv8 = 2131624039;
    public static final int host_intearal_grade_lv9 = 2131624040;
    /**
     * Level values are not in level order: lv10 is 2131624032, between lv1 (2131624031) and lv2
     * (2131624033), so a level number has to be mapped to its field one by one rather than
     * computed as lv1 plus the level minus one.
     */
    public static final int host_intearal_grade_lv10 = 2131624032;


    /**
     * 积分类型图标
     */
    public static final int host_icon_intearal_article = 2131624013;
    /**
     * Together with the article field above, these nine type icons cover 2131624013 to 2131624021
     * with no gaps.
     */
    public static final int host_icon_intearal_certificate = 2131624014;
    public static final int host_icon_intearal_class = 2131624015;
    public static final int host_icon_intearal_course = 2131624016;
    public static final int host_icon_intearal_documentation = 2131624017;
    public static final int host_icon_intearal_exam = 2131624018;
    public static final int host_icon_intearal_jobs = 2131624019;
    public static final int host_icon_intearal_live_streaming = 2131624020;
    public static final int host_icon_intearal_short_video = 2131624021;

    public static final int bg_share_black_dialog = 2131623936;
    public static final int bg_share_dialog = 2131623937;
    public static final int common_sign_dialog_bg = 2131623948;
    public static final int grid_camera = 2131623949;
    public static final int host_bg_course_audio = 2131623955;
    public static final int host_bottom_dialog_bg = 2131623958;
    public static final int host_camera_frame_id_card_front = 2131623960;
    /**
     * Back (2131623959) is one below front (2131623960), even though front is listed first.
     */
    public static final int host_camera_frame_id_card_back = 2131623959;
    public static final int host_camera_frame_passport = 2131623961;
    public static final int host_common_calendar_clocking_background = 2131623963;
    public static final int host_common_loading_failed = 2131623964;
    public static final int host_common_share_integral_bg = 2131623965;
    public static final int host_common_sign_comp_article = 2131623966;
    public static final int host_common_sign_comp_bg = 2131623967;
    public static final int host_common_sign_comp_class = 2131623968;
    public static final int host_common_sign_comp_course = 2131623969;
    public static final int host_common_sign_comp_document = 2131623970;
    public static final int host_common_sign_comp_live = 2131623971;
    public static final int host_common_sign_comp_title = 2131623972;
    public static final int host_common_sign_comp_title_en = 2131623973;
    public static final int host_common_sign_comp_video = 2131623974;
    public static final int host_common_sign_copm_learning_map = 2131623975;
    public static final int host_common_today_sign_bg = 2131623976;
    public static final int host_dialog_join_school_top_welcome = 2131623980;
    public static final int host_dialog_loading_progress = 2131623981;
    public static final int host_dialog_loading_progress_small = 2131623982;
    public static final int host_dialog_sign_in_layout_bg = 2131623983;
    public static final int host_dialog_title_icon = 2131623984;

    /**
     * The auth icons come in full and _little pairs for enterprise and individual, plus one
     * auth_not value, covering 2131624008 to 2131624012.
     */
    public static final int host_icon_auth_enterprise = 2131624008;
    public static final int host_icon_auth_enterprise_little = 2131624009;
    public static final int host_icon_auth_individual = 2131624010;
    public static final int host_icon_auth_individual_little = 2131624011;
    public static final int host_icon_auth_not = 2131624012;

    /**
     * Each editing tool icon is followed by its checked or pressed state on the next value, e.g.
     * clip 2131624022 and clip_checked 2131624023; host_image_picker_mask ends the run at
     * 2131624030.
     */
    public static final int host_image_ic_clip = 2131624022;
    public static final int host_image_ic_clip_checked = 2131624023;
    public static final int host_image_ic_mosaic = 2131624024;
    public static final int host_image_ic_mosaic_checked = 2131624025;
    public static final int host_image_ic_ok = 2131624026;
    public static final int host_image_ic_ok_pressed = 2131624027;
    public static final int host_image_ic_rotate = 2131624028;
    public static final int host_image_ic_rotate_pressed = 2131624029;
    public static final int host_image_picker_mask = 2131624030;

    public static final int host_ic_common_edit_line = 2131624007;

    public static final int host_intearal_sign_hook = 2131624041;

    public static final int host_scan_bar = 2131624086;

    public static final int live_guding_head = 2131624159;

    public static final int text_indicator = 2131624160;

    public static final int host_share_poster_bg = 2131624133;

    public static final int knowledge_find_boutique = 2131624158;
    /**
     * Declared final with no initializer, so Java requires the static block to assign it exactly
     * once; such a field is not a constant variable, is read at run time, and cannot be used as a
     * switch case label or an annotation value.
     */
    public static final int knowledge_comm_notice_article;
    public static final int knowledge_comm_notice_bottom;
    public static final int knowledge_comm_notice_community;
    public static final int knowledge_comm_notice_up;

    /**
     * The sign component fields take 2131624139 to 2131624142, directly after
     * host_share_ribbons_bg at 2131624138.
     */
    public static final int host_sign_comp_left = 2131624139;
    public static final int host_sign_comp_right = 2131624140;
    public static final int host_sign_swipe_loading = 2131624141;
    public static final int host_sign_swipe_loading_fail = 2131624142;

    static {
        // Runs once when the class is initialized; the four values continue the run from
        // 2131624154 to 2131624157, just below knowledge_find_boutique at 2131624158.
        knowledge_comm_notice_article = 2131624154;
        knowledge_comm_notice_bottom = 2131624155;
        knowledge_comm_notice_community = 2131624156;
        knowledge_comm_notice_up = 2131624157;
    }
}
