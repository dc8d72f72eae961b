/*
 * Exposes thirty-nine drawable resource IDs from the app's R under host.route names. Each is an
 * int handle for setBackgroundResource, setImageResource or getDrawable. When a resource is a
 * state list, the view picks the image to draw from its own state, such as checked or selected.
 */
package host.route;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class SelectorRes {
    /**
     * Reads the same R.drawable.common_school as RouteDrawables.common_school, so both fields hold
     * one value and compare equal.
     */
    public static final int common_school = R.drawable.common_school;
    public static final int host_checkbox = R.drawable.host_checkbox;
    public static final int host_equity_child_bg = R.drawable.host_equity_child_bg;
    public static final int host_equity_line_bg = R.drawable.host_equity_line_bg;
    public static final int host_equity_no = R.drawable.host_equity_no;
    public static final int host_equity_parent_bg = R.drawable.host_equity_parent_bg;
    public static final int host_equity_yes = R.drawable.host_equity_yes;
    public static final int host_map_white_bg = R.drawable.host_map_white_bg;
    /**
     * host_nav_more_down, host_nav_more_up and host_nav_more_up_light are three independent
     * drawables, each set by its own ID.
     */
    public static final int host_nav_more_down = R.drawable.host_nav_more_down;
    public static final int host_nav_more_up = R.drawable.host_nav_more_up;
    public static final int host_nav_more_up_light = R.drawable.host_nav_more_up_light;
    /**
     * The four names esteemed, experience, specialization and standard each appear in three
     * drawables here: an equity background, an info background and an info head background.
     */
    public static final int host_school_equity_esteemed_bg = R.drawable.host_school_equity_esteemed_bg;
    public static final int host_school_equity_experience_bg = R.drawable.host_school_equity_experience_bg;
    public static final int host_school_equity_specialization_bg = R.drawable.host_school_equity_specialization_bg;
    public static final int host_school_equity_standard_bg = R.drawable.host_school_equity_standard_bg;
    public static final int host_school_info_esteemed_bg = R.drawable.host_school_info_esteemed_bg;
    public static final int host_school_info_esteemed_head_bg = R.drawable.host_school_info_esteemed_head_bg;
    public static final int host_school_info_experience_bg = R.drawable.host_school_info_experience_bg;
    public static final int host_school_info_experience_head_bg = R.drawable.host_school_info_experience_head_bg;
    public static final int host_school_info_specialization_bg = R.drawable.host_school_info_specialization_bg;
    public static final int host_school_info_specialization_head_bg = R.drawable.host_school_info_specialization_head_bg;
    public static final int host_school_info_standard_bg = R.drawable.host_school_info_standard_bg;
    public static final int host_school_info_standard_head_bg = R.drawable.host_school_info_standard_head_bg;
    public static final int host_school_left_specialization_back_auto = R.drawable.host_school_left_specialization_back_auto;
    /**
     * host_shape_login_input_bg and host_shape_login_error_input_bg are distinct IDs, and nothing
     * in this class links one state to the other.
     */
    public static final int host_shape_login_error_input_bg = R.drawable.host_shape_login_error_input_bg;
    public static final int host_shape_login_input_bg = R.drawable.host_shape_login_input_bg;
    public static final int host_shape_selected_school_bg = R.drawable.host_shape_selected_school_bg;
    /**
     * host_shape_unselect_school_bg and host_shape_unselect_school_bg1 are separate resources with
     * their own IDs, so editing one leaves the other's look unchanged.
     */
    public static final int host_shape_unselect_school_bg = R.drawable.host_shape_unselect_school_bg;
    public static final int host_shape_unselect_school_bg1 = R.drawable.host_shape_unselect_school_bg1;
    public static final int host_shape_white_bg = R.drawable.host_shape_white_bg;
    /**
     * Nine tab fields follow: five plain ones (center, home, knowledge, me, video) and four dark
     * ones (center, home, knowledge, me).
     */
    public static final int host_tab_center_selector = R.drawable.host_tab_center_selector;
    public static final int host_tab_dark_center_selector = R.drawable.host_tab_dark_center_selector;
    public static final int host_tab_dark_home_selector = R.drawable.host_tab_dark_home_selector;
    public static final int host_tab_dark_knowledge_selector = R.drawable.host_tab_dark_knowledge_selector;
    public static final int host_tab_dark_me_selector = R.drawable.host_tab_dark_me_selector;
    public static final int host_tab_home_selector = R.drawable.host_tab_home_selector;
    public static final int host_tab_knowledge_selector = R.drawable.host_tab_knowledge_selector;
    public static final int host_tab_me_selector = R.drawable.host_tab_me_selector;
    public static final int host_tab_video_selector = R.drawable.host_tab_video_selector;
}
