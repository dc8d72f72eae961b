/*
 * Copies a set of R.string ids into static int fields, so that other code can name the app's
 * strings through this class; each field is assigned its R.string value when the class is first
 * loaded and holds nothing else.
 */
package app.host.shared.base.res;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class HostStringIds {
    /**
     * Each field name repeats the name of its R.string entry exactly, so a string renamed or
     * removed in the resources makes this class fail to compile until the matching field here is
     * changed too.
     */
    public static final int host_department = R.string.host_department;
    public static final int host_department_more_departments = R.string.host_department_more_departments;
    public static final int host_department_tucked = R.string.host_department_tucked;
    /**
     * The host_intearal_ fields and the host_integral_ fields further down are distinct groups
     * with distinct R entries; a caller must use the prefix under which its string is declared, as
     * the two do not alias each other.
     */
    public static final int host_intearal_acquired = R.string.host_intearal_acquired;
    public static final int host_intearal_added_today = R.string.host_intearal_added_today;
    public static final int host_intearal_call1 = R.string.host_intearal_call1;
    public static final int host_intearal_class = R.string.host_intearal_class;
    public static final int host_intearal_course = R.string.host_intearal_course;
    public static final int host_intearal_earn_points = R.string.host_intearal_earn_points;
    public static final int host_intearal_exam = R.string.host_intearal_exam;
    public static final int host_intearal_go_guard = R.string.host_intearal_go_guard;
    public static final int host_intearal_go_incubation = R.string.host_intearal_go_incubation;
    public static final int host_intearal_go_replenish = R.string.host_intearal_go_replenish;
    public static final int host_intearal_guard = R.string.host_intearal_guard;
    /**
     * host_intearal_hour, host_intearal_minute and host_intearal_second are three separate ids;
     * this class does no formatting, so any arguments those strings take come from the caller
     * through the usual getString(id, args) calls.
     */
    public static final int host_intearal_hour = R.string.host_intearal_hour;
    public static final int host_intearal_incubating = R.string.host_intearal_incubating;
    public static final int host_intearal_incubation = R.string.host_intearal_incubation;
    public static final int host_intearal_jobs = R.string.host_intearal_jobs;
    public static final int host_intearal_later_incubating = R.string.host_intearal_later_incubating;
    public static final int host_intearal_later_replenishing_energy = R.string.host_intearal_later_replenishing_energy;
    public static final int host_intearal_later_under_guard = R.string.host_intearal_later_under_guard;
    public static final int host_intearal_learn_to_earn_points = R.string.host_intearal_learn_to_earn_points;
    public static final int host_intearal_learned = R.string.host_intearal_learned;
    public static final int host_intearal_minute = R.string.host_intearal_minute;
    public static final int host_intearal_owner_guard = R.string.host_intearal_owner_guard;
    public static final int host_intearal_owner_incubation = R.string.host_intearal_owner_incubation;
    public static final int host_intearal_owner_replenish = R.string.host_intearal_owner_replenish;
    public static final int host_intearal_replenish = R.string.host_intearal_replenish;
    public static final int host_intearal_replenishing_energy = R.string.host_intearal_replenishing_energy;
    public static final int host_intearal_schedule = R.string.host_intearal_schedule;
    public static final int host_intearal_second = R.string.host_intearal_second;
    public static final int host_intearal_share_to_earn_points = R.string.host_intearal_share_to_earn_points;
    public static final int host_intearal_shared = R.string.host_intearal_shared;
    public static final int host_intearal_sure_guard = R.string.host_intearal_sure_guard;
    public static final int host_intearal_sure_incubation = R.string.host_intearal_sure_incubation;
    public static final int host_intearal_sure_replenish = R.string.host_intearal_sure_replenish;
    public static final int host_intearal_to_learn = R.string.host_intearal_to_learn;
    public static final int host_intearal_to_share = R.string.host_intearal_to_share;
    public static final int host_intearal_under_guard = R.string.host_intearal_under_guard;
    public static final int host_intearal_upgrade_hint = R.string.host_intearal_upgrade_hint;
    public static final int host_intearal_value = R.string.host_intearal_value;
    /**
     * These host_integral_ ids sit beside the host_intearal_ ones above; the two groups are only
     * sorted together by name, and nothing here relates one entry to another.
     */
    public static final int host_integral_bonus = R.string.host_integral_bonus;
    public static final int host_integral_everyday_learning = R.string.host_integral_everyday_learning;
    public static final int host_integral_footer_no_more = R.string.host_integral_footer_no_more;
    public static final int host_integral_leaning = R.string.host_integral_leaning;
    public static final int host_integral_raiders = R.string.host_integral_raiders;
    public static final int host_integral_share_your_friends = R.string.host_integral_share_your_friends;
    public static final int host_integral_sign = R.string.host_integral_sign;
    public static final int host_integral_task = R.string.host_integral_task;
    public static final int host_integral_text_cancel_boost = R.string.host_integral_text_cancel_boost;
    public static final int host_integral_text_help = R.string.host_integral_text_help;
    public static final int host_integral_text_make_wish = R.string.host_integral_text_make_wish;
    public static final int host_integral_text_wish_comp_count = R.string.host_integral_text_wish_comp_count;
    public static final int host_integral_text_wished_open = R.string.host_integral_text_wished_open;
    public static final int host_share = R.string.host_share;
    /**
     * The host_sign_share_ group keeps one id per kind of item (class, course, document,
     * knowledge, learning map, live, small video); there is no lookup by kind here, so code
     * choosing among them picks the field itself.
     */
    public static final int host_sign_comp_btm_tips = R.string.host_sign_comp_btm_tips;
    public static final int host_sign_comp_count = R.string.host_sign_comp_count;
    public static final int host_sign_comp_first_dan_muk = R.string.host_sign_comp_first_dan_muk;
    public static final int host_sign_comp_time = R.string.host_sign_comp_time;
    public static final int host_sign_comp_time_not = R.string.host_sign_comp_time_not;
    public static final int host_sign_rankings = R.string.host_sign_rankings;
    public static final int host_sign_share_class = R.string.host_sign_share_class;
    public static final int host_sign_share_course = R.string.host_sign_share_course;
    public static final int host_sign_share_document = R.string.host_sign_share_document;
    public static final int host_sign_share_knowledge = R.string.host_sign_share_knowledge;
    public static final int host_sign_share_learning_map = R.string.host_sign_share_learning_map;
    public static final int host_sign_share_live = R.string.host_sign_share_live;
    public static final int host_sign_share_small_video = R.string.host_sign_share_small_video;
    /**
     * host_sing_comp_not starts with host_sing_, not host_sign_, matching its R entry, so a search
     * for the host_sign_ prefix will not find it.
     */
    public static final int host_sing_comp_not = R.string.host_sing_comp_not;
    /**
     * Every field is an int resource id, not text: resolving it needs a Context or Resources, and
     * resource ids can change from one build to the next, so they should not be stored
     * persistently.
     */
    public static final int host_xlistview_footer_hint_loading = R.string.host_xlistview_footer_hint_loading;
}
