package host.route;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class RouteDrawables {
    public static final int common_default_avatar = R.drawable.common_default_avatar;
    public static final int common_school = R.drawable.common_school;
    public static final int common_school_sub = R.drawable.common_school_sub;
}
