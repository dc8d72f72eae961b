package app.client.android.base.ui;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class Styles {
    public static final int kltDateSelectDialogStyle = R.style.kltDateSelectDialogStyle;
}
