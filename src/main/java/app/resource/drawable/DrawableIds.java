/*
 * Maps names to fixed int identifiers for drawables, held as public static final fields on a class
 * with no methods. Most fields take their value in the declaration, which makes them compile-time
 * constants that javac copies into every class that reads them. The other 53 are blank finals that
 * the static block at the end fills in, so readers in other classes fetch them at run time. Taken
 * in declaration order, the values rise steadily from 0x7f08005d to 0x7f080648, with holes where
 * no identifier is listed.
 */
package app.resource.drawable;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one, but an instance carries no state because every field here is
 * static.
 */
public final class DrawableIds {
  /**
   * This field is initialized with a constant expression, which makes it a constant variable, like
   * every field written this way. Other classes inline its value when they are compiled, so a
   * changed value reaches them only once they are recompiled. It holds the lowest value in the
   * class: 0x7f08005d, which is 2,131,230,813 in decimal. The abc_ run that starts here fills 86
   * consecutive values up to 0x7f0800b2 with no holes.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08005d;

  public static final int abc_action_bar_item_background_material = 0x7f08005e;

  public static final int abc_btn_borderless_material = 0x7f08005f;

  public static final int abc_btn_check_material = 0x7f080060;

  public static final int abc_btn_check_material_anim = 0x7f080061;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080062;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080063;

  public static final int abc_btn_colored_material = 0x7f080064;

  public static final int abc_btn_default_mtrl_shape = 0x7f080065;

  public static final int abc_btn_radio_material = 0x7f080066;

  public static final int abc_btn_radio_material_anim = 0x7f080067;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080068;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080069;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08006a;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006b;

  public static final int abc_cab_background_internal_bg = 0x7f08006c;

  public static final int abc_cab_background_top_material = 0x7f08006d;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08006e;

  public static final int abc_control_background_material = 0x7f08006f;

  public static final int abc_dialog_material_background = 0x7f080070;

  public static final int abc_edit_text_material = 0x7f080071;

  public static final int abc_ic_ab_back_material = 0x7f080072;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080073;

  public static final int abc_ic_clear_material = 0x7f080074;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080075;

  public static final int abc_ic_go_search_api_material = 0x7f080076;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080077;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080078;

  public static final int abc_ic_menu_overflow_material = 0x7f080079;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08007a;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007b;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08007c;

  public static final int abc_ic_search_api_material = 0x7f08007d;

  public static final int abc_ic_star_black_16dp = 0x7f08007e;

  public static final int abc_ic_star_black_36dp = 0x7f08007f;

  public static final int abc_ic_star_black_48dp = 0x7f080080;

  public static final int abc_ic_star_half_black_16dp = 0x7f080081;

  public static final int abc_ic_star_half_black_36dp = 0x7f080082;

  public static final int abc_ic_star_half_black_48dp = 0x7f080083;

  public static final int abc_ic_voice_search_api_material = 0x7f080084;

  public static final int abc_item_background_holo_dark = 0x7f080085;

  public static final int abc_item_background_holo_light = 0x7f080086;

  public static final int abc_list_divider_material = 0x7f080087;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080088;

  public static final int abc_list_focused_holo = 0x7f080089;

  public static final int abc_list_longpressed_holo = 0x7f08008a;

  public static final int abc_list_pressed_holo_dark = 0x7f08008b;

  public static final int abc_list_pressed_holo_light = 0x7f08008c;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008d;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08008e;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08008f;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080090;

  public static final int abc_list_selector_holo_dark = 0x7f080091;

  public static final int abc_list_selector_holo_light = 0x7f080092;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080093;

  public static final int abc_popup_background_mtrl_mult = 0x7f080094;

  public static final int abc_ratingbar_indicator_material = 0x7f080095;

  public static final int abc_ratingbar_material = 0x7f080096;

  public static final int abc_ratingbar_small_material = 0x7f080097;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080098;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080099;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009a;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08009b;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009c;

  public static final int abc_seekbar_thumb_material = 0x7f08009d;

  public static final int abc_seekbar_tick_mark_material = 0x7f08009e;

  public static final int abc_seekbar_track_material = 0x7f08009f;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800a0;

  public static final int abc_spinner_textfield_background_material = 0x7f0800a1;

  public static final int abc_switch_thumb_material = 0x7f0800a2;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800a3;

  public static final int abc_tab_indicator_material = 0x7f0800a4;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a5;

  public static final int abc_text_cursor_material = 0x7f0800a6;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800a7;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800a8;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800a9;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800aa;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800ab;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800ac;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ad;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ae;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800af;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800b0;

  public static final int abc_textfield_search_material = 0x7f0800b1;

  /**
   * This field ends the abc_ run at 0x7f0800b2, which is 0x7f08005d plus 85. The next field
   * continues at 0x7f0800b3, so the sequence has no break here.
   */
  public static final int abc_vector_test = 0x7f0800b2;

  /**
   * avd_hide_password and avd_show_password take the two values 0x7f0800b3 and 0x7f0800b4,
   * directly after the abc_ run.
   */
  public static final int avd_hide_password = 0x7f0800b3;

  public static final int avd_show_password = 0x7f0800b4;

  /**
   * The bg_ fields start at 0x7f0800b5 and run through 0x7f0800b7, then skip a value before
   * bg_image_folder.
   */
  public static final int bg_btn_dis = 0x7f0800b5;

  public static final int bg_btn_pre = 0x7f0800b6;

  public static final int bg_folder_item = 0x7f0800b7;

  /**
   * The value jumps from 0x7f0800b7 to 0x7f0800b9, so no field in this class holds 0x7f0800b8. The
   * values are not contiguous, so code must not derive one identifier from another by adding an
   * offset.
   */
  public static final int bg_image_folder = 0x7f0800b9;

  public static final int brvah_sample_footer_loading = 0x7f0800ba;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800bb;

  /**
   * The eight btn_ fields take 0x7f0800bc through 0x7f0800c3 in one unbroken step-of-one run,
   * ending just before the center_ fields begin.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800bc;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800bd;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800be;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bf;

  public static final int btn_radio_off_mtrl = 0x7f0800c0;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c1;

  public static final int btn_radio_on_mtrl = 0x7f0800c2;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c3;

  /**
   * The center_ fields span 0x7f0800c4 to 0x7f080118. There are 83 of them, with holes at
   * 0x7f0800e2 and 0x7f080103. Of these 83, 36 are blank finals whose values come from the static
   * block.
   */
  public static final int center_ability_description_bg = 0x7f0800c4;

  public static final int center_ability_details_bg = 0x7f0800c5;

  /**
   * This field has no initializer; the static block assigns it 0x7f0800c6. A blank final is not a
   * constant expression, so it cannot be used as a switch case label or as an annotation element
   * value. Readers in other classes fetch it at run time instead of inlining it, and the read
   * causes this class to be initialized.
   */
  public static final int center_arrow_down_line_black;

  /**
   * This is also a blank final. Its value, 0x7f0800c7, fills the step between the 0x7f0800c6 above
   * and the 0x7f0800c8 assigned to center_arrow_up_line_blcak below.
   */
  public static final int center_arrow_down_line_blue;

  public static final int center_arrow_up_line_blcak = 0x7f0800c8;

  /**
   * This blank final is set to 0x7f0800c9 in the static block. That slots it between
   * center_arrow_up_line_blcak at 0x7f0800c8 and center_bg_blue_12dp at 0x7f0800ca.
   */
  public static final int center_arrow_up_line_blue;

  public static final int center_bg_blue_12dp = 0x7f0800ca;

  public static final int center_bg_btn_map_detail_join = 0x7f0800cb;

  /**
   * This field begins four blank finals in a row. The static block gives them 0x7f0800cc through
   * 0x7f0800cf, which fill the gap between center_bg_btn_map_detail_join at 0x7f0800cb and
   * center_bg_description at 0x7f0800d0.
   */
  public static final int center_bg_circle_indicator_normal;

  public static final int center_bg_circle_indicator_normal_white;

  public static final int center_bg_circle_indicator_select;

  public static final int center_bg_circle_indicator_select_white;

  public static final int center_bg_description = 0x7f0800d0;

  public static final int center_bg_gradient_blue = 0x7f0800d1;

  /**
   * This blank final is assigned 0x7f0800d2, between center_bg_gradient_blue at 0x7f0800d1 and
   * center_bg_gradient_recommended_job at 0x7f0800d3.
   */
  public static final int center_bg_gradient_blue_22;

  public static final int center_bg_gradient_recommended_job = 0x7f0800d3;

  /**
   * This blank final takes 0x7f0800d4 from the static block. That places it one step above
   * 0x7f0800d3 and one step below center_bg_map_dialog at 0x7f0800d5.
   */
  public static final int center_bg_join_22;

  public static final int center_bg_map_dialog = 0x7f0800d5;

  public static final int center_bg_study_center_manger = 0x7f0800d6;

  public static final int center_bg_study_center_me = 0x7f0800d7;

  public static final int center_bg_study_center_me_icon = 0x7f0800d8;

  /**
   * This blank final is set to 0x7f0800d9, which sits between center_bg_study_center_me_icon at
   * 0x7f0800d8 and center_bg_white_20 at 0x7f0800da.
   */
  public static final int center_bg_tab_white_20dp;

