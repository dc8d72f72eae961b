package host.route.base.common.res;

import com.huawei.android.klt.R;

/**
 * Dimensions of the app, taken from R.
 */
public final class HostDimenIds {
    public static final int host_bg_min_height = R.dimen.host_bg_min_height;
}
