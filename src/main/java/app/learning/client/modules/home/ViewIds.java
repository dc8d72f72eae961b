/*
 * Exposes view ids from R under the same names as plain constants of this home package, so code
 * here can use them without referring to R directly.
 */
package app.learning.client.modules.home;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class ViewIds {
    /**
     * Each constant holds exactly the matching R.id value, and names keep R's mixed styles, such
     * as ivLearnLikePlus next to iv_more.
     */
    public static final int history_container = R.id.history_container;
    public static final int iv_add_calendar = R.id.iv_add_calendar;
    public static final int iv_box = R.id.iv_box;
    public static final int iv_certified_cover = R.id.iv_certified_cover;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_map_tag = R.id.iv_map_tag;
    public static final int iv_more = R.id.iv_more;
    public static final int iv_select_delete = R.id.iv_select_delete;
    public static final int iv_sort = R.id.iv_sort;
    public static final int ivLearnLikePlus = R.id.ivLearnLikePlus;
    public static final int ivLink = R.id.ivLink;
    public static final int ll_add_calendar = R.id.ll_add_calendar;
    public static final int ll_team_study = R.id.ll_team_study;
    public static final int progress_course = R.id.progress_course;
    public static final int recycler_filter = R.id.recycler_filter;
    public static final int sh_card = R.id.sh_card;
    public static final int tv_calendar = R.id.tv_calendar;
    public static final int tv_continue_certified = R.id.tv_continue_certified;
    public static final int tv_filter_title = R.id.tv_filter_title;
    public static final int tv_go_to_study = R.id.tv_go_to_study;
    public static final int tv_hint_content = R.id.tv_hint_content;
    public static final int tv_history = R.id.tv_history;
    public static final int tv_progress = R.id.tv_progress;
    public static final int tv_progress_map = R.id.tv_progress_map;
    public static final int tv_right_btn = R.id.tv_right_btn;
    public static final int tv_select = R.id.tv_select;
    public static final int tv_sort = R.id.tv_sort;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_team = R.id.tv_team;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_type = R.id.tv_type;
    public static final int tv_un_select = R.id.tv_un_select;
    public static final int tvName = R.id.tvName;
}