  public static final int center_bg_white_20 = 0x7f0800da;

  public static final int center_bg_white_bottom_8dp = 0x7f0800db;

  /**
   * This blank final receives 0x7f0800dc, which fills the slot after center_bg_white_bottom_8dp at
   * 0x7f0800db.
   */
  public static final int center_card_video_play;

  public static final int center_checkpoint_pass = 0x7f0800dd;

  /**
   * This blank final receives 0x7f0800de, between center_checkpoint_pass at 0x7f0800dd and
   * center_colud at 0x7f0800df.
   */
  public static final int center_class_left_icon;

  public static final int center_colud = 0x7f0800df;

  public static final int center_common_checkbox_selected_fill = 0x7f0800e0;

  public static final int center_common_recommend = 0x7f0800e1;

  /**
   * The value skips from 0x7f0800e1 on the line above to 0x7f0800e3, so 0x7f0800e2 belongs to no
   * field here. This field is therefore not center_common_recommend plus one.
   */
  public static final int center_degree_list_bg = 0x7f0800e3;

  public static final int center_first_checkpoint = 0x7f0800e4;

  public static final int center_ic_ability_finished = 0x7f0800e5;

  /**
   * This field and the next are blank finals set to 0x7f0800e6 and 0x7f0800e7. They fill the gap
   * between center_ic_ability_finished at 0x7f0800e5 and center_ic_common_contact_fill at
   * 0x7f0800e8.
   */
  public static final int center_ic_certificate_gray;

  public static final int center_ic_certificate_line;

  public static final int center_ic_common_contact_fill = 0x7f0800e8;

  public static final int center_ic_common_phone_contacts_fill = 0x7f0800e9;

  public static final int center_ic_default_map_status = 0x7f0800ea;

  /**
   * This blank final is assigned 0x7f0800eb, between center_ic_default_map_status at 0x7f0800ea
   * and center_ic_pass at 0x7f0800ec.
   */
  public static final int center_ic_hexagon;

  public static final int center_ic_pass = 0x7f0800ec;

  /**
   * This blank final takes 0x7f0800ed, sitting between center_ic_pass at 0x7f0800ec and
   * center_icon_ability_recourse at 0x7f0800ee.
   */
  public static final int center_ic_pentagon;

  public static final int center_icon_ability_recourse = 0x7f0800ee;

  /**
   * This field starts the longest unbroken run of blank finals: ten fields, through
   * center_main_map_bg, that the static block sets to 0x7f0800ef through 0x7f0800f8.
   */
  public static final int center_icon_got_certificate;

  public static final int center_icon_no_certificate;

  public static final int center_item_job_level_bg1;

  public static final int center_item_job_level_bg2;

  public static final int center_item_job_level_bg3;

  public static final int center_item_job_level_bg4;

  public static final int center_learning_left_icon;

  public static final int center_main_bg;

  public static final int center_main_job_bg;

  public static final int center_main_map_bg;

  /**
   * This is the first initialized field after the ten-field blank run. Its value, 0x7f0800f9, is
   * one step above the 0x7f0800f8 that the static block assigns to center_main_map_bg.
   */
  public static final int center_map_cover = 0x7f0800f9;

  public static final int center_map_detail_title_bg = 0x7f0800fa;

  public static final int center_map_dialog_bg = 0x7f0800fb;

  public static final int center_map_dialog_close = 0x7f0800fc;

  public static final int center_rb_bg_selector = 0x7f0800fd;

  public static final int center_rb_bg_selector2 = 0x7f0800fe;

  public static final int center_rb_tc_selector = 0x7f0800ff;

  public static final int center_rb_tc_selector2 = 0x7f080100;

  public static final int center_rb_tc_selector3 = 0x7f080101;

  public static final int center_recommend_bg = 0x7f080102;

  /**
   * The value steps from 0x7f080102 to 0x7f080104, leaving 0x7f080103 unused. This is the second
   * and last hole in the center_ range.
   */
  public static final int center_ribbons = 0x7f080104;

  /**
   * Four blank finals follow. The static block assigns them 0x7f080105 through 0x7f080108, which
   * fit between center_ribbons at 0x7f080104 and center_shape_card_type at 0x7f080109.
   */
  public static final int center_search_job_1;

  public static final int center_search_job_2;

  public static final int center_search_job_3;

  public static final int center_search_job_4;

  public static final int center_shape_card_type = 0x7f080109;

  public static final int center_shape_link_type_normal_bg = 0x7f08010a;

  public static final int center_shape_link_type_select_bg = 0x7f08010b;

  public static final int center_shape_task_bg = 0x7f08010c;

  public static final int center_shape_top_left = 0x7f08010d;

  public static final int center_sifting_gridview_selector = 0x7f08010e;

  public static final int center_sifting_radiobutton_selector = 0x7f08010f;

  public static final int center_sifting_textcolor_selector = 0x7f080110;

  public static final int center_study_duration = 0x7f080111;

  /**
   * This field opens five blank finals that take 0x7f080112 through 0x7f080116. They sit between
   * center_study_duration at 0x7f080111 and center_task_list_bg at 0x7f080117.
   */
  public static final int center_study_duration_finish;

  public static final int center_task_certifiaction_status;

  public static final int center_task_fail;

  public static final int center_task_finish;

  public static final int center_task_good_study;

  /**
   * This field keeps an initializer, 0x7f080117, even though blank finals surround it. Values
   * still rise in declaration order whether a field is set here or in the static block.
   */
  public static final int center_task_list_bg = 0x7f080117;

  /**
   * This blank final receives 0x7f080118 and is the last center_ field. The comm_titlebar_ fields
   * continue at 0x7f080119.
   */
  public static final int center_task_perfect;

  /**
   * The eight comm_titlebar_ fields take 0x7f080119 through 0x7f080120 with no holes.
   */
  public static final int comm_titlebar_back_normal = 0x7f080119;

  public static final int comm_titlebar_bottom_shadow = 0x7f08011a;

  public static final int comm_titlebar_delete_normal = 0x7f08011b;

  public static final int comm_titlebar_progress_circular = 0x7f08011c;

  public static final int comm_titlebar_progress_draw = 0x7f08011d;

  public static final int comm_titlebar_reback_selector = 0x7f08011e;

  public static final int comm_titlebar_search_gray_shape = 0x7f08011f;

  public static final int comm_titlebar_voice = 0x7f080120;

  /**
   * The common_ fields run from 0x7f080121 to 0x7f08022f. That range has 271 values, but only 268
   * fields, because 0x7f0801b0, 0x7f080211 and 0x7f080219 are skipped. Fourteen of these fields
   * are blank finals.
   */
  public static final int common_add_black = 0x7f080121;

  public static final int common_add_round_fill = 0x7f080122;

  public static final int common_add_round_line = 0x7f080123;

  public static final int common_answered_line = 0x7f080124;

  public static final int common_arrow_down = 0x7f080125;

  /**
   * This blank final gets 0x7f080126 from the static block, between common_arrow_down at
   * 0x7f080125 and common_arrow_down_line_gray at 0x7f080127.
   */
  public static final int common_arrow_down_line;

  public static final int common_arrow_down_line_gray = 0x7f080127;

  public static final int common_arrow_down_line_white = 0x7f080128;

  public static final int common_arrow_down_solid = 0x7f080129;

  public static final int common_arrow_down_solid_blue = 0x7f08012a;

  public static final int common_arrow_drop_down = 0x7f08012b;

  public static final int common_arrow_drop_down_white = 0x7f08012c;

  public static final int common_arrow_left_line = 0x7f08012d;

  public static final int common_arrow_left_line_grey = 0x7f08012e;

  public static final int common_arrow_left_line_new = 0x7f08012f;

  public static final int common_arrow_right_black = 0x7f080130;

  public static final int common_arrow_right_blue_line = 0x7f080131;

  public static final int common_arrow_right_dark = 0x7f080132;

  public static final int common_arrow_right_dark_disable = 0x7f080133;

  public static final int common_arrow_right_gray = 0x7f080134;

  public static final int common_arrow_right_line = 0x7f080135;

  public static final int common_arrow_right_white = 0x7f080136;

  /**
   * This blank final is assigned 0x7f080137, which places it between common_arrow_right_white at
   * 0x7f080136 and common_arrow_up_solid at 0x7f080138.
   */
  public static final int common_arrow_up_line;

  public static final int common_arrow_up_solid = 0x7f080138;

  public static final int common_arrow_up_solid_blue = 0x7f080139;

  public static final int common_articles = 0x7f08013a;

  public static final int common_audio_line = 0x7f08013b;

  public static final int common_avatar = 0x7f08013c;

  public static final int common_back_black = 0x7f08013d;

  /**
   * This blank final takes 0x7f08013e, after common_back_black at 0x7f08013d and before
   * common_back_close_top_line at 0x7f08013f.
   */
  public static final int common_back_black_towhite;

  public static final int common_back_close_top_line = 0x7f08013f;

  public static final int common_back_grey = 0x7f080140;

  public static final int common_back_new = 0x7f080141;

  public static final int common_back_support_play_combination = 0x7f080142;

  public static final int common_back_top_line = 0x7f080143;

