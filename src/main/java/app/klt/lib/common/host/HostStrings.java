/*
 * Exposes five string resource ids named host_login_type_ as public static final int fields. Each
 * copies the R.string field of the same name.
 */
package app.klt.lib.common.host;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class HostStrings {
    public static final int host_login_type_email = R.string.host_login_type_email;
    public static final int host_login_type_enterprise = R.string.host_login_type_enterprise;
    public static final int host_login_type_huawei = R.string.host_login_type_huawei;
    public static final int host_login_type_phone = R.string.host_login_type_phone;
    public static final int host_login_type_uniportal = R.string.host_login_type_uniportal;
}
