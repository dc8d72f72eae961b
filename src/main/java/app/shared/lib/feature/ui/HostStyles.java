package app.shared.lib.feature.ui;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class HostStyles {
    public static final int HostDefaultBottomDialog = R.style.HostDefaultBottomDialog;
}
