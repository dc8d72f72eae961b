/*
 * Re-exports the home screen's string resource ids from R as constants with the same names. Each
 * field is only an int id, and the text itself comes from Context.getString or TextView.setText.
 */
package app.platform.android.common.home;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class HomeStrings {
    /**
     * Any placeholders live in the resource text, so when a caller formats one of these strings,
     * the arguments it passes must match the ones the resource declares.
     */
    public static final int home_manager_data_update_date = R.string.home_manager_data_update_date;
    public static final int home_managers_completed_rate = R.string.home_managers_completed_rate;
    public static final int home_managers_data_all = R.string.home_managers_data_all;
    public static final int home_managers_data_month = R.string.home_managers_data_month;
    public static final int home_managers_data_week = R.string.home_managers_data_week;
    public static final int home_managers_department_total = R.string.home_managers_department_total;
    public static final int home_managers_learning_rate = R.string.home_managers_learning_rate;
    public static final int home_school_create_date = R.string.home_school_create_date;
    public static final int home_task_all_have = R.string.home_task_all_have;
    public static final int home_task_month_have = R.string.home_task_month_have;
    public static final int home_task_week_have = R.string.home_task_week_have;
}
