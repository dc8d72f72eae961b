package com.vendor.mobile.app.widget;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class WidgetStyleRes {
    public static final int HostShareDialogTheme = R.style.HostShareDialogTheme;
}
