package app.resources;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class LiveDialogStyles {
    public static final int LiveMsgInputDialogTheme = R.style.LiveMsgInputDialogTheme;
    public static final int LiveNoTitleDialogTheme = R.style.LiveNoTitleDialogTheme;
}
