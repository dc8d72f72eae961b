package app.common.base.modules.widget;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class Colors {
    public static final int host_fb5446 = R.color.host_fb5446;
    public static final int host_white = R.color.host_white;
}
