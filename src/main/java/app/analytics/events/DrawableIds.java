/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state and no
 * logic, so there is no call order to respect and no shared mutable data. Every field is public,
 * static and final and is set from an int literal, which makes each one a compile-time constant
 * that other classes read directly by name, such as DrawableIds.common_search. Reading from the
 * top down, the values rise with every entry, from 2131230813 to 2131232328. The names also follow
 * the same order, so the smallest value comes first and the largest comes last. Consecutive
 * entries often differ by one, but some runs jump ahead. Because the Java compiler copies
 * compile-time constants into every class that uses them, a value edited here only reaches callers
 * after those callers are recompiled.
 */
package app.analytics.events;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java gives it an
 * implicit public no-argument one; an instance made that way holds nothing, because every field is
 * static. Reading a field from another class does not run this class's static initialization: each
 * field is a constant variable, so its literal is compiled straight into the reading class.
 */
public final class DrawableIds {


  /**
   * The abc_ run starts here and ends at abc_vector_test. It holds 86 constants valued 2131230813
   * through 2131230898 with no unassigned value between them, because 2131230898 minus 2131230813
   * is 85 and the first entry adds one. No check anywhere in this class keeps values distinct. A
   * new entry has to be given an unused value by hand, and the value just past this run,
   * 2131230899, already belongs to avd_hide_password.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230813;
  public static final int abc_action_bar_item_background_material = 2131230814;
  public static final int abc_btn_borderless_material = 2131230815;
  public static final int abc_btn_check_material = 2131230816;
  public static final int abc_btn_check_material_anim = 2131230817;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230818;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230819;
  public static final int abc_btn_colored_material = 2131230820;
  public static final int abc_btn_default_mtrl_shape = 2131230821;
  public static final int abc_btn_radio_material = 2131230822;
  public static final int abc_btn_radio_material_anim = 2131230823;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230824;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230825;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230826;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230827;
  public static final int abc_cab_background_internal_bg = 2131230828;
  public static final int abc_cab_background_top_material = 2131230829;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230830;
  public static final int abc_control_background_material = 2131230831;
  public static final int abc_dialog_material_background = 2131230832;
  public static final int abc_edit_text_material = 2131230833;
  public static final int abc_ic_ab_back_material = 2131230834;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230835;
  public static final int abc_ic_clear_material = 2131230836;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230837;
  public static final int abc_ic_go_search_api_material = 2131230838;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230839;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230840;
  public static final int abc_ic_menu_overflow_material = 2131230841;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230842;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230843;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230844;
  public static final int abc_ic_search_api_material = 2131230845;
  public static final int abc_ic_star_black_16dp = 2131230846;
  public static final int abc_ic_star_black_36dp = 2131230847;
  public static final int abc_ic_star_black_48dp = 2131230848;
  public static final int abc_ic_star_half_black_16dp = 2131230849;
  public static final int abc_ic_star_half_black_36dp = 2131230850;
  public static final int abc_ic_star_half_black_48dp = 2131230851;
  public static final int abc_ic_voice_search_api_material = 2131230852;
  public static final int abc_item_background_holo_dark = 2131230853;
  public static final int abc_item_background_holo_light = 2131230854;
  public static final int abc_list_divider_material = 2131230855;
  public static final int abc_list_divider_mtrl_alpha = 2131230856;
  public static final int abc_list_focused_holo = 2131230857;
  public static final int abc_list_longpressed_holo = 2131230858;
  public static final int abc_list_pressed_holo_dark = 2131230859;
  public static final int abc_list_pressed_holo_light = 2131230860;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230861;
  public static final int abc_list_selector_background_transition_holo_light = 2131230862;
  public static final int abc_list_selector_disabled_holo_dark = 2131230863;
  public static final int abc_list_selector_disabled_holo_light = 2131230864;
  public static final int abc_list_selector_holo_dark = 2131230865;
  public static final int abc_list_selector_holo_light = 2131230866;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230867;
  public static final int abc_popup_background_mtrl_mult = 2131230868;
  public static final int abc_ratingbar_indicator_material = 2131230869;
  public static final int abc_ratingbar_material = 2131230870;
  public static final int abc_ratingbar_small_material = 2131230871;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230872;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230873;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230874;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230875;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230876;
  public static final int abc_seekbar_thumb_material = 2131230877;
  public static final int abc_seekbar_tick_mark_material = 2131230878;
  public static final int abc_seekbar_track_material = 2131230879;
  public static final int abc_spinner_mtrl_am_alpha = 2131230880;
  public static final int abc_spinner_textfield_background_material = 2131230881;
  public static final int abc_switch_thumb_material = 2131230882;
  public static final int abc_switch_track_mtrl_alpha = 2131230883;
  public static final int abc_tab_indicator_material = 2131230884;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230885;
  public static final int abc_text_cursor_material = 2131230886;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230887;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230888;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230889;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230890;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230891;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230892;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230893;
  public static final int abc_textfield_default_mtrl_alpha = 2131230894;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230895;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230896;
  public static final int abc_textfield_search_material = 2131230897;
  /**
   * Closes the abc_ run at 2131230898 and works like any other constant here. The very next
   * integer, 2131230899, starts the following group, so there is no spare value between the two
   * groups.
   */
  public static final int abc_vector_test = 2131230898;

  /**
   * Takes 2131230899, one above the end of the abc_ run. The next field takes 2131230900, so this
   * pair continues the unbroken sequence.
   */
  public static final int avd_hide_password = 2131230899;
  public static final int avd_show_password = 2131230900;

  /**
   * Five bg_ constants, 2131230901 through 2131230905, each one higher than the previous, so the
   * pair above and this group together still have no unassigned value.
   */
  public static final int bg_btn_dis = 2131230901;
  public static final int bg_btn_pre = 2131230902;
  public static final int bg_folder_item = 2131230903;
  public static final int bg_home_search_filter = 2131230904;
  public static final int bg_image_folder = 2131230905;

  /**
   * Takes 2131230906. The blank lines around this field and the next one are layout only: Java
   * assigns nothing implicitly, so every value comes from its own literal.
   */
  public static final int brvah_sample_footer_loading = 2131230906;

  /**
   * Takes 2131230907, one above the field before it even though a blank line separates them; the
   * next run starts at 2131230908.
   */
  public static final int brvah_sample_footer_loading_progress = 2131230907;

