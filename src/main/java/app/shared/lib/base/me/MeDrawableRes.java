package app.shared.lib.base.me;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class MeDrawableRes {
    public static final int common_placeholder = R.drawable.common_placeholder;
    public static final int me_icon_email = R.drawable.me_icon_email;
    public static final int me_icon_phone = R.drawable.me_icon_phone;
}
