package com.huawei.android.klt.widget.imagepicker.core.check;

import android.content.Context;

import app.ui.toast.ToastUtils;

/**
 * Why an item of a preview can't be selected, with the message shown to the user.
 */
public class SelectableChecker {
    private final String message;

    public SelectableChecker(String message) {
        this.message = message;
    }

    /** Shows the reason as a toast; no reason shows nothing. */
    public static void show(Context context, SelectableChecker checker) {
        if (context == null || checker == null || checker.message == null) {
            return;
        }
        ToastUtils.makeToast(context, checker.message).show();
    }
}
