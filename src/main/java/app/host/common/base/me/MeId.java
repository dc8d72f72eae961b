package app.host.common.base.me;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class MeId {
    public static final int tv_msg_num = R.id.tv_msg_num;
}
