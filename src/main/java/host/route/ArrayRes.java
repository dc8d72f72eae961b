/*
 * Exposes eleven array resource IDs from the app's R under host.route names. Each field is only a
 * handle: Resources.getStringArray, getIntArray or obtainTypedArray reads the items, and which one
 * fits depends on what the array resource holds.
 */
package host.route;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class ArrayRes {
    public static final int center_course_cancel_dialog = R.array.center_course_cancel_dialog;
    public static final int center_map_resource_type = R.array.center_map_resource_type;
    public static final int host_cancellation_reason = R.array.host_cancellation_reason;
    public static final int host_school_size = R.array.host_school_size;
    public static final int host_tab_alias = R.array.host_tab_alias;
    /**
     * If host_tab_src lists drawables, obtainTypedArray with getResourceId yields their IDs.
     */
    public static final int host_tab_src = R.array.host_tab_src;
    public static final int host_tab_title = R.array.host_tab_title;
    public static final int me_icon_list = R.array.me_icon_list;
    public static final int me_icon_visitor_list = R.array.me_icon_visitor_list;
    public static final int me_leisure_sentence = R.array.me_leisure_sentence;
    public static final int me_space_tab = R.array.me_space_tab;
}
