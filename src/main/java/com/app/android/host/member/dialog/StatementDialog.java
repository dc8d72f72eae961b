package com.app.android.host.member.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * A statement the user confirms or declines: a title, the statement text, and "Think again"
 * (cancel) and "Confirm" buttons. Both buttons close the dialog before the listener is told.
 */
public class StatementDialog extends CommonDialog {
    public ActionListener listener;

    public StatementDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        hideIcon();
        setNegativeButton(context.getString(R.string.host_think_again), (dialog, which) -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(getNegativeButton());
            }
        });
        setPositiveButton(context.getString(R.string.host_btn_confirm), (dialog, which) -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getPositiveButton());
            }
        });
    }

    public void setContent(String title, String message) {
        setTitleText(title);
        setTitleVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        setMessage(message, true);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