  public static final int common_back_white = 0x7f080144;

  public static final int common_barrage_close_line = 0x7f080145;

  public static final int common_barrage_start_line = 0x7f080146;

  public static final int common_baseline_arrow_drop_down = 0x7f080147;

  public static final int common_bg_round_gray = 0x7f080148;

  public static final int common_blog_line = 0x7f080149;

  public static final int common_browse_line = 0x7f08014a;

  public static final int common_browse_line_grey = 0x7f08014b;

  public static final int common_business_line = 0x7f08014c;

  public static final int common_chats_line = 0x7f08014d;

  public static final int common_checkbox_checked = 0x7f08014e;

  public static final int common_checkbox_checked_map = 0x7f08014f;

  public static final int common_checkbox_line_blue16x16 = 0x7f080150;

  public static final int common_checkbox_line_twotone = 0x7f080151;

  public static final int common_checkbox_normal = 0x7f080152;

  public static final int common_checkbox_not_selectable = 0x7f080153;

  public static final int common_checkbox_selected_line = 0x7f080154;

  /**
   * This blank final is set to 0x7f080155, between common_checkbox_selected_line at 0x7f080154 and
   * common_checkbox_small_checked at 0x7f080156.
   */
  public static final int common_checkbox_selected_line48;

  public static final int common_checkbox_small_checked = 0x7f080156;

  public static final int common_checkbox_small_checked_image_preview = 0x7f080157;

  public static final int common_checkbox_small_normal = 0x7f080158;

  public static final int common_checkbox_small_normal_image_preview = 0x7f080159;

  public static final int common_chevron_right_grey = 0x7f08015a;

  public static final int common_chinese_to_english = 0x7f08015b;

  public static final int common_class_vip = 0x7f08015c;

  public static final int common_clear_fill = 0x7f08015d;

  public static final int common_clear_fill_grey999999 = 0x7f08015e;

  /**
   * This blank final is assigned 0x7f08015f, the value between common_clear_fill_grey999999 at
   * 0x7f08015e and common_close_bold_16x16 at 0x7f080160.
   */
  public static final int common_clear_line;

  public static final int common_close_bold_16x16 = 0x7f080160;

  public static final int common_close_bold_16x16_trans = 0x7f080161;

  public static final int common_close_gray = 0x7f080162;

  public static final int common_close_gray_16 = 0x7f080163;

  public static final int common_close_line = 0x7f080164;

  public static final int common_close_line_8x8 = 0x7f080165;

  public static final int common_close_line_grey999999 = 0x7f080166;

  public static final int common_close_white = 0x7f080167;

  public static final int common_close_with_circle = 0x7f080168;

  public static final int common_cloud_notes_fill = 0x7f080169;

  public static final int common_college = 0x7f08016a;

  public static final int common_college_sub = 0x7f08016b;

  public static final int common_comment_line_grey = 0x7f08016c;

  public static final int common_community = 0x7f08016d;

  public static final int common_contact_line = 0x7f08016e;

  public static final int common_crated_add_fill = 0x7f08016f;

  public static final int common_crated_video = 0x7f080170;

  public static final int common_creat_courseware = 0x7f080171;

  public static final int common_creat_exams = 0x7f080172;

  public static final int common_creat_line = 0x7f080173;

  public static final int common_creat_question_bank = 0x7f080174;

  public static final int common_creat_video = 0x7f080175;

  public static final int common_create_team_line = 0x7f080176;

  public static final int common_creating_knowledge = 0x7f080177;

  public static final int common_cut_fill = 0x7f080178;

  public static final int common_default_avatar = 0x7f080179;

  public static final int common_default_avatar_fill = 0x7f08017a;

  public static final int common_default_grind_line = 0x7f08017b;

  public static final int common_delete_line = 0x7f08017c;

  public static final int common_delete_round = 0x7f08017d;

  public static final int common_document = 0x7f08017e;

  public static final int common_document_video = 0x7f08017f;

  public static final int common_down_close = 0x7f080180;

  public static final int common_download_icon_gray = 0x7f080181;

  public static final int common_download_line = 0x7f080182;

  public static final int common_download_line_gray = 0x7f080183;

  public static final int common_edit_line = 0x7f080184;

  public static final int common_edit_round = 0x7f080185;

  /**
   * This field and common_ending_line are blank finals set to 0x7f080186 and 0x7f080187. Both fall
   * between common_edit_round at 0x7f080185 and common_enterprise_line at 0x7f080188.
   */
  public static final int common_ending_en;

  public static final int common_ending_line;

  public static final int common_enterprise_line = 0x7f080188;

  public static final int common_exam_pass_line = 0x7f080189;

  /**
   * This field and common_fail_line take 0x7f08018a and 0x7f08018b from the static block, between
   * common_exam_pass_line at 0x7f080189 and common_favourate_line at 0x7f08018c.
   */
  public static final int common_expired_line;

  public static final int common_fail_line;

  public static final int common_favourate_line = 0x7f08018c;

  public static final int common_float_loading = 0x7f08018d;

  public static final int common_float_pause = 0x7f08018e;

  public static final int common_float_play = 0x7f08018f;

  public static final int common_home_bg = 0x7f080190;

  public static final int common_home_sort = 0x7f080191;

  public static final int common_home_sort_line = 0x7f080192;

  public static final int common_home_top_sgin = 0x7f080193;

  public static final int common_ic_add = 0x7f080194;

  public static final int common_ic_group = 0x7f080195;

  public static final int common_ic_invite_code = 0x7f080196;

  public static final int common_ic_invite_friend = 0x7f080197;

  public static final int common_ic_phone = 0x7f080198;

  public static final int common_ic_qr_code = 0x7f080199;

  public static final int common_icon_learn_circle = 0x7f08019a;

  public static final int common_icon_leave_school = 0x7f08019b;

  public static final int common_icon_vip = 0x7f08019c;

  public static final int common_import_fill = 0x7f08019d;

  public static final int common_knowledge_crated_tips = 0x7f08019e;

  public static final int common_knowledge_place_holder = 0x7f08019f;

  public static final int common_landscape_line = 0x7f0801a0;

  public static final int common_like_line = 0x7f0801a1;

  public static final int common_like_line_new = 0x7f0801a2;

  public static final int common_living = 0x7f0801a3;

  public static final int common_load_failed = 0x7f0801a4;

  public static final int common_lock_line = 0x7f0801a5;

  public static final int common_lock_round = 0x7f0801a6;

  public static final int common_locked_fill = 0x7f0801a7;

  public static final int common_locked_line = 0x7f0801a8;

  public static final int common_locked_round = 0x7f0801a9;

  public static final int common_mail_line = 0x7f0801aa;

  /**
   * This blank final is assigned 0x7f0801ab, which fills the step between common_mail_line at
   * 0x7f0801aa and common_medals_certificate at 0x7f0801ac.
   */
  public static final int common_main_mystudy_bg;

  public static final int common_medals_certificate = 0x7f0801ac;

  public static final int common_medals_member = 0x7f0801ad;

  public static final int common_message_academy = 0x7f0801ae;

  public static final int common_message_announcement = 0x7f0801af;

  /**
   * The value jumps from 0x7f0801af to 0x7f0801b1, so no field here holds 0x7f0801b0. This is the
   * first hole in the common_ run.
   */
  public static final int common_message_class = 0x7f0801b1;

  public static final int common_message_learning = 0x7f0801b2;

  public static final int common_message_live = 0x7f0801b3;

  public static final int common_message_punch = 0x7f0801b4;

  public static final int common_message_questionnaire = 0x7f0801b5;

  public static final int common_message_team = 0x7f0801b6;

  public static final int common_more_dark = 0x7f0801b7;

  public static final int common_more_fill = 0x7f0801b8;

  public static final int common_no_data = 0x7f0801b9;

  public static final int common_not_found = 0x7f0801ba;

  /**
   * This blank final receives 0x7f0801bb, between common_not_found at 0x7f0801ba and
   * common_pause_fill at 0x7f0801bc.
   */
  public static final int common_pass_line;

  public static final int common_pause_fill = 0x7f0801bc;

  public static final int common_permissions_bluetooth = 0x7f0801bd;

  public static final int common_permissions_calendar = 0x7f0801be;

  public static final int common_permissions_camera = 0x7f0801bf;

  public static final int common_permissions_location = 0x7f0801c0;

  public static final int common_permissions_microphone = 0x7f0801c1;

  public static final int common_permissions_storage = 0x7f0801c2;

  public static final int common_personal_certificate = 0x7f0801c3;

  public static final int common_personal_medal = 0x7f0801c4;

  public static final int common_personal_point = 0x7f0801c5;

  public static final int common_personal_privacy_line = 0x7f0801c6;

  public static final int common_picteure_selected_fill_blue16x16 = 0x7f0801c7;

  /**
   * This blank final is set to 0x7f0801c8, between common_picteure_selected_fill_blue16x16 at
   * 0x7f0801c7 and common_placeholder_square at 0x7f0801c9.
   */
  public static final int common_placeholder;

  public static final int common_placeholder_square = 0x7f0801c9;

  public static final int common_play_fill = 0x7f0801ca;

