package app.core;

import com.huawei.android.klt.R;

/**
 * String ids of the shared network messages.
 */
public final class CoreStringRes {
    public static final int host_network_error = R.string.host_network_error;
    public static final int host_network_error_504 = R.string.host_network_error_504;

    private CoreStringRes() {
    }
}
