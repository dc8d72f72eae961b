package com.huawei.android.klt.member.dialog;

import android.content.Context;
import android.view.View;

import app.ui.dialog.CommonDialog;

/**
 * Tells the user about an account cancellation: a title, a message and one button that closes
 * the dialog. The texts come from setContent.
 */
public class CancellationDialog extends CommonDialog {

    public CancellationDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        hideIcon();
        setSingleButton(context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }

    public void setContent(String title, String message) {
        setTitleText(title);
        setTitleVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        setMessage(message);
    }
}