  public static final int common_play_fill_twotone = 0x7f0801cb;

  public static final int common_point_gray = 0x7f0801cc;

  public static final int common_point_read = 0x7f0801cd;

  public static final int common_portrait_line = 0x7f0801ce;

  public static final int common_question_fill = 0x7f0801cf;

  public static final int common_radio_blue = 0x7f0801d0;

  public static final int common_radio_line = 0x7f0801d1;

  public static final int common_radio_line_blue = 0x7f0801d2;

  public static final int common_radiobutton_fill = 0x7f0801d3;

  public static final int common_rename_fill = 0x7f0801d4;

  public static final int common_rename_fill_blue = 0x7f0801d5;

  public static final int common_reset = 0x7f0801d6;

  public static final int common_return_back = 0x7f0801d7;

  public static final int common_return_back_new = 0x7f0801d8;

  public static final int common_scan_green = 0x7f0801d9;

  public static final int common_scan_line = 0x7f0801da;

  public static final int common_school = 0x7f0801db;

  public static final int common_school_member = 0x7f0801dc;

  public static final int common_school_sub = 0x7f0801dd;

  public static final int common_search = 0x7f0801de;

  public static final int common_search_gray = 0x7f0801df;

  public static final int common_search_line = 0x7f0801e0;

  public static final int common_server_error = 0x7f0801e1;

  public static final int common_set_line = 0x7f0801e2;

  public static final int common_shadows_radius_bg = 0x7f0801e3;

  public static final int common_share = 0x7f0801e4;

  public static final int common_share_circle = 0x7f0801e5;

  public static final int common_share_dingtalk = 0x7f0801e6;

  public static final int common_share_line = 0x7f0801e7;

  public static final int common_share_line_white = 0x7f0801e8;

  public static final int common_share_moment = 0x7f0801e9;

  public static final int common_share_poster = 0x7f0801ea;

  public static final int common_share_right_wechat = 0x7f0801eb;

  public static final int common_share_save = 0x7f0801ec;

  public static final int common_share_study_circle = 0x7f0801ed;

  public static final int common_share_system = 0x7f0801ee;

  public static final int common_share_wechat = 0x7f0801ef;

  public static final int common_share_weibo = 0x7f0801f0;

  public static final int common_share_welink = 0x7f0801f1;

  public static final int common_sharedlg_icon_report = 0x7f0801f2;

  public static final int common_shrink_fill_twotone = 0x7f0801f3;

  /**
   * This field and common_sifting_line are blank finals assigned 0x7f0801f4 and 0x7f0801f5, after
   * common_shrink_fill_twotone at 0x7f0801f3.
   */
  public static final int common_sifting_fill;

  public static final int common_sifting_line;

  public static final int common_skin_center_fill = 0x7f0801f6;

  public static final int common_skin_center_grey666666 = 0x7f0801f7;

  public static final int common_skin_checkbox_line_greycccccc = 0x7f0801f8;

  public static final int common_skin_checkbox_selected_fill = 0x7f0801f9;

  public static final int common_skin_home_fill = 0x7f0801fa;

  public static final int common_skin_home_grey666666 = 0x7f0801fb;

  public static final int common_skin_knowledge_fill = 0x7f0801fc;

  public static final int common_skin_knowledge_grey666666 = 0x7f0801fd;

  public static final int common_skin_knowledge_white = 0x7f0801fe;

  public static final int common_skin_loading_fill_white = 0x7f0801ff;

  public static final int common_skin_me_fill = 0x7f080200;

  public static final int common_skin_me_grey666666 = 0x7f080201;

  public static final int common_skin_picker_gallery_cover_line = 0x7f080202;

  public static final int common_skin_radio_line_pale = 0x7f080203;

  public static final int common_skin_video_no_selector = 0x7f080204;

  public static final int common_stars_fill = 0x7f080205;

  public static final int common_stars_line = 0x7f080206;

  public static final int common_state_empty_data = 0x7f080207;

  public static final int common_state_failed_to_load = 0x7f080208;

  public static final int common_state_no_network = 0x7f080209;

  public static final int common_state_no_permission = 0x7f08020a;

  public static final int common_state_search_not_result = 0x7f08020b;

  public static final int common_state_server_err_500 = 0x7f08020c;

  public static final int common_state_under_construction = 0x7f08020d;

  public static final int common_study_room_bar_bg = 0x7f08020e;

  public static final int common_study_room_bg = 0x7f08020f;

  public static final int common_study_room_good_study = 0x7f080210;

  /**
   * The value moves from 0x7f080210 to 0x7f080212, leaving 0x7f080211 without a field. This is the
   * second hole in the common_ run.
   */
  public static final int common_switch_line = 0x7f080212;

  public static final int common_switch_line_white = 0x7f080213;

  public static final int common_switch_white = 0x7f080214;

  public static final int common_team_def_selected_icon = 0x7f080215;

  public static final int common_team_normal_icon = 0x7f080216;

  public static final int common_team_ok_btn_bg = 0x7f080217;

  public static final int common_team_ok_btn_bg_disable = 0x7f080218;

  /**
   * The value moves from 0x7f080218 to 0x7f08021a, so 0x7f080219 is not held by any field. This is
   * the third and last hole in the common_ run.
   */
  public static final int common_team_selected_icon = 0x7f08021a;

  public static final int common_text_checked_line_blue = 0x7f08021b;

  public static final int common_text_checked_line_white = 0x7f08021c;

  public static final int common_text_orange = 0x7f08021d;

  public static final int common_triangular_angle_line_blue = 0x7f08021e;

  public static final int common_undo_line_gray333333 = 0x7f08021f;

  public static final int common_undo_line_gray666666 = 0x7f080220;

  public static final int common_undo_line_white = 0x7f080221;

  public static final int common_upcoming = 0x7f080222;

  public static final int common_url_line = 0x7f080223;

  public static final int common_video_cancel_full_screen = 0x7f080224;

  public static final int common_video_collection_fill = 0x7f080225;

  public static final int common_video_fill_white = 0x7f080226;

  public static final int common_video_full_screen = 0x7f080227;

  public static final int common_video_line = 0x7f080228;

  public static final int common_video_media_play = 0x7f080229;

  public static final int common_video_publish_new_document_line = 0x7f08022a;

  public static final int common_video_publish_send_line = 0x7f08022b;

  public static final int common_warning_fill_center_white = 0x7f08022c;

  public static final int common_warning_hollow_fill_palered = 0x7f08022d;

  public static final int common_warning_line = 0x7f08022e;

  /**
   * This field ends the common_ run at 0x7f08022f. The next field starts at 0x7f080233, so
   * 0x7f080230 through 0x7f080232 belong to no field here.
   */
  public static final int common_wechat = 0x7f08022f;

  public static final int course_live_shape_video_mode_bottom_bg = 0x7f080233;

  public static final int course_pdf_relative = 0x7f080234;

  public static final int course_pdf_textcurrent = 0x7f080235;

  /**
   * The six design_ fields take 0x7f080236 through 0x7f08023b. The single dialog_ field follows at
   * 0x7f08023c.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080236;

  public static final int design_fab_background = 0x7f080237;

  public static final int design_ic_visibility = 0x7f080238;

  public static final int design_ic_visibility_off = 0x7f080239;

  public static final int design_password_eye = 0x7f08023a;

  public static final int design_snackbar_background = 0x7f08023b;

  public static final int dialog_agreement_login_confirm_disable = 0x7f08023c;

  /**
   * The exo_ fields form an unbroken run of 79 values, from 0x7f08023d to 0x7f08028b. That is
   * 0x28b minus 0x23d plus one, and it matches the 79 fields declared.
   */
  public static final int exo_controls_fastforward = 0x7f08023d;

  public static final int exo_controls_fullscreen_enter = 0x7f08023e;

  public static final int exo_controls_fullscreen_exit = 0x7f08023f;

  public static final int exo_controls_next = 0x7f080240;

  public static final int exo_controls_pause = 0x7f080241;

  public static final int exo_controls_play = 0x7f080242;

  public static final int exo_controls_previous = 0x7f080243;

  public static final int exo_controls_repeat_all = 0x7f080244;

  public static final int exo_controls_repeat_off = 0x7f080245;

  public static final int exo_controls_repeat_one = 0x7f080246;

  public static final int exo_controls_rewind = 0x7f080247;

  public static final int exo_controls_shuffle_off = 0x7f080248;

  public static final int exo_controls_shuffle_on = 0x7f080249;

  public static final int exo_controls_vr = 0x7f08024a;

  public static final int exo_edit_mode_logo = 0x7f08024b;

  public static final int exo_ic_audiotrack = 0x7f08024c;

  public static final int exo_ic_check = 0x7f08024d;

  public static final int exo_ic_chevron_left = 0x7f08024e;

  public static final int exo_ic_chevron_right = 0x7f08024f;

  public static final int exo_ic_default_album_image = 0x7f080250;

  public static final int exo_ic_forward = 0x7f080251;

  public static final int exo_ic_fullscreen_enter = 0x7f080252;

  public static final int exo_ic_fullscreen_exit = 0x7f080253;

  public static final int exo_ic_pause_circle_filled = 0x7f080254;

  public static final int exo_ic_play_circle_filled = 0x7f080255;

