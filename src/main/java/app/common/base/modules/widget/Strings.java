/*
 * Gives widget code int aliases of string resource ids from R, each field carrying the same name
 * as its resource and set to the matching R.string id when the class initialises. The class holds
 * only these ids; a caller still needs a Context or Resources to turn an id into text.
 */
package app.common.base.modules.widget;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class Strings {
    public static final int host_department = R.string.host_department;
    public static final int host_department_more_departments = R.string.host_department_more_departments;
    public static final int host_department_tucked = R.string.host_department_tucked;
    /**
     * Each alias must name an id that exists in R, so a renamed or deleted resource breaks the
     * build here.
     */
    public static final int host_empty_error_404 = R.string.host_empty_error_404;
    public static final int host_empty_no_right = R.string.host_empty_no_right;
    public static final int host_hint_loading = R.string.host_hint_loading;
    public static final int host_loading_login = R.string.host_loading_login;
    public static final int host_my_certificate_loading_text = R.string.host_my_certificate_loading_text;
    public static final int host_no_department = R.string.host_no_department;
    public static final int host_resource_not_exist = R.string.host_resource_not_exist;
    public static final int host_resource_viewed_students = R.string.host_resource_viewed_students;
    public static final int host_school_member = R.string.host_school_member;
    public static final int host_server_err_500 = R.string.host_server_err_500;
    public static final int host_specified_person_view = R.string.host_specified_person_view;
    public static final int host_state_empty = R.string.host_state_empty;
    public static final int host_state_no_network = R.string.host_state_no_network;
    public static final int host_state_not_create = R.string.host_state_not_create;
    public static final int host_state_page_failed = R.string.host_state_page_failed;
    public static final int host_state_upcoming = R.string.host_state_upcoming;
    public static final int host_to_login = R.string.host_to_login;
}
