package com.klt.host.app;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class MipmapRes {
    public static final int host_icon_auth_enterprise_little = R.mipmap.host_icon_auth_enterprise_little;
    public static final int host_icon_auth_individual_little = R.mipmap.host_icon_auth_individual_little;
    public static final int live_guding_head = R.mipmap.live_guding_head;
}
