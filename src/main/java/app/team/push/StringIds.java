/*
 * Gives string and array resource ids of the app a name in this package, each field holding the
 * value of the R entry of the same name. The fields are resource ids, not text, so callers turn
 * them into words through a Context or Resources, for example with getString.
 */
package app.team.push;

import com.huawei.android.klt.R;

/**
 * Array resources and string resources of the app, taken from R.
 */
public final class StringIds {
    /**
     * All fields but the last come from R.string and so resolve with getString; a field added here
     * must take its value from the R class matching the resource kind, or the lookup fails at run
     * time.
     */
    public static final int center_live_status_ended = R.string.center_live_status_ended;
    public static final int home_card_reserved_count = R.string.home_card_reserved_count;
    public static final int home_card_seen_count = R.string.home_card_seen_count;
    public static final int home_live_ongoing_time = R.string.home_live_ongoing_time;
    public static final int home_live_reserve = R.string.home_live_reserve;
    public static final int home_live_reserved = R.string.home_live_reserved;
    public static final int home_live_start_time = R.string.home_live_start_time;
    public static final int home_live_status_ongoing = R.string.home_live_status_ongoing;
    public static final int home_live_status_unstart = R.string.home_live_status_unstart;
    public static final int host_network_weak_error_toast = R.string.host_network_weak_error_toast;
    public static final int host_xlistview_footer_hint_loading = R.string.host_xlistview_footer_hint_loading;
    /**
     * Dialog labels and messages such as interactive_cancel and interactive_confirm resolve to
     * plain CharSequence text that can be passed to the CommonDialog button and message setters.
     */
    public static final int interactive_cancel = R.string.interactive_cancel;
    public static final int interactive_confirm = R.string.interactive_confirm;
    public static final int interactive_course = R.string.interactive_course;
    public static final int interactive_create_home_team = R.string.interactive_create_home_team;
    public static final int interactive_detail_my_team_create_team_fail = R.string.interactive_detail_my_team_create_team_fail;
    public static final int interactive_detail_my_team_create_team_success = R.string.interactive_detail_my_team_create_team_success;
    public static final int interactive_exam = R.string.interactive_exam;
    public static final int interactive_home_team_learning = R.string.interactive_home_team_learning;
    public static final int interactive_i_created = R.string.interactive_i_created;
    public static final int interactive_i_joined = R.string.interactive_i_joined;
    public static final int interactive_list_data_statics_text = R.string.interactive_list_data_statics_text;
    public static final int interactive_loading_no_more_study_groups_text = R.string.interactive_loading_no_more_study_groups_text;
    public static final int interactive_loading_please_wait_text = R.string.interactive_loading_please_wait_text;
    public static final int interactive_none_list_data_statics_text = R.string.interactive_none_list_data_statics_text;
    public static final int live_network_die = R.string.live_network_die;
    public static final int live_playback_current_playing = R.string.live_playback_current_playing;
    public static final int live_playback_min = R.string.live_playback_min;
    /**
     * The only array resource here, from R.array: it must be read with getStringArray (or
     * obtainTypedArray), since getString on an array id throws a resource-not-found error.
     */
    public static final int me_space_tab = R.array.me_space_tab;
}
