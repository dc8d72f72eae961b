package app.platform.client.base.res;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class HostStyleIds {
    public static final int HostBaseCenterEditDialog = R.style.HostBaseCenterEditDialog;
    public static final int HostDefaultBottomDialog = R.style.HostDefaultBottomDialog;
}
