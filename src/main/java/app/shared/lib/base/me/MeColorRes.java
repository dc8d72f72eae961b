package app.shared.lib.base.me;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class MeColorRes {
    public static final int host_main_color = R.color.host_main_color;
}