  /**
   * Eight btn_ constants from 2131230908 to 2131230915. Checked and unchecked names alternate with
   * their animation names in name order, and the values follow that order one step at a time.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230908;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230909;
  public static final int btn_checkbox_unchecked_mtrl = 2131230910;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230911;
  public static final int btn_radio_off_mtrl = 2131230912;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230913;
  public static final int btn_radio_on_mtrl = 2131230914;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230915;
  /**
   * The first break in the sequence: this field is 2131230918 and the field before it is
   * 2131230915, so no constant in this class holds 2131230916 or 2131230917. Code that loops from
   * the lowest to the highest value here would reach integers that no name maps to.
   */
  public static final int center_arrow_down_line_black = 2131230918;
  public static final int center_arrow_down_line_blue = 2131230919;
  /**
   * The name is used exactly as spelled. Other source files refer to it by that spelling, so
   * renaming it means editing every one of those files as well.
   */
  public static final int center_arrow_up_line_blcak = 2131230920;
  public static final int center_arrow_up_line_blue = 2131230921;
  /**
   * Jumps from 2131230921 to 2131230946. The 24 values from 2131230922 to 2131230945 belong to no
   * field here, so the center_ constants do not form one contiguous block.
   */
  public static final int center_common_resource_sifting = 2131230946;
  /**
   * 2131230979 comes after 2131230946, which leaves 32 integers, 2131230947 through 2131230978,
   * unassigned between these two fields.
   */
  public static final int center_resource_sift_item = 2131230979;
  /**
   * Another jump: from 2131230979 to 2131231001, with 21 values unassigned. From here the eight
   * comm_titlebar_ constants run 2131231001 to 2131231008, each one higher than the previous.
   */
  public static final int comm_titlebar_back_normal = 2131231001;
  public static final int comm_titlebar_bottom_shadow = 2131231002;
  public static final int comm_titlebar_delete_normal = 2131231003;
  public static final int comm_titlebar_progress_circular = 2131231004;
  public static final int comm_titlebar_progress_draw = 2131231005;
  public static final int comm_titlebar_reback_selector = 2131231006;
  public static final int comm_titlebar_search_gray_shape = 2131231007;
  public static final int comm_titlebar_voice = 2131231008;
  /**
   * The common_ run starts here at 2131231009 and ends at common_wechat with 2131231279. That
   * range spans 271 integers and holds 269 constants, because exactly two values inside it,
   * 2131231152 and 2131231249, are given to no field. Apart from those two, each entry is one
   * above the one before it.
   */
  public static final int common_add_black = 2131231009;
  public static final int common_add_round_fill = 2131231010;
  public static final int common_add_round_line = 2131231011;
  public static final int common_answered_line = 2131231012;
  public static final int common_arrow_down = 2131231013;
  public static final int common_arrow_down_line = 2131231014;
  public static final int common_arrow_down_line_gray = 2131231015;
  public static final int common_arrow_down_line_white = 2131231016;
  public static final int common_arrow_down_solid = 2131231017;
  public static final int common_arrow_down_solid_blue = 2131231018;
  public static final int common_arrow_drop_down = 2131231019;
  public static final int common_arrow_drop_down_white = 2131231020;
  public static final int common_arrow_left_line = 2131231021;
  public static final int common_arrow_left_line_grey = 2131231022;
  public static final int common_arrow_left_line_new = 2131231023;
  public static final int common_arrow_right_black = 2131231024;
  public static final int common_arrow_right_blue_line = 2131231025;
  public static final int common_arrow_right_dark = 2131231026;
  public static final int common_arrow_right_dark_disable = 2131231027;
  public static final int common_arrow_right_gray = 2131231028;
  public static final int common_arrow_right_line = 2131231029;
  public static final int common_arrow_right_white = 2131231030;
  public static final int common_arrow_up_line = 2131231031;
  public static final int common_arrow_up_solid = 2131231032;
  public static final int common_arrow_up_solid_blue = 2131231033;
  public static final int common_articles = 2131231034;
  public static final int common_audio_line = 2131231035;
  public static final int common_avatar = 2131231036;
  public static final int common_back_black = 2131231037;
  public static final int common_back_black_towhite = 2131231038;
  public static final int common_back_close_top_line = 2131231039;
  public static final int common_back_grey = 2131231040;
  public static final int common_back_new = 2131231041;
  public static final int common_back_support_play_combination = 2131231042;
  public static final int common_back_top_line = 2131231043;
  public static final int common_back_white = 2131231044;
  public static final int common_barrage_close_line = 2131231045;
  public static final int common_barrage_start_line = 2131231046;
  public static final int common_baseline_arrow_drop_down = 2131231047;
  public static final int common_bg_round_gray = 2131231048;
  public static final int common_blog_line = 2131231049;
  public static final int common_browse_line = 2131231050;
  public static final int common_browse_line_grey = 2131231051;
  public static final int common_business_line = 2131231052;
  public static final int common_chats_line = 2131231053;
  /**
   * The blank lines in this part of the checkbox names have no effect on the values:
   * common_checkbox_checked is 2131231054 and the entry after the blank line is 2131231055.
   */
  public static final int common_checkbox_checked = 2131231054;

  /**
   * Sits right after the blank line at 2131231055, one above common_checkbox_checked. This shows
   * that spacing in the source does not move any value.
   */
  public static final int common_checkbox_checked_map = 2131231055;
  public static final int common_checkbox_line_blue16x16 = 2131231056;
  public static final int common_checkbox_line_twotone = 2131231057;

  /**
   * Takes 2131231058, directly after common_checkbox_line_twotone at 2131231057, even though a
   * blank line separates them.
   */
  public static final int common_checkbox_normal = 2131231058;

  /**
   * Takes 2131231059. As with the neighbouring checkbox names, the blank line above is only
   * spacing.
   */
  public static final int common_checkbox_not_selectable = 2131231059;

  /**
   * Takes 2131231060. common_checkbox_selected_line48, below it, takes 2131231061; it is a
   * separate constant with its own value, not a variant computed from this one.
   */
  public static final int common_checkbox_selected_line = 2131231060;

  public static final int common_checkbox_selected_line48 = 2131231061;
  public static final int common_checkbox_small_checked = 2131231062;
  /**
   * The names with _image_preview at the end are separate fields with their own values, 2131231063
   * here and 2131231065 further down. Neither is derived from the shorter name next to it.
   */
  public static final int common_checkbox_small_checked_image_preview = 2131231063;
  public static final int common_checkbox_small_normal = 2131231064;
  public static final int common_checkbox_small_normal_image_preview = 2131231065;
  public static final int common_chevron_right_grey = 2131231066;
  public static final int common_chinese_to_english = 2131231067;
  public static final int common_class_vip = 2131231068;
  public static final int common_clear_fill = 2131231069;
  /**
   * The grey999999 suffix is part of the name only. The value, 2131231070, continues the run like
   * any other entry and holds no colour data.
   */
  public static final int common_clear_fill_grey999999 = 2131231070;
  public static final int common_clear_line = 2131231071;
  public static final int common_close_bold_16x16 = 2131231072;
  public static final int common_close_bold_16x16_trans = 2131231073;
  public static final int common_close_gray = 2131231074;
  public static final int common_close_gray_16 = 2131231075;
  public static final int common_close_line = 2131231076;