  public static final int exo_ic_rewind = 0x7f080256;

  public static final int exo_ic_settings = 0x7f080257;

  public static final int exo_ic_skip_next = 0x7f080258;

  public static final int exo_ic_skip_previous = 0x7f080259;

  public static final int exo_ic_speed = 0x7f08025a;

  public static final int exo_ic_subtitle_off = 0x7f08025b;

  public static final int exo_ic_subtitle_on = 0x7f08025c;

  public static final int exo_icon_circular_play = 0x7f08025d;

  public static final int exo_icon_fastforward = 0x7f08025e;

  public static final int exo_icon_fullscreen_enter = 0x7f08025f;

  public static final int exo_icon_fullscreen_exit = 0x7f080260;

  public static final int exo_icon_next = 0x7f080261;

  public static final int exo_icon_pause = 0x7f080262;

  public static final int exo_icon_play = 0x7f080263;

  public static final int exo_icon_previous = 0x7f080264;

  public static final int exo_icon_repeat_all = 0x7f080265;

  public static final int exo_icon_repeat_off = 0x7f080266;

  public static final int exo_icon_repeat_one = 0x7f080267;

  public static final int exo_icon_rewind = 0x7f080268;

  public static final int exo_icon_shuffle_off = 0x7f080269;

  public static final int exo_icon_shuffle_on = 0x7f08026a;

  public static final int exo_icon_stop = 0x7f08026b;

  public static final int exo_icon_vr = 0x7f08026c;

  public static final int exo_notification_fastforward = 0x7f08026d;

  public static final int exo_notification_next = 0x7f08026e;

  public static final int exo_notification_pause = 0x7f08026f;

  public static final int exo_notification_play = 0x7f080270;

  public static final int exo_notification_previous = 0x7f080271;

  public static final int exo_notification_rewind = 0x7f080272;

  public static final int exo_notification_small_icon = 0x7f080273;

  public static final int exo_notification_stop = 0x7f080274;

  public static final int exo_rounded_rectangle = 0x7f080275;

  public static final int exo_styled_controls_audiotrack = 0x7f080276;

  public static final int exo_styled_controls_check = 0x7f080277;

  public static final int exo_styled_controls_fastforward = 0x7f080278;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f080279;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f08027a;

  public static final int exo_styled_controls_next = 0x7f08027b;

  public static final int exo_styled_controls_overflow_hide = 0x7f08027c;

  public static final int exo_styled_controls_overflow_show = 0x7f08027d;

  public static final int exo_styled_controls_pause = 0x7f08027e;

  public static final int exo_styled_controls_play = 0x7f08027f;

  public static final int exo_styled_controls_previous = 0x7f080280;

  public static final int exo_styled_controls_repeat_all = 0x7f080281;

  public static final int exo_styled_controls_repeat_off = 0x7f080282;

  public static final int exo_styled_controls_repeat_one = 0x7f080283;

  public static final int exo_styled_controls_rewind = 0x7f080284;

  public static final int exo_styled_controls_settings = 0x7f080285;

  public static final int exo_styled_controls_shuffle_off = 0x7f080286;

  public static final int exo_styled_controls_shuffle_on = 0x7f080287;

  public static final int exo_styled_controls_speed = 0x7f080288;

  public static final int exo_styled_controls_subtitle_off = 0x7f080289;

  public static final int exo_styled_controls_subtitle_on = 0x7f08028a;

  /**
   * This field ends the exo_ run at 0x7f08028b. The home_ field below jumps to 0x7f0802ec, leaving
   * 96 values in between (0x7f08028c through 0x7f0802eb) without a field.
   */
  public static final int exo_styled_controls_vr = 0x7f08028b;

  /**
   * The three home_study_process_course_ fields take 0x7f0802ec through 0x7f0802ee.
   */
  public static final int home_study_process_course_greed = 0x7f0802ec;

  public static final int home_study_process_course_red = 0x7f0802ed;

  public static final int home_study_process_course_yellow = 0x7f0802ee;

  /**
   * The host_ fields begin here at 0x7f0802fe, 15 values past the last home_ field. That leaves
   * 0x7f0802ef through 0x7f0802fd unused. There are 278 host_ fields, and they spread over 408
   * values up to 0x7f080495, so 130 values inside their range have no field.
   */
  public static final int host_arrow_left_auto = 0x7f0802fe;

  public static final int host_begin_button_gray = 0x7f0802ff;

  public static final int host_bg_btn_sign = 0x7f080300;

  public static final int host_bg_course_outline = 0x7f080301;

  public static final int host_bg_course_poster_frame = 0x7f080302;

  public static final int host_bg_dialog_join_school = 0x7f080303;

  public static final int host_bg_intearal_gold_middle = 0x7f080304;

  public static final int host_bg_intearal_gold_morning = 0x7f080305;

  public static final int host_bg_intearal_gold_night = 0x7f080306;

  public static final int host_bg_intearal_grade_middle = 0x7f080307;

  public static final int host_bg_intearal_grade_morning = 0x7f080308;

  public static final int host_bg_intearal_grade_night = 0x7f080309;

  public static final int host_bg_share_dialog = 0x7f08030a;

  public static final int host_bg_sign_details_date = 0x7f08030b;

  public static final int host_bg_task_intearal_quantity = 0x7f08030c;

  public static final int host_bottom_dialog_bg = 0x7f08030d;

  public static final int host_bottom_dialog_bg2 = 0x7f08030e;

  /**
   * The value skips from 0x7f08030e to 0x7f080310, so 0x7f08030f is unused.
   */
  public static final int host_btn_bg_hatch_middle = 0x7f080310;

  public static final int host_btn_bg_hatch_morning = 0x7f080311;

  public static final int host_btn_bg_hatch_night = 0x7f080312;

  public static final int host_btn_bg_intearal_learn = 0x7f080313;

  public static final int host_btn_bg_intearal_learn_not = 0x7f080314;

  public static final int host_btn_bg_intearal_make_wish = 0x7f080315;

  public static final int host_btn_bg_intearal_sign = 0x7f080316;

  public static final int host_bulletin_close = 0x7f080317;

  public static final int host_camera_frame_avatar = 0x7f080318;

  public static final int host_camera_icon = 0x7f080319;

  public static final int host_card_progress_bar_bg = 0x7f08031b;

  public static final int host_card_progress_bar_bg_item = 0x7f08031c;

  public static final int host_certificate_photo_frame = 0x7f08031d;

  public static final int host_checkbox = 0x7f08031e;

  public static final int host_checkbox_small = 0x7f08031f;

  public static final int host_close = 0x7f080320;

  public static final int host_comment_icon_collapse = 0x7f080321;

  public static final int host_comment_icon_expand = 0x7f080322;

  public static final int host_comment_selector = 0x7f080323;

  public static final int host_common_add_line = 0x7f080324;

  public static final int host_common_calendar_clocking_icon = 0x7f080325;

  public static final int host_common_clear_fill = 0x7f080326;

  public static final int host_common_commented_line = 0x7f080327;

  public static final int host_common_course_tip_bg = 0x7f080328;

  public static final int host_common_default_avatar = 0x7f080329;

  public static final int host_common_department = 0x7f08032a;

  public static final int host_common_edit_line = 0x7f08032b;

  public static final int host_common_edit_line_new = 0x7f08032c;

  public static final int host_common_grey_close_bg = 0x7f08032d;

  public static final int host_common_keyboard_press_line = 0x7f08032e;

  public static final int host_common_picture_line = 0x7f08032f;

  public static final int host_common_share_integral_success = 0x7f080330;

  public static final int host_common_sign_in = 0x7f080331;

  public static final int host_common_sign_record = 0x7f080332;

  public static final int host_common_smiles_line = 0x7f080333;

  public static final int host_common_stars_fill = 0x7f080334;

  public static final int host_common_stars_line = 0x7f080335;

  public static final int host_common_user_icon_more = 0x7f080336;

  /**
   * The value steps from 0x7f080336 to 0x7f08033b. The four values 0x7f080337 through 0x7f08033a
   * are not held by any field.
   */
  public static final int host_course_next = 0x7f08033b;

  public static final int host_course_next_unable = 0x7f08033c;

  public static final int host_course_outline_hook = 0x7f08033d;

  public static final int host_course_pause = 0x7f08033e;

  public static final int host_course_play = 0x7f08033f;

  public static final int host_course_previous = 0x7f080340;

  public static final int host_course_previous_unable = 0x7f080341;

  /**
   * The value jumps from 0x7f080341 to 0x7f080345, leaving out 0x7f080342 through 0x7f080344.
   */
  public static final int host_dash_line = 0x7f080345;

  public static final int host_dialog_join_bottom_welcome = 0x7f080347;

  public static final int host_dialog_loading_progress_bg_white = 0x7f080348;

  public static final int host_dialog_share_copycdkey = 0x7f080349;

  public static final int host_download_style = 0x7f08034a;

  /**
   * This field is at 0x7f08036b, directly after host_download_style at 0x7f08034a. That is a gap
   * of 32 values, 0x7f08034b through 0x7f08036a, with no field in this class.
   */
  public static final int host_float_progressbar = 0x7f08036b;

