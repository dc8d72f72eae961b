/*
 * Exposes five string resource IDs from the app's R under host.route names; Context.getString
 * resolves each to text in the current locale.
 */
package host.route;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class RouteStrings {
    public static final int host_input_hint = R.string.host_input_hint;
    public static final int host_input_right_toast = R.string.host_input_right_toast;
    public static final int host_input_toast = R.string.host_input_toast;
    public static final int host_man = R.string.host_man;
    public static final int host_women = R.string.host_women;
}