  /**
   * Takes 2131231077. The 8x8 in the name has no effect on the number, which is simply one above
   * common_close_line at 2131231076.
   */
  public static final int common_close_line_8x8 = 2131231077;
  public static final int common_close_line_grey999999 = 2131231078;
  public static final int common_close_white = 2131231079;
  public static final int common_close_with_circle = 2131231080;
  public static final int common_cloud_notes_fill = 2131231081;
  public static final int common_college = 2131231082;
  public static final int common_college_sub = 2131231083;
  public static final int common_comment_line_grey = 2131231084;
  public static final int common_community = 2131231085;
  public static final int common_contact_line = 2131231086;
  public static final int common_crated_add_fill = 2131231087;
  public static final int common_crated_video = 2131231088;
  public static final int common_creat_courseware = 2131231089;
  public static final int common_creat_exams = 2131231090;
  public static final int common_creat_line = 2131231091;
  public static final int common_creat_question_bank = 2131231092;
  public static final int common_creat_video = 2131231093;
  public static final int common_create_team_line = 2131231094;
  public static final int common_creating_knowledge = 2131231095;
  public static final int common_cut_fill = 2131231096;
  public static final int common_default_avatar = 2131231097;
  public static final int common_default_avatar_fill = 2131231098;
  public static final int common_default_grind_line = 2131231099;
  public static final int common_delete_line = 2131231100;
  public static final int common_delete_round = 2131231101;
  public static final int common_document = 2131231102;
  public static final int common_document_video = 2131231103;
  public static final int common_down_close = 2131231104;
  public static final int common_download_icon_gray = 2131231105;
  public static final int common_download_line = 2131231106;
  public static final int common_download_line_gray = 2131231107;
  public static final int common_edit_line = 2131231108;
  public static final int common_edit_round = 2131231109;
  public static final int common_ending_en = 2131231110;
  public static final int common_ending_line = 2131231111;
  public static final int common_enterprise_line = 2131231112;
  public static final int common_exam_pass_line = 2131231113;
  public static final int common_expired_line = 2131231114;
  public static final int common_fail_line = 2131231115;
  public static final int common_favourate_line = 2131231116;
  public static final int common_float_loading = 2131231117;
  public static final int common_float_pause = 2131231118;
  public static final int common_float_play = 2131231119;
  public static final int common_home_bg = 2131231120;
  public static final int common_home_sort = 2131231121;
  public static final int common_home_sort_line = 2131231122;
  public static final int common_home_top_sgin = 2131231123;
  public static final int common_ic_add = 2131231124;
  public static final int common_ic_group = 2131231125;
  public static final int common_ic_invite_code = 2131231126;
  public static final int common_ic_invite_friend = 2131231127;
  public static final int common_ic_phone = 2131231128;
  public static final int common_ic_qr_code = 2131231129;
  public static final int common_icon_learn_circle = 2131231130;
  public static final int common_icon_leave_school = 2131231131;
  public static final int common_icon_vip = 2131231132;
  public static final int common_import_fill = 2131231133;
  public static final int common_knowledge_crated_tips = 2131231134;
  public static final int common_knowledge_place_holder = 2131231135;
  public static final int common_landscape_line = 2131231136;
  public static final int common_like_line = 2131231137;
  public static final int common_like_line_new = 2131231138;
  public static final int common_living = 2131231139;
  public static final int common_load_failed = 2131231140;
  public static final int common_lock_line = 2131231141;
  public static final int common_lock_round = 2131231142;
  public static final int common_locked_fill = 2131231143;
  public static final int common_locked_line = 2131231144;
  public static final int common_locked_round = 2131231145;
  public static final int common_mail_line = 2131231146;
  public static final int common_main_mystudy_bg = 2131231147;
  public static final int common_medals_certificate = 2131231148;
  public static final int common_medals_member = 2131231149;
  public static final int common_message_academy = 2131231150;
  /**
   * Takes 2131231151. The next field, common_message_class, takes 2131231153, so 2131231152 is one
   * of the two values inside the common_ run that no field holds.
   */
  public static final int common_message_announcement = 2131231151;
  /**
   * Resumes the common_ run at 2131231153 after the skipped 2131231152. Any code that converts a
   * value back to a name would find no name for 2131231152.
   */
  public static final int common_message_class = 2131231153;
  public static final int common_message_learning = 2131231154;
  public static final int common_message_live = 2131231155;
  public static final int common_message_punch = 2131231156;
  public static final int common_message_questionnaire = 2131231157;
  public static final int common_message_team = 2131231158;
  public static final int common_more_dark = 2131231159;
  public static final int common_more_fill = 2131231160;
  public static final int common_no_data = 2131231161;
  public static final int common_not_found = 2131231162;
  public static final int common_pass_line = 2131231163;
  public static final int common_pause_fill = 2131231164;
  public static final int common_permissions_bluetooth = 2131231165;
  public static final int common_permissions_calendar = 2131231166;
  public static final int common_permissions_camera = 2131231167;
  public static final int common_permissions_location = 2131231168;
  public static final int common_permissions_microphone = 2131231169;
  public static final int common_permissions_storage = 2131231170;
  public static final int common_personal_certificate = 2131231171;
  public static final int common_personal_medal = 2131231172;
  public static final int common_personal_point = 2131231173;
  public static final int common_personal_privacy_line = 2131231174;
  /**
   * The name is used as it stands. Its value, 2131231175, is one step above
   * common_personal_privacy_line at 2131231174.
   */
  public static final int common_picteure_selected_fill_blue16x16 = 2131231175;
  public static final int common_placeholder = 2131231176;
  public static final int common_placeholder_square = 2131231177;
  public static final int common_play_fill = 2131231178;
  public static final int common_play_fill_twotone = 2131231179;
  public static final int common_point_gray = 2131231180;
  public static final int common_point_read = 2131231181;
  public static final int common_portrait_line = 2131231182;
  public static final int common_question_fill = 2131231183;
  public static final int common_radio_blue = 2131231184;
  public static final int common_radio_line = 2131231185;
  public static final int common_radio_line_blue = 2131231186;
  public static final int common_radiobutton_fill = 2131231187;
  public static final int common_rename_fill = 2131231188;
  public static final int common_rename_fill_blue = 2131231189;
  public static final int common_reset = 2131231190;
  public static final int common_return_back = 2131231191;
  public static final int common_return_back_new = 2131231192;
  public static final int common_scan_green = 2131231193;
  public static final int common_scan_line = 2131231194;
  public static final int common_school = 2131231195;
  public static final int common_school_member = 2131231196;
  public static final int common_school_sub = 2131231197;
  public static final int common_search = 2131231198;
  public static final int common_search_gray = 2131231199;
  public static final int common_search_line = 2131231200;
  public static final int common_server_error = 2131231201;
  public static final int common_set_line = 2131231202;
  public static final int common_shadows_radius_bg = 2131231203;
  public static final int common_share = 2131231204;
  public static final int common_share_circle = 2131231205;
  /**
   * The common_share_ entries, from common_share at 2131231204 to common_share_welink at
   * 2131231217, form a contiguous block of 14 values, and common_sharedlg_icon_report follows
   * right after at 2131231218.
   */
  public static final int common_share_dingtalk = 2131231206;
  public static final int common_share_line = 2131231207;
  public static final int common_share_line_white = 2131231208;
  public static final int common_share_moment = 2131231209;
  public static final int common_share_poster = 2131231210;
  public static final int common_share_right_wechat = 2131231211;
  public static final int common_share_save = 2131231212;
  public static final int common_share_study_circle = 2131231213;
  public static final int common_share_system = 2131231214;
  public static final int common_share_wechat = 2131231215;
  public static final int common_share_weibo = 2131231216;
  public static final int common_share_welink = 2131231217;
  public static final int common_sharedlg_icon_report = 2131231218;
  public static final int common_shrink_fill_twotone = 2131231219;
  public static final int common_sifting_fill = 2131231220;
  public static final int common_sifting_line = 2131231221;
  /**
   * The common_skin_ entries run from 2131231222 to 2131231236 with no unassigned value, which is
   * 15 constants. They are ordered by name, so the _fill, _grey666666 and _white forms of one base
   * name sit next to each other.
   */
  public static final int common_skin_center_fill = 2131231222;
  public static final int common_skin_center_grey666666 = 2131231223;
  public static final int common_skin_checkbox_line_greycccccc = 2131231224;
  public static final int common_skin_checkbox_selected_fill = 2131231225;
  public static final int common_skin_home_fill = 2131231226;
  public static final int common_skin_home_grey666666 = 2131231227;
  public static final int common_skin_knowledge_fill = 2131231228;
  public static final int common_skin_knowledge_grey666666 = 2131231229;
  public static final int common_skin_knowledge_white = 2131231230;
  public static final int common_skin_loading_fill_white = 2131231231;
  public static final int common_skin_me_fill = 2131231232;
  public static final int common_skin_me_grey666666 = 2131231233;
  public static final int common_skin_picker_gallery_cover_line = 2131231234;
  public static final int common_skin_radio_line_pale = 2131231235;
  public static final int common_skin_video_no_selector = 2131231236;
  public static final int common_stars_fill = 2131231237;
  public static final int common_stars_line = 2131231238;
  /**
   * Seven common_state_ constants, 2131231239 to 2131231245, one per name, each one higher than
   * the previous.
   */
  public static final int common_state_empty_data = 2131231239;
  public static final int common_state_failed_to_load = 2131231240;
  public static final int common_state_no_network = 2131231241;
  public static final int common_state_no_permission = 2131231242;
  public static final int common_state_search_not_result = 2131231243;
  public static final int common_state_server_err_500 = 2131231244;
  public static final int common_state_under_construction = 2131231245;
  public static final int common_study_room_bar_bg = 2131231246;
  public static final int common_study_room_bg = 2131231247;
  /**
   * Takes 2131231248. The next field, common_switch_line, takes 2131231250, which leaves
   * 2131231249 as the second unassigned value in the common_ run.
   */
  public static final int common_study_room_good_study = 2131231248;
  /**
   * Resumes at 2131231250 after the skipped 2131231249. From here to common_wechat, the values
   * climb by one again.
   */
  public static final int common_switch_line = 2131231250;
  public static final int common_switch_line_white = 2131231251;
  public static final int common_switch_white = 2131231252;
  public static final int common_team_def_selected_icon = 2131231253;
  public static final int common_team_normal_icon = 2131231254;
  public static final int common_team_ok_btn_bg = 2131231255;
  public static final int common_team_ok_btn_bg_disable = 2131231256;
  public static final int common_team_resource_sift_item = 2131231257;
  public static final int common_team_selected_icon = 2131231258;
  public static final int common_text_checked_line_blue = 2131231259;
  public static final int common_text_checked_line_white = 2131231260;
  public static final int common_text_orange = 2131231261;
  public static final int common_triangular_angle_line_blue = 2131231262;
  public static final int common_undo_line_gray333333 = 2131231263;
  public static final int common_undo_line_gray666666 = 2131231264;
  public static final int common_undo_line_white = 2131231265;

  /**
   * The blank line above has no effect on the value: common_undo_line_white is 2131231265 and this
   * field is 2131231266.
   */
  public static final int common_upcoming = 2131231266;
  public static final int common_url_line = 2131231267;
  public static final int common_video_cancel_full_screen = 2131231268;
  public static final int common_video_collection_fill = 2131231269;
  public static final int common_video_fill_white = 2131231270;
  public static final int common_video_full_screen = 2131231271;
  public static final int common_video_line = 2131231272;
  public static final int common_video_media_play = 2131231273;
  public static final int common_video_publish_new_document_line = 2131231274;
  public static final int common_video_publish_send_line = 2131231275;
  public static final int common_warning_fill_center_white = 2131231276;
  public static final int common_warning_hollow_fill_palered = 2131231277;
  public static final int common_warning_line = 2131231278;
  /**
   * Ends the common_ run at 2131231279. The course_ group below starts at 2131231280, so the two
   * groups meet with no unassigned value between them.
   */
  public static final int common_wechat = 2131231279;
  /**
   * Six course_ constants, 2131231280 to 2131231285. The blank line after the third one leaves the
   * sequence unbroken.
   */
  public static final int course_certificate_list_item_bg = 2131231280;
  public static final int course_common_comment_diaolog_bg = 2131231281;
  public static final int course_common_screen_locked = 2131231282;