  public static final int host_hatch_btn_not_bg = 0x7f08036d;

  public static final int host_hatch_btn_yes_bg = 0x7f08036e;

  public static final int host_hatch_dialog_bg = 0x7f08036f;

  public static final int host_icon_avatar = 0x7f080370;

  public static final int host_icon_document_excel = 0x7f080371;

  public static final int host_icon_document_pdf = 0x7f080372;

  public static final int host_icon_document_photo = 0x7f080373;

  public static final int host_icon_document_ppt = 0x7f080374;

  public static final int host_icon_document_txt = 0x7f080375;

  public static final int host_icon_document_unknown_file = 0x7f080376;

  public static final int host_icon_document_word = 0x7f080377;

  public static final int host_icon_document_zip = 0x7f080378;

  public static final int host_icon_rankings = 0x7f080379;

  public static final int host_image_bg_bottom = 0x7f08037a;

  public static final int host_image_btn_cancel = 0x7f08037b;

  public static final int host_image_btn_clip = 0x7f08037c;

  public static final int host_image_btn_closure = 0x7f08037d;

  public static final int host_image_btn_doodle = 0x7f08037e;

  public static final int host_image_btn_mosaic = 0x7f08037f;

  public static final int host_image_btn_ok = 0x7f080380;

  public static final int host_image_btn_rotate = 0x7f080381;

  public static final int host_image_btn_text = 0x7f080382;

  public static final int host_image_btn_undo = 0x7f080383;

  public static final int host_image_new_incubation = 0x7f080384;

  public static final int host_image_picker_camera_cancel = 0x7f080385;

  public static final int host_image_picker_full_image_selector = 0x7f080386;

  public static final int host_image_picker_item_check_multi_selector = 0x7f080387;

  public static final int host_image_picker_item_check_selector = 0x7f080388;

  public static final int host_image_picker_item_checked_multi_shape = 0x7f080389;

  public static final int host_image_picker_item_checked_shape = 0x7f08038a;

  public static final int host_image_picker_item_unchecked_shape = 0x7f08038b;

  public static final int host_image_picker_preview_selector = 0x7f08038c;

  public static final int host_image_pin = 0x7f08038d;

  /**
   * The value jumps from 0x7f08038d to 0x7f080393. The five values in between are unused.
   */
  public static final int host_incubation_dlg_bg_middle = 0x7f080393;

  public static final int host_incubation_dlg_bg_morning = 0x7f080394;

  public static final int host_incubation_dlg_bg_night = 0x7f080395;

  public static final int host_inteagral_gold_grey = 0x7f080396;

  public static final int host_intearal_dlg_bg = 0x7f080397;

  public static final int host_intearal_energy_hood = 0x7f080398;

  public static final int host_intearal_hook = 0x7f080399;

  public static final int host_intearal_progress_bar_yelow = 0x7f08039a;

  public static final int host_intearal_sign_bg = 0x7f08039b;

  public static final int host_intearal_sign_today_bg = 0x7f08039c;

  public static final int host_integral_botttom_bg_middle = 0x7f08039d;

  public static final int host_integral_botttom_bg_morning = 0x7f08039e;

  public static final int host_integral_botttom_bg_night = 0x7f08039f;

  public static final int host_integral_lamp_vase_morning = 0x7f0803a0;

  public static final int host_integral_lamp_vase_night = 0x7f0803a1;

  public static final int host_integral_lamp_vase_noon = 0x7f0803a2;

  public static final int host_integral_middle_bg = 0x7f0803a3;

  public static final int host_integral_middle_exchange = 0x7f0803a4;

  public static final int host_integral_middle_learn = 0x7f0803a5;

  public static final int host_integral_middle_raider = 0x7f0803a6;

  public static final int host_integral_middle_ranking = 0x7f0803a7;

  public static final int host_integral_middle_share = 0x7f0803a8;

  public static final int host_integral_middle_sign = 0x7f0803a9;

  public static final int host_integral_middle_task = 0x7f0803aa;

  public static final int host_integral_morning_bg = 0x7f0803ab;

  public static final int host_integral_morning_exchange = 0x7f0803ac;

  public static final int host_integral_morning_learn = 0x7f0803ad;

  public static final int host_integral_morning_raider = 0x7f0803ae;

  public static final int host_integral_morning_ranking = 0x7f0803af;

  public static final int host_integral_morning_share = 0x7f0803b0;

  public static final int host_integral_morning_sign = 0x7f0803b1;

  public static final int host_integral_morning_task = 0x7f0803b2;

  public static final int host_integral_night_bg = 0x7f0803b3;

  public static final int host_integral_night_exchange = 0x7f0803b4;

  public static final int host_integral_night_learn = 0x7f0803b5;

  public static final int host_integral_night_raider = 0x7f0803b6;

  public static final int host_integral_night_ranking = 0x7f0803b7;

  public static final int host_integral_night_share = 0x7f0803b8;

  public static final int host_integral_night_sign = 0x7f0803b9;

  public static final int host_integral_night_task = 0x7f0803ba;

  public static final int host_integral_prompt_dlg1 = 0x7f0803bb;

  public static final int host_integral_prompt_dlg2 = 0x7f0803bc;

  public static final int host_join_school_bottom_left_bg = 0x7f0803be;

  public static final int host_join_school_dialog_left_bg = 0x7f0803bf;

  public static final int host_launcher_icon = 0x7f0803c0;

  public static final int host_loading_course_details = 0x7f0803c1;

  public static final int host_loading_course_learning = 0x7f0803c2;

  public static final int host_loading_exam_details = 0x7f0803c3;

  public static final int host_loading_exam_ongoing = 0x7f0803c4;

  public static final int host_loading_home = 0x7f0803c5;

  public static final int host_loading_knowledge = 0x7f0803c6;

  public static final int host_loading_knowledge_details = 0x7f0803c7;

  public static final int host_loading_login_bg_blue = 0x7f0803c8;

  /**
   * This field moves on to 0x7f0803cf from 0x7f0803c8, skipping six values (0x7f0803c9 through
   * 0x7f0803ce).
   */
  public static final int host_map_car = 0x7f0803cf;

  public static final int host_map_close = 0x7f0803d0;

  public static final int host_map_confirm_disable = 0x7f0803d1;

  public static final int host_map_confirm_enable = 0x7f0803d2;

  public static final int host_map_confirm_selector = 0x7f0803d3;

  public static final int host_map_white_bg = 0x7f0803d6;

  public static final int host_media_controller_bottom_bg = 0x7f0803d7;

  public static final int host_media_controller_top_bg = 0x7f0803d8;

  public static final int host_media_seek_bar_default = 0x7f0803d9;

  public static final int host_media_seek_bar_thumb_default = 0x7f0803da;

  public static final int host_model_center_loading = 0x7f0803dc;

  public static final int host_model_home_loading = 0x7f0803dd;

  public static final int host_model_knowledge_loading = 0x7f0803de;

  public static final int host_model_me_loading = 0x7f0803df;

  public static final int host_model_video_loading = 0x7f0803e0;

  /**
   * The value steps from 0x7f0803e0 to 0x7f0803e8, leaving out seven values.
   */
  public static final int host_picture_icon = 0x7f0803e8;

  public static final int host_progress_gradient_white = 0x7f0803eb;

  public static final int host_qr_code_button_iocn = 0x7f0803ec;

  public static final int host_radiobutton = 0x7f0803ed;

  public static final int host_round_btn_bg = 0x7f0803ef;

  /**
   * The value jumps 24 values, from host_round_btn_bg at 0x7f0803ef to 0x7f080408. This is the
   * largest hole inside the host_ range.
   */
  public static final int host_search_bg = 0x7f080408;

  public static final int host_search_clear_gray = 0x7f080409;

  public static final int host_select_bottom_btn = 0x7f08040a;

  public static final int host_select_organization_line = 0x7f08040b;

  public static final int host_selectbox = 0x7f08040c;

  public static final int host_selector_switch = 0x7f08040d;

  public static final int host_send_xinde_bg = 0x7f08040e;

  public static final int host_shape_0f000000_bg_8 = 0x7f08040f;

  /**
   * This is one of only three host_ blank finals. The static block sets it to 0x7f080410, between
   * host_shape_0f000000_bg_8 at 0x7f08040f and host_shape_bottom_share_bg at 0x7f080411.
   */
  public static final int host_shape_bottom_menu_bg;

  public static final int host_shape_bottom_share_bg = 0x7f080411;

  public static final int host_shape_confirm_btn = 0x7f080414;

  public static final int host_shape_d9000000_bg_left_corner_8 = 0x7f080416;

  public static final int host_shape_dialog_join_school_line = 0x7f080417;

  public static final int host_shape_dialog_sign_in_layout_bg = 0x7f080418;

  public static final int host_shape_dialog_sign_left_bg = 0x7f080419;

  public static final int host_shape_dotted_line = 0x7f08041a;

  public static final int host_shape_eeeeee_bg_rcorner_4 = 0x7f08041b;

  public static final int host_shape_exercise_green_bg = 0x7f08041d;

  public static final int host_shape_exercise_orange_bg = 0x7f08041e;

  public static final int host_shape_f5f5f5_bg_8 = 0x7f08041f;

