package com.host.app.core.member.dialog;

import android.content.Context;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * Tells the user that the account cancellation was withdrawn after the phone was verified, and
 * that the account can be used again.
 */
public class ResultDialog extends CommonDialog {

    public ResultDialog(Context context) {
        super(context);
        hideIcon();
        setTitleText(context.getString(R.string.host_cancellation_revoked_title));
        setMessage(context.getString(R.string.host_cancellation_revoked_tips));
        setSingleButton(context.getString(R.string.host_i_know), (dialog, which) -> dismiss());
    }
}
