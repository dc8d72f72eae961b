/*
 * Holds constants equal to the R.layout ids of the same names, so code can refer to these layouts
 * through this class. It has no logic; each value is read from R when the class is initialized.
 */
package app.resource.drawable;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class LayoutResIds {
    /**
     * The entries are in alphabetical order, the center_ ones first; keep that order when adding
     * one.
     */
    public static final int center_ability_action_dialog = R.layout.center_ability_action_dialog;
    public static final int center_ability_recommendation_item = R.layout.center_ability_recommendation_item;
    public static final int center_action_menu_item = R.layout.center_action_menu_item;
    public static final int center_dialog_description_position = R.layout.center_dialog_description_position;
    public static final int center_dialog_only_one_position = R.layout.center_dialog_only_one_position;
    public static final int center_item_course_exam_card = R.layout.center_item_course_exam_card;
    public static final int center_item_my_task_card_view = R.layout.center_item_my_task_card_view;
    public static final int center_item_recommend_job = R.layout.center_item_recommend_job;
    public static final int center_item_study_map_card = R.layout.center_item_study_map_card;
    public static final int center_list_item_card = R.layout.center_list_item_card;
    public static final int center_list_item_course_exam = R.layout.center_list_item_course_exam;
    public static final int center_list_item_learning_map = R.layout.center_list_item_learning_map;
    public static final int center_main_fragment = R.layout.center_main_fragment;
    public static final int center_map_link_resource_screening_dialog = R.layout.center_map_link_resource_screening_dialog;
    public static final int center_map_mission_resource_dialog = R.layout.center_map_mission_resource_dialog;
    public static final int center_map_progressbar = R.layout.center_map_progressbar;
    public static final int center_task_item_time = R.layout.center_task_item_time;
    /**
     * The only entry without the center_ prefix; it still sorts alphabetically after them.
     */
    public static final int host_widget_action_menu_item = R.layout.host_widget_action_menu_item;

    /**
     * Private constructor: only the static fields are meant to be used.
     */
    private LayoutResIds() {
    }
}