  public static final int host_shape_grey_stroke_black_button = 0x7f080420;

  public static final int host_shape_grey_stroke_button = 0x7f080421;

  public static final int host_shape_integral_tips_dialog_bg = 0x7f080423;

  public static final int host_shape_integral_type_middle = 0x7f080424;

  public static final int host_shape_integral_type_morning = 0x7f080425;

  public static final int host_shape_integral_type_night = 0x7f080426;

  public static final int host_shape_learn_publish_bottom_bg = 0x7f080427;

  /**
   * The value jumps from 0x7f080427 to 0x7f08042e, leaving six values without a field.
   */
  public static final int host_shape_nalendar_bg_checked_default = 0x7f08042e;

  public static final int host_shape_nalendar_bg_checked_today = 0x7f08042f;

  public static final int host_shape_nalendar_point_checked_default = 0x7f080430;

  public static final int host_shape_nalendar_point_checked_today = 0x7f080431;

  public static final int host_shape_nalendar_point_unchecked_default = 0x7f080432;

  public static final int host_shape_nalendar_point_unchecked_today = 0x7f080433;

  public static final int host_shape_permissions_bg = 0x7f080435;

  public static final int host_shape_pop_video_type_layout_bg = 0x7f080436;

  public static final int host_shape_process_upload = 0x7f080437;

  public static final int host_shape_reply_edit = 0x7f080438;

  public static final int host_shape_score_tip = 0x7f080439;

  public static final int host_shape_share_learn_dialog_bg = 0x7f08043e;

  public static final int host_shape_sign_already_bg = 0x7f08043f;

  public static final int host_shape_sign_comp_bottom_bg = 0x7f080440;

  public static final int host_shape_sign_comp_share_btn = 0x7f080441;

  public static final int host_shape_sign_comp_top_bg = 0x7f080442;

  public static final int host_shape_sign_not_bg = 0x7f080443;

  public static final int host_shape_sign_swipe_bg = 0x7f080444;

  public static final int host_shape_sign_today_bg = 0x7f080445;

  public static final int host_shape_sign_today_share = 0x7f080446;

  public static final int host_shape_small_video_point_red = 0x7f080447;

  public static final int host_shape_state_retry = 0x7f080448;

  public static final int host_shape_state_retry_dark = 0x7f080449;

  public static final int host_shape_stroke_eeeeee_1_corner_4 = 0x7f08044a;

  public static final int host_shape_stroke_eeeeee_1_lcorner_4 = 0x7f08044b;

  public static final int host_shape_tips_dialog = 0x7f08044c;

  public static final int host_shape_top_round = 0x7f08044d;

  /**
   * The value moves from 0x7f08044d to 0x7f080452; the four values 0x7f08044e through 0x7f080451
   * have no field.
   */
  public static final int host_shape_white_bg_12 = 0x7f080452;

  public static final int host_shape_white_bg_16 = 0x7f080453;

  /**
   * This blank final is set to 0x7f080454 by the static block, between host_shape_white_bg_16 at
   * 0x7f080453 and host_shape_white_bg_24 at 0x7f080455.
   */
  public static final int host_shape_white_bg_20;

  public static final int host_shape_white_bg_24 = 0x7f080455;

  /**
   * This blank final is assigned 0x7f080456, after host_shape_white_bg_24 at 0x7f080455 and before
   * host_share_bg at 0x7f080457. It is the last blank final declared.
   */
  public static final int host_shape_white_bg_8;

  public static final int host_share_bg = 0x7f080457;

  public static final int host_share_clock_in_bg = 0x7f080458;

  public static final int host_share_clock_in_content_bg = 0x7f080459;

  public static final int host_share_course_ear_wheat = 0x7f08045a;

  public static final int host_share_course_frame_bg = 0x7f08045b;

  public static final int host_share_course_learning_success = 0x7f08045c;

  public static final int host_share_course_seal = 0x7f08045d;

  public static final int host_share_invite_qr_bg = 0x7f08045e;

  public static final int host_share_knowledge_bg = 0x7f08045f;

  public static final int host_share_knowledge_content_bg = 0x7f080460;

  public static final int host_share_learing_circle_bg = 0x7f080461;

  /**
   * This is a separate field from host_share_learing_circle_bg just above, which holds 0x7f080461.
   * The two names differ by a single letter and hold adjacent values, so a reference resolves to
   * whichever spelling is written.
   */
  public static final int host_share_learning_circle_bg = 0x7f080462;

  public static final int host_share_learning_circle_credentials_bg = 0x7f080463;

  public static final int host_share_learning_result_bg = 0x7f080464;

  public static final int host_share_qr_code = 0x7f080465;

  public static final int host_share_qr_code_night_sky_bg = 0x7f080466;

  public static final int host_share_qr_code_starry_sky_bg = 0x7f080467;

  public static final int host_share_tag_bg = 0x7f080468;

  public static final int host_splash = 0x7f080469;

  public static final int host_stool_morning = 0x7f08046e;

  public static final int host_stool_night = 0x7f08046f;

  public static final int host_stool_noon = 0x7f080470;

  public static final int host_study_process_course_greed_radius = 0x7f080471;

  public static final int host_study_process_course_red_radius = 0x7f080472;

  public static final int host_study_process_course_yellow_radius = 0x7f080473;

  public static final int host_suggest_switch_close = 0x7f080474;

  public static final int host_suggest_switch_open = 0x7f080475;

  public static final int host_suggestion_causes_no_sel = 0x7f080476;

  public static final int host_suggestion_causes_sel = 0x7f080477;

  public static final int host_suggestion_causes_select = 0x7f080478;

  /**
   * The value jumps from 0x7f080478 to 0x7f080481, skipping eight values.
   */
  public static final int host_tab_indicator = 0x7f080481;

  public static final int host_tab_layout_indicator = 0x7f080483;

  public static final int host_team_map_confirm_selector = 0x7f080486;

  public static final int host_timer_char_bg = 0x7f080487;

  public static final int host_update_bg_icon = 0x7f080489;

  public static final int host_update_cancel_dialog_btn = 0x7f08048a;

  public static final int host_update_roumd = 0x7f08048b;

  public static final int host_update_sure_dialog_btn = 0x7f08048c;

  public static final int host_update_version = 0x7f08048d;

  public static final int host_widget_klt_popupmenu_bg = 0x7f080490;

  public static final int host_widget_popup_menu_item_selector = 0x7f080491;

  public static final int host_widget_rounded_bg = 0x7f080492;

  public static final int host_xlist_loading_view_anim_blue_point = 0x7f080493;

  public static final int host_xlist_loading_view_anim_red_point = 0x7f080494;

  /**
   * This is the last host_ field, at 0x7f080495. The ic_ fields below continue at 0x7f080496 with
   * no hole.
   */
  public static final int host_xlist_loading_view_anim_yellow_point = 0x7f080495;

  public static final int ic_arrow_back = 0x7f080496;

  public static final int ic_common_arrow_right_blek_line = 0x7f080497;

  public static final int ic_common_arrow_right_line = 0x7f080498;

  public static final int ic_common_horizontal_line = 0x7f080499;

  public static final int ic_common_vertical_line = 0x7f08049a;

  public static final int ic_cover_shade = 0x7f08049b;

  public static final int ic_default_image = 0x7f08049c;

  /**
   * The ic_ values skip every other slot here: 0x7f08049c, then 0x7f08049e, 0x7f0804a0 and
   * 0x7f0804a2. As a result, 0x7f08049d, 0x7f08049f and 0x7f0804a1 belong to no field.
   */
  public static final int ic_launcher_background = 0x7f08049e;

  public static final int ic_launcher_playstore = 0x7f0804a0;

  public static final int ic_mtrl_checked_circle = 0x7f0804a2;

  public static final int ic_mtrl_chip_checked_black = 0x7f0804a3;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0804a4;

  public static final int ic_mtrl_chip_close_circle = 0x7f0804a5;

  public static final int ic_vector_check = 0x7f0804a6;

  public static final int ic_vector_delete = 0x7f0804a7;

  public static final int icon_sort_bule_down = 0x7f0804a8;

  public static final int icon_sort_bule_up = 0x7f0804a9;

  /**
   * The value jumps 69 values, from icon_sort_bule_up at 0x7f0804a9 to 0x7f0804ef.
   */
  public static final int live_biji_default_img = 0x7f0804ef;

  public static final int live_browse_line = 0x7f0804f1;

  public static final int live_common_down_close = 0x7f0804fa;

  /**
   * This field lands at 0x7f08054b, 80 values past live_common_down_close at 0x7f0804fa. The eight
   * live_ fields are scattered between 0x7f0804ef and 0x7f08057b instead of forming one run.
   */
  public static final int live_mark_locked = 0x7f08054b;

  public static final int live_pop_back_left = 0x7f08054f;

  public static final int live_pop_close = 0x7f080551;

  /**
   * The value jumps from 0x7f080551 to 0x7f080567, leaving 21 values unused.
   */
  public static final int live_shape_fullscreen_video_top_bg = 0x7f080567;

  public static final int live_shape_xinde_delete_bg = 0x7f08057a;

  public static final int live_shape_xinde_edit_bg = 0x7f08057b;

