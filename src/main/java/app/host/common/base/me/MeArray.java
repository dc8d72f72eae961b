package app.host.common.base.me;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class MeArray {
    public static final int me_msg_type = R.array.me_msg_type;
}