  /**
   * Takes 2131231283, one above course_common_screen_locked at 2131231282, despite the blank line
   * between them.
   */
  public static final int course_live_shape_video_mode_bottom_bg = 2131231283;
  public static final int course_pdf_relative = 2131231284;
  public static final int course_pdf_textcurrent = 2131231285;

  /**
   * Six design_ constants, 2131231286 to 2131231291, followed directly by
   * dialog_agreement_login_confirm_disable at 2131231292.
   */
  public static final int design_bottom_navigation_item_background = 2131231286;
  public static final int design_fab_background = 2131231287;
  public static final int design_ic_visibility = 2131231288;
  public static final int design_ic_visibility_off = 2131231289;
  public static final int design_password_eye = 2131231290;
  public static final int design_snackbar_background = 2131231291;
  public static final int dialog_agreement_login_confirm_disable = 2131231292;

  /**
   * The exo_ run starts here and ends at exo_styled_controls_vr. It holds 79 constants from
   * 2131231293 to 2131231371 with no unassigned value: 2131231371 minus 2131231293 is 78, and the
   * first entry adds one.
   */
  public static final int exo_controls_fastforward = 2131231293;
  public static final int exo_controls_fullscreen_enter = 2131231294;
  public static final int exo_controls_fullscreen_exit = 2131231295;
  public static final int exo_controls_next = 2131231296;
  public static final int exo_controls_pause = 2131231297;
  public static final int exo_controls_play = 2131231298;
  public static final int exo_controls_previous = 2131231299;
  public static final int exo_controls_repeat_all = 2131231300;
  public static final int exo_controls_repeat_off = 2131231301;
  public static final int exo_controls_repeat_one = 2131231302;
  public static final int exo_controls_rewind = 2131231303;
  public static final int exo_controls_shuffle_off = 2131231304;
  public static final int exo_controls_shuffle_on = 2131231305;
  public static final int exo_controls_vr = 2131231306;
  public static final int exo_edit_mode_logo = 2131231307;
  public static final int exo_ic_audiotrack = 2131231308;
  public static final int exo_ic_check = 2131231309;
  public static final int exo_ic_chevron_left = 2131231310;
  public static final int exo_ic_chevron_right = 2131231311;
  public static final int exo_ic_default_album_image = 2131231312;
  public static final int exo_ic_forward = 2131231313;
  public static final int exo_ic_fullscreen_enter = 2131231314;
  public static final int exo_ic_fullscreen_exit = 2131231315;
  public static final int exo_ic_pause_circle_filled = 2131231316;
  public static final int exo_ic_play_circle_filled = 2131231317;
  public static final int exo_ic_rewind = 2131231318;
  public static final int exo_ic_settings = 2131231319;
  public static final int exo_ic_skip_next = 2131231320;
  public static final int exo_ic_skip_previous = 2131231321;
  public static final int exo_ic_speed = 2131231322;
  public static final int exo_ic_subtitle_off = 2131231323;
  public static final int exo_ic_subtitle_on = 2131231324;
  /**
   * exo_icon_ and exo_ic_ are two separate sets of names. Each name has its own value, so
   * exo_icon_pause (2131231330) and exo_ic_pause_circle_filled (2131231316) share nothing beyond
   * their position in the sequence.
   */
  public static final int exo_icon_circular_play = 2131231325;
  public static final int exo_icon_fastforward = 2131231326;
  public static final int exo_icon_fullscreen_enter = 2131231327;
  public static final int exo_icon_fullscreen_exit = 2131231328;
  public static final int exo_icon_next = 2131231329;
  public static final int exo_icon_pause = 2131231330;
  public static final int exo_icon_play = 2131231331;
  public static final int exo_icon_previous = 2131231332;
  public static final int exo_icon_repeat_all = 2131231333;
  public static final int exo_icon_repeat_off = 2131231334;
  public static final int exo_icon_repeat_one = 2131231335;
  public static final int exo_icon_rewind = 2131231336;
  public static final int exo_icon_shuffle_off = 2131231337;
  public static final int exo_icon_shuffle_on = 2131231338;
  public static final int exo_icon_stop = 2131231339;
  public static final int exo_icon_vr = 2131231340;
  /**
   * Eight exo_notification_ constants, 2131231341 to 2131231348, kept in name order like the rest
   * of the exo_ run.
   */
  public static final int exo_notification_fastforward = 2131231341;
  public static final int exo_notification_next = 2131231342;
  public static final int exo_notification_pause = 2131231343;
  public static final int exo_notification_play = 2131231344;
  public static final int exo_notification_previous = 2131231345;
  public static final int exo_notification_rewind = 2131231346;
  public static final int exo_notification_small_icon = 2131231347;
  public static final int exo_notification_stop = 2131231348;
  public static final int exo_rounded_rectangle = 2131231349;
  /**
   * The exo_styled_controls_ block covers 2131231350 to 2131231371, which is 22 consecutive
   * values, and ends the exo_ run.
   */
  public static final int exo_styled_controls_audiotrack = 2131231350;
  public static final int exo_styled_controls_check = 2131231351;
  public static final int exo_styled_controls_fastforward = 2131231352;
  public static final int exo_styled_controls_fullscreen_enter = 2131231353;
  public static final int exo_styled_controls_fullscreen_exit = 2131231354;
  public static final int exo_styled_controls_next = 2131231355;
  public static final int exo_styled_controls_overflow_hide = 2131231356;
  public static final int exo_styled_controls_overflow_show = 2131231357;
  public static final int exo_styled_controls_pause = 2131231358;
  public static final int exo_styled_controls_play = 2131231359;
  public static final int exo_styled_controls_previous = 2131231360;
  public static final int exo_styled_controls_repeat_all = 2131231361;
  public static final int exo_styled_controls_repeat_off = 2131231362;
  public static final int exo_styled_controls_repeat_one = 2131231363;
  public static final int exo_styled_controls_rewind = 2131231364;
  public static final int exo_styled_controls_settings = 2131231365;
  public static final int exo_styled_controls_shuffle_off = 2131231366;
  public static final int exo_styled_controls_shuffle_on = 2131231367;
  public static final int exo_styled_controls_speed = 2131231368;
  public static final int exo_styled_controls_subtitle_off = 2131231369;
  public static final int exo_styled_controls_subtitle_on = 2131231370;
  public static final int exo_styled_controls_vr = 2131231371;
  /**
   * Takes 2131231372. The next field, home_ai_booted, takes 2131231374, so no field here holds
   * 2131231373.
   */
  public static final int free_dialog_bg = 2131231372;
  /**
   * The home_ run starts here at 2131231374 and ends at home_two_refresh with 2131231484. Its
   * 111-integer range holds 105 constants, because the six values from 2131231394 to 2131231399
   * are given to no field.
   */
  public static final int home_ai_booted = 2131231374;
  public static final int home_arrow_down = 2131231375;
  public static final int home_arrow_left_line = 2131231376;
  public static final int home_arrow_up = 2131231377;
  public static final int home_bottom_tips_bg = 2131231378;
  public static final int home_bottom_tips_button_bg = 2131231379;
  public static final int home_bottom_tips_icon = 2131231380;
  public static final int home_card_recommend_video_play = 2131231381;
  public static final int home_card_video_play = 2131231382;
  public static final int home_class_left_icon = 2131231383;
  public static final int home_common_call_details_line = 2131231384;
  public static final int home_complex_card_bg = 2131231385;
  public static final int home_complex_tag = 2131231386;
  public static final int home_course_left_vip = 2131231387;
  public static final int home_course_left_vip_bg = 2131231388;
  public static final int home_course_limited_time_offer = 2131231389;
  public static final int home_exercise_error = 2131231390;
  public static final int home_exercise_random = 2131231391;
  public static final int home_exercise_unfinished = 2131231392;
  /**
   * Takes 2131231393, the last value before the six-value gap in the home_ run.
   */
  public static final int home_filter_selected = 2131231393;
  /**
   * Jumps from 2131231393 to 2131231400, which leaves 2131231394 through 2131231399 unassigned.
   * Anything that expects home_ values to be contiguous would fail at this point.
   */
  public static final int home_learning_left_icon = 2131231400;
  public static final int home_learning_map_item_icon = 2131231401;
  public static final int home_live_appointment_bg = 2131231402;
  public static final int home_live_back_left_icon = 2131231403;
  public static final int home_manager_content_bg = 2131231404;
  public static final int home_manager_content_icon_bg = 2131231405;
  public static final int home_manager_date_bg = 2131231406;
  public static final int home_manager_date_item_bg = 2131231407;
  public static final int home_manager_explain_bg_top = 2131231408;
  public static final int home_manager_task_completion_rate = 2131231409;
  public static final int home_manager_task_learning_rate = 2131231410;
  public static final int home_manager_tips_bottom = 2131231411;
  public static final int home_manager_tips_dialog_bg = 2131231412;
  public static final int home_manager_tips_top = 2131231413;
  public static final int home_manager_up = 2131231414;
  public static final int home_managers_bg = 2131231415;
  public static final int home_managers_department_assigned_rate_bg = 2131231416;
  public static final int home_managers_department_complete_rate_bg = 2131231417;
  public static final int home_managers_departmental_tasks_bg = 2131231418;
  public static final int home_managers_tips_dialog_ok = 2131231419;
  public static final int home_more_button_bg = 2131231420;
  public static final int home_msg = 2131231421;
  public static final int home_open_live_unscheduled_bg = 2131231422;
  public static final int home_post_filter_more_shadow_bottom = 2131231423;
  public static final int home_post_filter_more_shadow_top = 2131231424;
  /**
   * Three home_rank_top constants in a row, 2131231425, 2131231426 and 2131231427. The number at
   * the end of each name matches its position within this small group, not any part of its value.
   */
  public static final int home_rank_top1 = 2131231425;
  public static final int home_rank_top2 = 2131231426;
  public static final int home_rank_top3 = 2131231427;
  /**
   * The three home_ranking_top_v1/v2/v3 names take 2131231428 to 2131231430 and follow
   * home_rank_top3 directly.
   */
  public static final int home_ranking_top_v1_bg = 2131231428;
  public static final int home_ranking_top_v2_bg = 2131231429;
  public static final int home_ranking_top_v3_bg = 2131231430;
  public static final int home_recommend_header_bg = 2131231431;
  public static final int home_recycler_line_bg = 2131231432;
  public static final int home_recycler_vertical_line_bg = 2131231433;
  public static final int home_refresh_down = 2131231434;
  public static final int home_review_all_select = 2131231435;
  public static final int home_review_bottom_bg = 2131231436;
  public static final int home_review_process_bg = 2131231437;
  public static final int home_round_bg = 2131231438;
  public static final int home_school_child_default = 2131231439;
  public static final int home_school_main_default = 2131231440;
  public static final int home_search = 2131231441;
  public static final int home_search_background = 2131231442;
  public static final int home_search_line = 2131231443;
  public static final int home_search_nosel_arrow_down = 2131231444;
  public static final int home_search_nosel_arrow_up = 2131231445;
  public static final int home_search_scan = 2131231446;
  public static final int home_search_sel_arrow_down = 2131231447;
  public static final int home_search_sel_arrow_up = 2131231448;
  public static final int home_select_confirm_disable = 2131231449;
  public static final int home_selector_arrow_down_up = 2131231450;
  /**
   * The hex-like part of this name is just a name; its value, 2131231451, is one above
   * home_selector_arrow_down_up at 2131231450.
   */
  public static final int home_shape_0d94ff_bg = 2131231451;
  public static final int home_shape_accumulated_pop_bg = 2131231452;
  public static final int home_shape_explain_head = 2131231453;
  public static final int home_shape_home_bleak_bg = 2131231454;
  public static final int home_shape_manage_depart_bg = 2131231455;
  public static final int home_shape_page_bg = 2131231456;
  public static final int home_shape_plate_bg = 2131231457;
  public static final int home_shape_task_tips_bg = 2131231458;
  public static final int home_shape_task_tips_red_bg = 2131231459;
  public static final int home_shape_top_search_bg = 2131231460;
  public static final int home_shape_top_title_search_bg = 2131231461;
  public static final int home_study_add_calendar = 2131231462;
  public static final int home_study_add_calendar_normal = 2131231463;
  public static final int home_study_card_shape = 2131231464;
  public static final int home_study_fall = 2131231465;
  public static final int home_study_go_to_study = 2131231466;
  public static final int home_study_pass = 2131231467;
  public static final int home_study_process_course_greed = 2131231468;
  public static final int home_study_process_course_red = 2131231469;
  public static final int home_study_process_course_yellow = 2131231470;
  public static final int home_study_room_blackboard = 2131231471;
  public static final int home_study_room_desk = 2131231472;
  public static final int home_study_room_up = 2131231473;
  public static final int home_study_team = 2131231474;
  public static final int home_subscribe_section = 2131231475;
  public static final int home_subscribed_section = 2131231476;
  public static final int home_switch_school = 2131231477;
  public static final int home_top_task_bg = 2131231478;
  public static final int home_topic_expand_bg = 2131231479;
  public static final int home_topic_learning_bg = 2131231480;
  public static final int home_two_level_continue_certified_bg = 2131231481;
  public static final int home_two_level_header = 2131231482;
  public static final int home_two_level_total_bg = 2131231483;
  /**
   * Ends the home_ run at 2131231484. The host_ run below starts at 2131231486, so 2131231485
   * belongs to no field.
   */
  public static final int home_two_refresh = 2131231484;

