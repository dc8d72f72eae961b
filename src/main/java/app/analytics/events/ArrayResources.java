/*
 * Five array resource ids copied from R.array into constants, so code can name them through this
 * class when it reads their items with the Resources array getters.
 */
package app.analytics.events;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class ArrayResources {
    public static final int all_classes_tab = R.array.all_classes_tab;
    public static final int all_live_tab = R.array.all_live_tab;
    public static final int exercise_degree = R.array.exercise_degree;
    public static final int exercise_status = R.array.exercise_status;
    public static final int exercise_type = R.array.exercise_type;
}
