package lib.klt.common.host;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class HostMipmap {
    public static final int host_splash_hor = R.mipmap.host_splash_hor;
}