  /**
   * The value moves on from 0x7f08057b to 0x7f08058b, skipping 15 values.
   */
  public static final int map_progress_bg = 0x7f08058b;

  /**
   * The seven material_ fields fill 0x7f08058c through 0x7f080592 with no holes.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f08058c;

  public static final int material_ic_clear_black_24dp = 0x7f08058d;

  public static final int material_ic_edit_black_24dp = 0x7f08058e;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08058f;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080590;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080591;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080592;

  /**
   * This field sits alone at 0x7f0805e5, 82 values past the last material_ field. It is also 27
   * values before the mtrl_ run that starts at 0x7f080601.
   */
  public static final int me_integral_gold = 0x7f0805e5;

  /**
   * The nine mtrl_ fields take 0x7f080601 through 0x7f080609. navigation_empty_icon follows at
   * 0x7f08060a.
   */
  public static final int mtrl_dialog_background = 0x7f080601;

  public static final int mtrl_dropdown_arrow = 0x7f080602;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080603;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080604;

  public static final int mtrl_ic_cancel = 0x7f080605;

  public static final int mtrl_ic_error = 0x7f080606;

  public static final int mtrl_popupmenu_background = 0x7f080607;

  public static final int mtrl_popupmenu_background_dark = 0x7f080608;

  public static final int mtrl_tabs_default_indicator = 0x7f080609;

  public static final int navigation_empty_icon = 0x7f08060a;

  /**
   * The eleven notification_ fields take 0x7f08060b through 0x7f080615.
   * notify_panel_notification_icon_bg follows at 0x7f080616.
   */
  public static final int notification_action_background = 0x7f08060b;

  public static final int notification_bg = 0x7f08060c;

  public static final int notification_bg_low = 0x7f08060d;

  public static final int notification_bg_low_normal = 0x7f08060e;

  public static final int notification_bg_low_pressed = 0x7f08060f;

  public static final int notification_bg_normal = 0x7f080610;

  public static final int notification_bg_normal_pressed = 0x7f080611;

  public static final int notification_icon_background = 0x7f080612;

  public static final int notification_template_icon_bg = 0x7f080613;

  public static final int notification_template_icon_low_bg = 0x7f080614;

  public static final int notification_tile_bg = 0x7f080615;

  public static final int notify_panel_notification_icon_bg = 0x7f080616;

  /**
   * The value skips from 0x7f080616 to 0x7f08061a, leaving three values without a field.
   */
  public static final int progress_bar_ct = 0x7f08061a;

  public static final int progress_bar_yelow = 0x7f08061b;

  public static final int progress_twilled = 0x7f08061c;

  public static final int selector_back_press = 0x7f080621;

  public static final int selector_grid_camera_bg = 0x7f080622;

  public static final int selector_item_checked = 0x7f080623;

  public static final int shape_image_list_select = 0x7f080624;

  public static final int shape_image_list_select_nol = 0x7f080625;

  public static final int test_custom_background = 0x7f080626;

  public static final int toggle_close_background = 0x7f080627;

  public static final int toggle_open_background = 0x7f080628;

  public static final int toggle_slide_background = 0x7f080629;

  public static final int tooltip_frame_dark = 0x7f08062a;

  public static final int tooltip_frame_light = 0x7f08062b;

  /**
   * The value jumps from tooltip_frame_light at 0x7f08062b to 0x7f080635. The nine values in
   * between are unused.
   */
  public static final int video_bg_share_tips = 0x7f080635;

  /**
   * This field holds the highest value in the class: 0x7f080648, which is 2,131,232,328 in
   * decimal. That is still below Integer.MAX_VALUE (2,147,483,647), so every identifier here is a
   * positive int.
   */
  public static final int video_common_share = 0x7f080648;

  static {
    // This block runs once, when the class is initialized, and assigns each of the 53 blank finals
    // exactly once. Java requires every blank static final to be definitely assigned exactly once
    // by the end of static initialization, so deleting or repeating a line here will not compile.
    // Reading a field with an initializer does not initialize the class, but reading one of these
    // fields does, and that runs this block first.
    center_arrow_down_line_black = 0x7f0800c6;
    center_arrow_down_line_blue = 0x7f0800c7;
    center_arrow_up_line_blue = 0x7f0800c9;
    // These four assignments, 0x7f0800cc through 0x7f0800cf, follow the order in which the fields
    // are declared. The values rise here just as they do in the declarations above.
    center_bg_circle_indicator_normal = 0x7f0800cc;
    center_bg_circle_indicator_normal_white = 0x7f0800cd;
    center_bg_circle_indicator_select = 0x7f0800ce;
    center_bg_circle_indicator_select_white = 0x7f0800cf;
    // The value 0x7f0800d2 lies between two initialized fields, center_bg_gradient_blue at
    // 0x7f0800d1 and center_bg_gradient_recommended_job at 0x7f0800d3. Changing it would break the
    // rising order that the declarations otherwise keep.
    center_bg_gradient_blue_22 = 0x7f0800d2;
    center_bg_join_22 = 0x7f0800d4;
    center_bg_tab_white_20dp = 0x7f0800d9;
    center_card_video_play = 0x7f0800dc;
    center_class_left_icon = 0x7f0800de;
    center_ic_certificate_gray = 0x7f0800e6;
    center_ic_certificate_line = 0x7f0800e7;
    center_ic_hexagon = 0x7f0800eb;
    center_ic_pentagon = 0x7f0800ed;
    // Lines from this one through center_main_map_bg assign ten values, 0x7f0800ef through
    // 0x7f0800f8. Each is one above the previous.
    center_icon_got_certificate = 0x7f0800ef;
    center_icon_no_certificate = 0x7f0800f0;
    center_item_job_level_bg1 = 0x7f0800f1;
    center_item_job_level_bg2 = 0x7f0800f2;
    center_item_job_level_bg3 = 0x7f0800f3;
    center_item_job_level_bg4 = 0x7f0800f4;
    center_learning_left_icon = 0x7f0800f5;
    center_main_bg = 0x7f0800f6;
    center_main_job_bg = 0x7f0800f7;
    center_main_map_bg = 0x7f0800f8;
    // The four center_search_job_ values are 0x7f080105 through 0x7f080108. They sit directly
    // after center_ribbons at 0x7f080104.
    center_search_job_1 = 0x7f080105;
    center_search_job_2 = 0x7f080106;
    center_search_job_3 = 0x7f080107;
    center_search_job_4 = 0x7f080108;
    // The five values from here to center_task_good_study, 0x7f080112 through 0x7f080116, fill the
    // block between center_study_duration and center_task_list_bg.
    center_study_duration_finish = 0x7f080112;
    center_task_certifiaction_status = 0x7f080113;
    center_task_fail = 0x7f080114;
    center_task_finish = 0x7f080115;
    center_task_good_study = 0x7f080116;
    // This value, 0x7f080118, is the only blank-final value above center_task_list_bg at
    // 0x7f080117. It completes the center_ range before comm_titlebar_back_normal at 0x7f080119.
    center_task_perfect = 0x7f080118;
    // The common_ blank finals start here. Each value falls one step past a neighbouring
    // initialized field; for example, 0x7f080126 follows common_arrow_down at 0x7f080125.
    common_arrow_down_line = 0x7f080126;
    common_arrow_up_line = 0x7f080137;
    // 0x7f08013e places this field between common_back_black at 0x7f08013d and
    // common_back_close_top_line at 0x7f08013f.
    common_back_black_towhite = 0x7f08013e;
    common_checkbox_selected_line48 = 0x7f080155;
    common_clear_line = 0x7f08015f;
    // These two adjacent values, 0x7f080186 and 0x7f080187, match the two consecutive declarations
    // of common_ending_en and common_ending_line.
    common_ending_en = 0x7f080186;
    common_ending_line = 0x7f080187;
    // 0x7f08018a and 0x7f08018b fill the two slots between common_exam_pass_line and
    // common_favourate_line.
    common_expired_line = 0x7f08018a;
    common_fail_line = 0x7f08018b;
    // 0x7f0801ab is set here for common_main_mystudy_bg, one above common_mail_line at 0x7f0801aa.
    common_main_mystudy_bg = 0x7f0801ab;
    common_pass_line = 0x7f0801bb;
    common_placeholder = 0x7f0801c8;
    // 0x7f0801f4 and 0x7f0801f5 fill the slots after common_shrink_fill_twotone at 0x7f0801f3.
    // These are the last common_ assignments.
    common_sifting_fill = 0x7f0801f4;
    common_sifting_line = 0x7f0801f5;
    // Only three host_ fields are assigned here. This one takes 0x7f080410, one below
    // host_shape_bottom_share_bg at 0x7f080411.
    host_shape_bottom_menu_bg = 0x7f080410;
    // 0x7f080454 fills the single slot between host_shape_white_bg_16 at 0x7f080453 and
    // host_shape_white_bg_24 at 0x7f080455.
    host_shape_white_bg_20 = 0x7f080454;
    // This is the last assignment in the block. 0x7f080456 sits between host_shape_white_bg_24 at
    // 0x7f080455 and host_share_bg at 0x7f080457, so the rising order holds to the end.
    host_shape_white_bg_8 = 0x7f080456;
  }
}
