package lib.klt.common.host;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class HostDrawable {
    public static final int host_splash = R.drawable.host_splash;
}