  /**
   * The host_ run starts here at 2131231486 and ends at host_xlist_loading_view_anim_yellow_point
   * with 2131231893. That span covers 408 integers but holds only 277 constants; the other 131
   * values are spread across 29 gaps, the largest being 32 values wide.
   */
  public static final int host_arrow_left_auto = 2131231486;
  public static final int host_begin_button_gray = 2131231487;
  public static final int host_bg_btn_sign = 2131231488;
  public static final int host_bg_course_outline = 2131231489;
  public static final int host_bg_course_poster_frame = 2131231490;
  public static final int host_bg_dialog_join_school = 2131231491;
  /**
   * The gold and grade names come in middle, morning and night forms, with values 2131231492 to
   * 2131231497. They are sorted by name, so middle comes before morning even where the words
   * suggest another order.
   */
  public static final int host_bg_intearal_gold_middle = 2131231492;
  public static final int host_bg_intearal_gold_morning = 2131231493;
  public static final int host_bg_intearal_gold_night = 2131231494;
  public static final int host_bg_intearal_grade_middle = 2131231495;
  public static final int host_bg_intearal_grade_morning = 2131231496;
  public static final int host_bg_intearal_grade_night = 2131231497;
  public static final int host_bg_share_dialog = 2131231498;
  public static final int host_bg_sign_details_date = 2131231499;
  public static final int host_bg_task_intearal_quantity = 2131231500;
  public static final int host_bottom_dialog_bg = 2131231501;
  /**
   * Takes 2131231502. The next field takes 2131231504, so 2131231503 is one of the host_ values
   * that no field holds.
   */
  public static final int host_bottom_dialog_bg2 = 2131231502;
  public static final int host_btn_bg_hatch_middle = 2131231504;
  public static final int host_btn_bg_hatch_morning = 2131231505;
  public static final int host_btn_bg_hatch_night = 2131231506;
  public static final int host_btn_bg_intearal_learn = 2131231507;
  public static final int host_btn_bg_intearal_learn_not = 2131231508;
  public static final int host_btn_bg_intearal_make_wish = 2131231509;
  public static final int host_btn_bg_intearal_sign = 2131231510;
  public static final int host_bulletin_close = 2131231511;
  public static final int host_camera_frame_avatar = 2131231512;
  /**
   * Takes 2131231513. host_card_progress_bar_bg, below it, takes 2131231515, which leaves
   * 2131231514 unassigned.
   */
  public static final int host_camera_icon = 2131231513;
  public static final int host_card_progress_bar_bg = 2131231515;
  public static final int host_card_progress_bar_bg_item = 2131231516;
  public static final int host_certificate_photo_frame = 2131231517;
  public static final int host_checkbox = 2131231518;
  public static final int host_checkbox_small = 2131231519;
  public static final int host_close = 2131231520;
  public static final int host_comment_icon_collapse = 2131231521;
  public static final int host_comment_icon_expand = 2131231522;
  public static final int host_comment_selector = 2131231523;
  public static final int host_common_add_line = 2131231524;
  public static final int host_common_calendar_clocking_icon = 2131231525;
  public static final int host_common_clear_fill = 2131231526;
  public static final int host_common_commented_line = 2131231527;
  public static final int host_common_course_tip_bg = 2131231528;
  public static final int host_common_default_avatar = 2131231529;
  public static final int host_common_department = 2131231530;
  public static final int host_common_edit_line = 2131231531;
  public static final int host_common_edit_line_new = 2131231532;
  public static final int host_common_grey_close_bg = 2131231533;
  public static final int host_common_keyboard_press_line = 2131231534;
  public static final int host_common_picture_line = 2131231535;
  public static final int host_common_share_integral_success = 2131231536;
  public static final int host_common_sign_in = 2131231537;
  public static final int host_common_sign_record = 2131231538;
  public static final int host_common_smiles_line = 2131231539;
  public static final int host_common_stars_fill = 2131231540;
  public static final int host_common_stars_line = 2131231541;
  /**
   * Takes 2131231542. The next field, host_course_next, takes 2131231547, so the four values from
   * 2131231543 to 2131231546 are unassigned.
   */
  public static final int host_common_user_icon_more = 2131231542;
  public static final int host_course_next = 2131231547;
  public static final int host_course_next_unable = 2131231548;
  public static final int host_course_outline_hook = 2131231549;
  public static final int host_course_pause = 2131231550;
  public static final int host_course_play = 2131231551;
  public static final int host_course_previous = 2131231552;
  public static final int host_course_previous_unable = 2131231553;
  /**
   * Takes 2131231557, after host_course_previous_unable at 2131231553, which leaves three values,
   * 2131231554 to 2131231556, unassigned. The next field, at 2131231559, skips 2131231558 as well.
   */
  public static final int host_dash_line = 2131231557;
  public static final int host_dialog_join_bottom_welcome = 2131231559;
  public static final int host_dialog_loading_progress_bg_white = 2131231560;
  public static final int host_dialog_share_copycdkey = 2131231561;
  public static final int host_download_style = 2131231562;
  /**
   * The widest gap in the host_ run: host_download_style is 2131231562 and this field is
   * 2131231595, so the 32 values from 2131231563 to 2131231594 belong to no field. The next field,
   * at 2131231597, skips 2131231596.
   */
  public static final int host_float_progressbar = 2131231595;
  public static final int host_hatch_btn_not_bg = 2131231597;
  public static final int host_hatch_btn_yes_bg = 2131231598;
  public static final int host_hatch_dialog_bg = 2131231599;
  public static final int host_icon_avatar = 2131231600;
  /**
   * Eight host_icon_document_ constants, 2131231601 to 2131231608, one per name in name order.
   */
  public static final int host_icon_document_excel = 2131231601;
  public static final int host_icon_document_pdf = 2131231602;
  public static final int host_icon_document_photo = 2131231603;
  public static final int host_icon_document_ppt = 2131231604;
  public static final int host_icon_document_txt = 2131231605;
  public static final int host_icon_document_unknown_file = 2131231606;
  public static final int host_icon_document_word = 2131231607;
  public static final int host_icon_document_zip = 2131231608;
  public static final int host_icon_rankings = 2131231609;
  public static final int host_image_bg_bottom = 2131231610;
  public static final int host_image_btn_cancel = 2131231611;
  public static final int host_image_btn_clip = 2131231612;
  public static final int host_image_btn_closure = 2131231613;
  public static final int host_image_btn_doodle = 2131231614;
  public static final int host_image_btn_mosaic = 2131231615;
  public static final int host_image_btn_ok = 2131231616;
  public static final int host_image_btn_rotate = 2131231617;
  public static final int host_image_btn_text = 2131231618;
  public static final int host_image_btn_undo = 2131231619;
  public static final int host_image_new_incubation = 2131231620;
  public static final int host_image_picker_camera_cancel = 2131231621;
  public static final int host_image_picker_full_image_selector = 2131231622;
  public static final int host_image_picker_item_check_multi_selector = 2131231623;
  public static final int host_image_picker_item_check_selector = 2131231624;
  public static final int host_image_picker_item_checked_multi_shape = 2131231625;
  public static final int host_image_picker_item_checked_shape = 2131231626;
  public static final int host_image_picker_item_unchecked_shape = 2131231627;
  public static final int host_image_picker_preview_selector = 2131231628;
  public static final int host_image_pin = 2131231629;
  /**
   * Jumps from host_image_pin at 2131231629 to 2131231635, leaving five values unassigned. The
   * morning, middle and night variants again follow name order.
   */
  public static final int host_incubation_dlg_bg_middle = 2131231635;
  public static final int host_incubation_dlg_bg_morning = 2131231636;
  public static final int host_incubation_dlg_bg_night = 2131231637;
  public static final int host_inteagral_gold_grey = 2131231638;
  public static final int host_intearal_dlg_bg = 2131231639;
  public static final int host_intearal_energy_hood = 2131231640;
  public static final int host_intearal_hook = 2131231641;
  public static final int host_intearal_progress_bar_yelow = 2131231642;
  public static final int host_intearal_sign_bg = 2131231643;
  public static final int host_intearal_sign_today_bg = 2131231644;
  public static final int host_integral_botttom_bg_middle = 2131231645;
  public static final int host_integral_botttom_bg_morning = 2131231646;
  public static final int host_integral_botttom_bg_night = 2131231647;
  public static final int host_integral_lamp_vase_morning = 2131231648;
  public static final int host_integral_lamp_vase_night = 2131231649;
  public static final int host_integral_lamp_vase_noon = 2131231650;
  public static final int host_integral_middle_bg = 2131231651;
  public static final int host_integral_middle_exchange = 2131231652;
  public static final int host_integral_middle_learn = 2131231653;
  public static final int host_integral_middle_raider = 2131231654;
  public static final int host_integral_middle_ranking = 2131231655;
  public static final int host_integral_middle_share = 2131231656;
  public static final int host_integral_middle_sign = 2131231657;
  public static final int host_integral_middle_task = 2131231658;
  /**
   * The host_integral_ constants come in three blocks of eight with the same suffixes in the same
   * order: middle from 2131231651, morning from 2131231659 and night from 2131231667. The starts
   * are 8 apart, so exchange is 2131231652, 2131231660 and 2131231668 across the three blocks.
   */
  public static final int host_integral_morning_bg = 2131231659;
  public static final int host_integral_morning_exchange = 2131231660;
  public static final int host_integral_morning_learn = 2131231661;
  public static final int host_integral_morning_raider = 2131231662;
  public static final int host_integral_morning_ranking = 2131231663;
  public static final int host_integral_morning_share = 2131231664;
  public static final int host_integral_morning_sign = 2131231665;
  public static final int host_integral_morning_task = 2131231666;
  public static final int host_integral_night_bg = 2131231667;
  public static final int host_integral_night_exchange = 2131231668;
  public static final int host_integral_night_learn = 2131231669;
  public static final int host_integral_night_raider = 2131231670;
  public static final int host_integral_night_ranking = 2131231671;
  public static final int host_integral_night_share = 2131231672;
  public static final int host_integral_night_sign = 2131231673;
  public static final int host_integral_night_task = 2131231674;
  public static final int host_integral_prompt_dlg1 = 2131231675;
  public static final int host_integral_prompt_dlg2 = 2131231676;
  /**
   * Takes 2131231678 after host_integral_prompt_dlg2 at 2131231676, so 2131231677 is unassigned.
   */
  public static final int host_join_school_bottom_left_bg = 2131231678;
  public static final int host_join_school_dialog_left_bg = 2131231679;
  public static final int host_launcher_icon = 2131231680;
  public static final int host_loading_course_details = 2131231681;
  public static final int host_loading_course_learning = 2131231682;
  public static final int host_loading_exam_details = 2131231683;
  public static final int host_loading_exam_ongoing = 2131231684;
  public static final int host_loading_home = 2131231685;
  public static final int host_loading_knowledge = 2131231686;
  public static final int host_loading_knowledge_details = 2131231687;
  public static final int host_loading_login_bg_blue = 2131231688;
  /**
   * Jumps from 2131231688 to 2131231697, which leaves the eight values 2131231689 to 2131231696
   * unassigned in this part of the host_ run.
   */
  public static final int host_map_confirm_disable = 2131231697;
  public static final int host_map_confirm_enable = 2131231698;
  public static final int host_map_confirm_selector = 2131231699;
  /**
   * Takes 2131231702 after 2131231699, skipping 2131231700 and 2131231701. The next gap,
   * 2131231707, comes four fields later.
   */
  public static final int host_map_white_bg = 2131231702;
  public static final int host_media_controller_bottom_bg = 2131231703;
  public static final int host_media_controller_top_bg = 2131231704;
  public static final int host_media_seek_bar_default = 2131231705;
  public static final int host_media_seek_bar_thumb_default = 2131231706;
  public static final int host_model_center_loading = 2131231708;
  public static final int host_model_home_loading = 2131231709;
  public static final int host_model_knowledge_loading = 2131231710;
  public static final int host_model_me_loading = 2131231711;
  public static final int host_model_video_loading = 2131231712;
  /**
   * Takes 2131231720 after host_model_video_loading at 2131231712, which leaves seven values
   * unassigned. The following field, at 2131231723, skips two more.
   */
  public static final int host_picture_icon = 2131231720;
  public static final int host_progress_gradient_white = 2131231723;
  public static final int host_qr_code_button_iocn = 2131231724;
  public static final int host_radiobutton = 2131231725;
  public static final int host_review_page_bg = 2131231726;
  public static final int host_round_btn_bg = 2131231727;
  /**
   * Jumps from host_round_btn_bg at 2131231727 to 2131231752. This is the second-largest gap in
   * the host_ run, with 24 values from 2131231728 to 2131231751 assigned to no field.
   */
  public static final int host_search_bg = 2131231752;
  public static final int host_search_clear_gray = 2131231753;
  public static final int host_select_bottom_btn = 2131231754;
  public static final int host_select_organization_line = 2131231755;
  public static final int host_selectbox = 2131231756;
  public static final int host_selector_switch = 2131231757;
  public static final int host_send_xinde_bg = 2131231758;
  public static final int host_shape_0f000000_bg_8 = 2131231759;
  public static final int host_shape_bottom_menu_bg = 2131231760;
  public static final int host_shape_bottom_share_bg = 2131231761;
  /**
   * Takes 2131231764 after 2131231761, skipping 2131231762 and 2131231763. The next field, at
   * 2131231766, skips 2131231765.
   */
  public static final int host_shape_confirm_btn = 2131231764;
  public static final int host_shape_d9000000_bg_left_corner_8 = 2131231766;
  public static final int host_shape_dialog_join_school_line = 2131231767;
  public static final int host_shape_dialog_sign_in_layout_bg = 2131231768;
  public static final int host_shape_dialog_sign_left_bg = 2131231769;
  public static final int host_shape_dotted_line = 2131231770;
  public static final int host_shape_eeeeee_bg_rcorner_4 = 2131231771;
  public static final int host_shape_exercise_green_bg = 2131231773;
  public static final int host_shape_exercise_orange_bg = 2131231774;
  public static final int host_shape_f5f5f5_bg_8 = 2131231775;
  public static final int host_shape_grey_stroke_black_button = 2131231776;
  public static final int host_shape_grey_stroke_button = 2131231777;
  public static final int host_shape_integral_tips_dialog_bg = 2131231779;
  public static final int host_shape_integral_type_middle = 2131231780;
  public static final int host_shape_integral_type_morning = 2131231781;
  public static final int host_shape_integral_type_night = 2131231782;
  public static final int host_shape_learn_publish_bottom_bg = 2131231783;
  /**
   * Takes 2131231790 after host_shape_learn_publish_bottom_bg at 2131231783, which leaves six
   * values unassigned. The name is used exactly as written.
   */
  public static final int host_shape_nalendar_bg_checked_default = 2131231790;
  public static final int host_shape_nalendar_bg_checked_today = 2131231791;
  public static final int host_shape_nalendar_point_checked_default = 2131231792;
  public static final int host_shape_nalendar_point_checked_today = 2131231793;
  public static final int host_shape_nalendar_point_unchecked_default = 2131231794;
  public static final int host_shape_nalendar_point_unchecked_today = 2131231795;
  public static final int host_shape_permissions_bg = 2131231797;
  public static final int host_shape_pop_video_type_layout_bg = 2131231798;
  public static final int host_shape_process_upload = 2131231799;
  public static final int host_shape_reply_edit = 2131231800;
  public static final int host_shape_score_tip = 2131231801;
  /**
   * Takes 2131231806 after host_shape_score_tip at 2131231801, with the four values 2131231802 to
   * 2131231805 unassigned.
   */
  public static final int host_shape_share_learn_dialog_bg = 2131231806;
  public static final int host_shape_sign_already_bg = 2131231807;
  public static final int host_shape_sign_comp_bottom_bg = 2131231808;
  public static final int host_shape_sign_comp_share_btn = 2131231809;
  public static final int host_shape_sign_comp_top_bg = 2131231810;
  public static final int host_shape_sign_not_bg = 2131231811;
  public static final int host_shape_sign_swipe_bg = 2131231812;
  public static final int host_shape_sign_today_bg = 2131231813;
  public static final int host_shape_sign_today_share = 2131231814;
  public static final int host_shape_small_video_point_red = 2131231815;
  public static final int host_shape_state_retry = 2131231816;
  public static final int host_shape_state_retry_dark = 2131231817;
  public static final int host_shape_stroke_eeeeee_1_corner_4 = 2131231818;
  public static final int host_shape_stroke_eeeeee_1_lcorner_4 = 2131231819;
  public static final int host_shape_tips_dialog = 2131231820;
  public static final int host_shape_top_round = 2131231821;
  /**
   * Jumps from 2131231821 to 2131231826. The trailing numbers 12, 16, 20, 24 and 8 sort as text,
   * which is why _8 comes last and takes 2131231830.
   */
  public static final int host_shape_white_bg_12 = 2131231826;
  public static final int host_shape_white_bg_16 = 2131231827;
  public static final int host_shape_white_bg_20 = 2131231828;
  public static final int host_shape_white_bg_24 = 2131231829;
  public static final int host_shape_white_bg_8 = 2131231830;
  public static final int host_share_bg = 2131231831;
  public static final int host_share_clock_in_bg = 2131231832;
  public static final int host_share_clock_in_content_bg = 2131231833;
  public static final int host_share_course_ear_wheat = 2131231834;
  public static final int host_share_course_frame_bg = 2131231835;
  public static final int host_share_course_learning_success = 2131231836;
  public static final int host_share_course_seal = 2131231837;
  public static final int host_share_invite_qr_bg = 2131231838;
  public static final int host_share_knowledge_bg = 2131231839;
  public static final int host_share_knowledge_content_bg = 2131231840;
  /**
   * This field and host_share_learning_circle_bg on the next line are two distinct constants,
   * valued 2131231841 and 2131231842. Code using one name gets its value only, and never the
   * other's.
   */
  public static final int host_share_learing_circle_bg = 2131231841;
  public static final int host_share_learning_circle_bg = 2131231842;
  public static final int host_share_learning_circle_credentials_bg = 2131231843;
  public static final int host_share_learning_result_bg = 2131231844;
  public static final int host_share_qr_code = 2131231845;
  public static final int host_share_qr_code_night_sky_bg = 2131231846;
  public static final int host_share_qr_code_starry_sky_bg = 2131231847;
  public static final int host_share_tag_bg = 2131231848;
  public static final int host_splash = 2131231849;
  /**
   * Takes 2131231854 after host_splash at 2131231849, which leaves four values unassigned.
   */
  public static final int host_stool_morning = 2131231854;
  public static final int host_stool_night = 2131231855;
  public static final int host_stool_noon = 2131231856;
  public static final int host_study_process_course_greed_radius = 2131231857;
  public static final int host_study_process_course_red_radius = 2131231858;
  public static final int host_study_process_course_yellow_radius = 2131231859;
  public static final int host_suggest_switch_close = 2131231860;
  public static final int host_suggest_switch_open = 2131231861;
  public static final int host_suggestion_causes_no_sel = 2131231862;
  public static final int host_suggestion_causes_sel = 2131231863;
  public static final int host_suggestion_causes_select = 2131231864;
  /**
   * Takes 2131231873 after host_suggestion_causes_select at 2131231864, leaving eight values
   * unassigned. The next two fields skip 2131231874 and then 2131231876 and 2131231877.
   */
  public static final int host_tab_indicator = 2131231873;
  public static final int host_tab_layout_indicator = 2131231875;
  public static final int host_team_map_confirm_selector = 2131231878;
  public static final int host_timer_char_bg = 2131231879;
  public static final int host_update_bg_icon = 2131231881;
  public static final int host_update_cancel_dialog_btn = 2131231882;
  public static final int host_update_roumd = 2131231883;
  public static final int host_update_sure_dialog_btn = 2131231884;
  public static final int host_update_version = 2131231885;
  /**
   * Takes 2131231888 after host_update_version at 2131231885, which leaves 2131231886 and
   * 2131231887 unassigned.
   */
  public static final int host_widget_klt_popupmenu_bg = 2131231888;
  public static final int host_widget_popup_menu_item_selector = 2131231889;
  public static final int host_widget_rounded_bg = 2131231890;
  public static final int host_xlist_loading_view_anim_blue_point = 2131231891;
  public static final int host_xlist_loading_view_anim_red_point = 2131231892;
  /**
   * Ends the host_ run at 2131231893, and ic_arrow_back follows at 2131231894 with no gap.
   */
  public static final int host_xlist_loading_view_anim_yellow_point = 2131231893;
  public static final int ic_arrow_back = 2131231894;
  public static final int ic_common_arrow_right_blek_line = 2131231895;
  public static final int ic_common_arrow_right_line = 2131231896;
  public static final int ic_common_horizontal_line = 2131231897;
  public static final int ic_common_vertical_line = 2131231898;
  public static final int ic_cover_shade = 2131231899;
  public static final int ic_default_image = 2131231900;
  public static final int ic_home_right_back_icon = 2131231901;
  public static final int ic_launcher_background = 2131231902;
  /**
   * Takes 2131231904 after ic_launcher_background at 2131231902. The next field, at 2131231906,
   * skips 2131231905 as well.
   */
  public static final int ic_launcher_playstore = 2131231904;
  public static final int ic_mtrl_checked_circle = 2131231906;
  public static final int ic_mtrl_chip_checked_black = 2131231907;
  public static final int ic_mtrl_chip_checked_circle = 2131231908;
  public static final int ic_mtrl_chip_close_circle = 2131231909;
  public static final int ic_vector_check = 2131231910;
  public static final int ic_vector_delete = 2131231911;
  public static final int icon_sort_bule_down = 2131231912;
  public static final int icon_sort_bule_up = 2131231913;
  /**
   * Jumps from icon_sort_bule_up at 2131231913 to 2131231931, so the 17 values from 2131231914 to
   * 2131231930 are given to no field.
   */
  public static final int item_vip_icon = 2131231931;
  /**
   * Jumps again from 2131231931 to 2131231969, leaving 37 values unassigned before the twelve
   * learn_ constants, which run 2131231969 to 2131231980 with no gap.
   */
  public static final int learn_common_edit = 2131231969;
  public static final int learn_common_experience_bg = 2131231970;
  public static final int learn_common_like = 2131231971;
  public static final int learn_common_like_default = 2131231972;
  public static final int learn_common_live_bg = 2131231973;
  public static final int learn_first_tips = 2131231974;
  public static final int learn_grey_edit_bg = 2131231975;
  public static final int learn_grey_round_bg = 2131231976;
  public static final int learn_likes = 2131231977;
  public static final int learn_live_grey_edit_bg = 2131231978;
  public static final int learn_live_grey_round_bg = 2131231979;
  public static final int learn_share_more = 2131231980;
  /**
   * From here the live_ constants are spread far apart: 2131231983, 2131231985, 2131231994,
   * 2131232075, 2131232079, 2131232081, 2131232103, 2131232122 and 2131232123. Only the last two
   * are consecutive.
   */
  public static final int live_biji_default_img = 2131231983;
  public static final int live_browse_line = 2131231985;
  public static final int live_common_down_close = 2131231994;
  /**
   * Takes 2131232075 after live_common_down_close at 2131231994. That leaves 80 integers,
   * 2131231995 to 2131232074, between the two fields.
   */
  public static final int live_mark_locked = 2131232075;
  public static final int live_pop_back_left = 2131232079;
  public static final int live_pop_close = 2131232081;
  public static final int live_shape_fullscreen_video_top_bg = 2131232103;
  public static final int live_shape_xinde_delete_bg = 2131232122;
  public static final int live_shape_xinde_edit_bg = 2131232123;
  /**
   * Takes 2131232138 after 2131232123. It is followed by seven material_ constants from 2131232140
   * to 2131232146, so 2131232139 is also unassigned.
   */
  public static final int ll_department_left_icon = 2131232138;
  public static final int material_ic_calendar_black_24dp = 2131232140;
  public static final int material_ic_clear_black_24dp = 2131232141;
  public static final int material_ic_edit_black_24dp = 2131232142;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232143;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232144;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131232145;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131232146;
  /**
   * Jumps from 2131232146 to 2131232229, which leaves 82 values unassigned. This is the largest
   * gap in the class.
   */
  public static final int me_integral_gold = 2131232229;
  /**
   * Takes 2131232257 after me_integral_gold at 2131232229, with 27 values unassigned. From here to
   * notify_panel_notification_icon_bg, 22 constants run from 2131232257 to 2131232278 with no gap.
   */
  public static final int mtrl_dialog_background = 2131232257;
  public static final int mtrl_dropdown_arrow = 2131232258;
  public static final int mtrl_ic_arrow_drop_down = 2131232259;
  public static final int mtrl_ic_arrow_drop_up = 2131232260;
  public static final int mtrl_ic_cancel = 2131232261;
  public static final int mtrl_ic_error = 2131232262;
  public static final int mtrl_popupmenu_background = 2131232263;
  public static final int mtrl_popupmenu_background_dark = 2131232264;
  public static final int mtrl_tabs_default_indicator = 2131232265;
  public static final int navigation_empty_icon = 2131232266;
  public static final int notification_action_background = 2131232267;
  public static final int notification_bg = 2131232268;
  public static final int notification_bg_low = 2131232269;
  public static final int notification_bg_low_normal = 2131232270;
  public static final int notification_bg_low_pressed = 2131232271;
  public static final int notification_bg_normal = 2131232272;
  public static final int notification_bg_normal_pressed = 2131232273;
  public static final int notification_icon_background = 2131232274;
  public static final int notification_template_icon_bg = 2131232275;
  public static final int notification_template_icon_low_bg = 2131232276;
  public static final int notification_tile_bg = 2131232277;
  public static final int notify_panel_notification_icon_bg = 2131232278;

