package app.host.shared.base.widget;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class HostMipmapRes {
    public static final int host_sign_swipe_loading_fail = R.mipmap.host_sign_swipe_loading_fail;
}
