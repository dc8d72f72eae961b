/*
 * Thirteen image resource ids copied from R.drawable into constants of one class, read when
 * Drawables is first initialized; callers use these fields in place of R.
 */
package app.client.android.base.ui;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class Drawables {
    public static final int common_school_member = R.drawable.common_school_member;
    /**
     * This field and the next six common_state_ fields are seven separate R.drawable ids, one for
     * each R entry of the same name.
     */
    public static final int common_state_empty_data = R.drawable.common_state_empty_data;
    public static final int common_state_failed_to_load = R.drawable.common_state_failed_to_load;
    public static final int common_state_no_network = R.drawable.common_state_no_network;
    public static final int common_state_no_permission = R.drawable.common_state_no_permission;
    public static final int common_state_search_not_result = R.drawable.common_state_search_not_result;
    public static final int common_state_server_err_500 = R.drawable.common_state_server_err_500;
    public static final int common_state_under_construction = R.drawable.common_state_under_construction;
    public static final int dialog_agreement_login_confirm_disable = R.drawable.dialog_agreement_login_confirm_disable;
    public static final int host_common_department = R.drawable.host_common_department;
    /**
     * Same R id as DrawableRes.host_icon_avatar.
     */
    public static final int host_icon_avatar = R.drawable.host_icon_avatar;
    /**
     * The _dark entry below is its own id. A caller picks one of the two; nothing here chooses
     * between them.
     */
    public static final int host_shape_state_retry = R.drawable.host_shape_state_retry;
    public static final int host_shape_state_retry_dark = R.drawable.host_shape_state_retry_dark;
}
