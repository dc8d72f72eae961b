/*
 * Holds constants equal to the R.layout ids of the same names, grouped by their resource name
 * prefix, with no logic. A field name copies its resource name exactly, so renaming or removing a
 * layout file means changing its field here too.
 */
package app.resources;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class LayoutIds {
    /**
     * The only entry without a group prefix.
     */
    public static final int fragment_float = R.layout.fragment_float;
    /**
     * The home_ group runs through home_select_section_item.
     */
    public static final int home_filter_pop_view = R.layout.home_filter_pop_view;
    public static final int home_list_item_study_room = R.layout.home_list_item_study_room;
    public static final int home_search_hint_item = R.layout.home_search_hint_item;
    public static final int home_search_history_item = R.layout.home_search_history_item;
    public static final int home_section_crumb_view = R.layout.home_section_crumb_view;
    public static final int home_select_section_item = R.layout.home_select_section_item;
    /**
     * The only host_ entry in this class.
     */
    public static final int host_bottom_xinde_dialog = R.layout.host_bottom_xinde_dialog;
    /**
     * The three interactive_ entries are item layouts; the item backgrounds are in DrawableIds.
     */
    public static final int interactive_list_item_banner = R.layout.interactive_list_item_banner;
    public static final int interactive_recyclerview_item_layout = R.layout.interactive_recyclerview_item_layout;
    public static final int interactive_task_recyclerview_item_layout = R.layout.interactive_task_recyclerview_item_layout;
    /**
     * The layout_ group; layout_speed_item and layout_speed_land_item are its only pair of
     * variants.
     */
    public static final int layout_live_notification_playing = R.layout.layout_live_notification_playing;
    public static final int layout_live_operate_view = R.layout.layout_live_operate_view;
    public static final int layout_mrtc_member_item = R.layout.layout_mrtc_member_item;
    public static final int layout_speed_item = R.layout.layout_speed_item;
    public static final int layout_speed_land_item = R.layout.layout_speed_land_item;
    /**
     * The live_ group runs from here to live_xianliu_dialog and holds most of the entries.
     */
    public static final int live_activity_floating_editor = R.layout.live_activity_floating_editor;
    public static final int live_base_layout = R.layout.live_base_layout;
    public static final int live_btn_audio_mode = R.layout.live_btn_audio_mode;
    public static final int live_btn_bullet_screen = R.layout.live_btn_bullet_screen;
    public static final int live_btn_emotion = R.layout.live_btn_emotion;
    public static final int live_btn_more_setting = R.layout.live_btn_more_setting;
    public static final int live_btn_playing_speed = R.layout.live_btn_playing_speed;
    public static final int live_btn_video_mode = R.layout.live_btn_video_mode;
    /**
     * Pair of variants, the second with an _h suffix.
     */
    public static final int live_container_prepare = R.layout.live_container_prepare;
    public static final int live_container_prepare_h = R.layout.live_container_prepare_h;
    /**
     * Pair of variants, the second with an _end suffix.
     */
    public static final int live_detail_more = R.layout.live_detail_more;
    public static final int live_detail_more_end = R.layout.live_detail_more_end;
    public static final int live_fragment_appointment = R.layout.live_fragment_appointment;
    public static final int live_fragment_llist = R.layout.live_fragment_llist;
    public static final int live_fragment_push_introduce = R.layout.live_fragment_push_introduce;
    public static final int live_full_screen_watch_list_layout = R.layout.live_full_screen_watch_list_layout;
    public static final int live_fullscreen_audio_mode_layout = R.layout.live_fullscreen_audio_mode_layout;
    public static final int live_fullscreen_back_mode = R.layout.live_fullscreen_back_mode;
    public static final int live_fullscreen_bottom_bar = R.layout.live_fullscreen_bottom_bar;
    public static final int live_fullscreen_switch_button = R.layout.live_fullscreen_switch_button;
    public static final int live_fullscreen_title_bar = R.layout.live_fullscreen_title_bar;
    public static final int live_fullscreen_top_controller_layout = R.layout.live_fullscreen_top_controller_layout;
    /**
     * Pair with live_v_person_info further down; live_person_info is a separate entry.
     */
    public static final int live_h_person_info = R.layout.live_h_person_info;
    public static final int live_input_msg_bar = R.layout.live_input_msg_bar;
    public static final int live_item_watch_list = R.layout.live_item_watch_list;
    public static final int live_main_loading_layout = R.layout.live_main_loading_layout;
    public static final int live_page_top_bar = R.layout.live_page_top_bar;
    public static final int live_person_info = R.layout.live_person_info;
    public static final int live_playback_list_content = R.layout.live_playback_list_content;
    /**
     * The _v entry comes before the _h one here, so this part of the list is not strictly
     * alphabetical.
     */
    public static final int live_playback_list_item_v = R.layout.live_playback_list_item_v;
    public static final int live_playback_list_item_h = R.layout.live_playback_list_item_h;
    public static final int live_floating_editor_layout = R.layout.live_floating_editor_layout;
    public static final int live_player_view_layout = R.layout.live_player_view_layout;
    /**
     * Two separate entries, the second with the suffix 2.
     */
    public static final int live_pop_close = R.layout.live_pop_close;
    public static final int live_pop_close2 = R.layout.live_pop_close2;
    public static final int live_pop_not_login = R.layout.live_pop_not_login;
    public static final int live_pop_pick_take_photo = R.layout.live_pop_pick_take_photo;
    public static final int live_pop_replay_xinde_list_item = R.layout.live_pop_replay_xinde_list_item;
    /**
     * A base entry followed by two numbered content entries.
     */
    public static final int live_pop_setting_beauty = R.layout.live_pop_setting_beauty;
    public static final int live_pop_setting_beauty_content1 = R.layout.live_pop_setting_beauty_content1;
    public static final int live_pop_setting_beauty_content2 = R.layout.live_pop_setting_beauty_content2;
    public static final int live_pop_xinde_mark = R.layout.live_pop_xinde_mark;
    public static final int live_pop_xinde_mark_view = R.layout.live_pop_xinde_mark_view;
    public static final int live_portrait_more_setting = R.layout.live_portrait_more_setting;
    public static final int live_portrait_playback_progress_stage = R.layout.live_portrait_playback_progress_stage;
    public static final int live_privacy_layout = R.layout.live_privacy_layout;
    public static final int live_setting_feedback_item = R.layout.live_setting_feedback_item;
    public static final int live_setting_report_item = R.layout.live_setting_report_item;
    public static final int live_settting_item_playing_in_small_window = R.layout.live_settting_item_playing_in_small_window;
    public static final int live_small_window_show_note = R.layout.live_small_window_show_note;
    public static final int live_top_video_controller_bar_layout = R.layout.live_top_video_controller_bar_layout;
    public static final int live_top_video_controller_root_layout = R.layout.live_top_video_controller_root_layout;
    public static final int live_unpush_top_bar = R.layout.live_unpush_top_bar;
    public static final int live_v_person_info = R.layout.live_v_person_info;
    public static final int live_video_top_window_layout = R.layout.live_video_top_window_layout;
    public static final int live_watch_people_list = R.layout.live_watch_people_list;
    public static final int live_watcher_list_btn_layout = R.layout.live_watcher_list_btn_layout;
    public static final int live_xianliu_dialog = R.layout.live_xianliu_dialog;
    /**
     * The me_ group of three entries.
     */
    public static final int me_creation_item_view = R.layout.me_creation_item_view;
    public static final int me_main_bottom_item = R.layout.me_main_bottom_item;
    public static final int me_main_count_item = R.layout.me_main_count_item;
    /**
     * The popup_ group closes the list; the filter item comes in plain, select and unselect
     * variants.
     */
    public static final int popup_filter_item = R.layout.popup_filter_item;
    public static final int popup_filter_select_item = R.layout.popup_filter_select_item;
    public static final int popup_filter_unselect_item = R.layout.popup_filter_unselect_item;
    public static final int popup_sort_item = R.layout.popup_sort_item;

    /**
     * Private constructor: only the static fields are meant to be used.
     */
    private LayoutIds() {
    }
}
