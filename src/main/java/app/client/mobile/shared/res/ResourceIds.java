package app.client.mobile.shared.res;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class ResourceIds {
    public static final int host_link_jump_tip = R.string.host_link_jump_tip;
}