  /**
   * Takes 2131232279, continuing directly from 2131232278; the blank line above has no effect on
   * the value.
   */
  public static final int popup_search_select = 2131232279;
  public static final int popup_search_unselect = 2131232280;
  public static final int portal_second_page_bg = 2131232281;
  public static final int progress_bar_ct = 2131232282;
  public static final int progress_bar_yelow = 2131232283;
  /**
   * Takes 2131232286 after progress_bar_yelow at 2131232283, so 2131232284 and 2131232285 belong
   * to no field.
   */
  public static final int search_check_ok = 2131232286;
  public static final int search_clear_blue = 2131232287;
  public static final int search_clear_gray = 2131232288;
  public static final int selector_back_press = 2131232289;
  public static final int selector_grid_camera_bg = 2131232290;
  public static final int selector_item_checked = 2131232291;

  /**
   * The two shape_image_list_select constants take 2131232292 and 2131232293, one above
   * selector_item_checked at 2131232291, despite the blank line.
   */
  public static final int shape_image_list_select = 2131232292;
  public static final int shape_image_list_select_nol = 2131232293;

  /**
   * Six constants from 2131232294 to 2131232299, one per name. This one is declared and valued
   * like every other field here.
   */
  public static final int test_custom_background = 2131232294;
  public static final int toggle_close_background = 2131232295;
  public static final int toggle_open_background = 2131232296;
  public static final int toggle_slide_background = 2131232297;
  public static final int tooltip_frame_dark = 2131232298;
  public static final int tooltip_frame_light = 2131232299;

  /**
   * Takes 2131232309 after tooltip_frame_light at 2131232299, which leaves nine values, 2131232300
   * to 2131232308, unassigned.
   */
  public static final int video_bg_share_tips = 2131232309;

  /**
   * The last and largest value in the class, 2131232328. It comes after 2131232309, so the 18
   * values from 2131232310 to 2131232327 are unassigned. A new entry that keeps names and values
   * in the same order would have to go after this one with a higher value.
   */
  public static final int video_common_share = 2131232328;
}
