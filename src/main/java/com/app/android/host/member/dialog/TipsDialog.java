package com.app.android.host.member.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * A notice with a title, a message and one "I know" button. The message may hold simple HTML
 * (font colours); line breaks in it are kept.
 */
public class TipsDialog extends CommonDialog {
    public ConfirmListener listener;

    public TipsDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        hideIcon();
        setSingleButton(context.getString(R.string.host_i_know), (dialog, which) -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getSingleButton());
            }
        });
    }

    public void setContent(String title, String message) {
        setTitleText(title);
        setTitleVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        String html = message == null ? "" : message.replace("\n", "<br/>");
        setMessage(Html.fromHtml(html));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(View view);
    }
}
