package com.huawei.android.klt.widget.dialog.bottom;

import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * A sheet that slides up from the bottom of the screen.
 */
public class BottomDialog extends BaseBottomDialog {
}
