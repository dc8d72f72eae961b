package app.host.module.main.member.dialog;

import android.content.Context;

import app.ui.dialog.CommonDialog;

/**
 * Tells the user that the account cancellation was withdrawn after the e-mail code was verified,
 * and that the account can be used again.
 */
public class VerifySuccessDialog extends CommonDialog {

    public VerifySuccessDialog(Context context) {
        super(context);
        hideIcon();
        setTitleText(context.getString(com.huawei.android.klt.R.string.host_cancellation_revoked_title));
        setMessage(context.getString(com.huawei.android.klt.R.string.host_cancellation_revoked_tips));
        setSingleButton(context.getString(com.huawei.android.klt.R.string.host_i_know), (dialog, which) -> dismiss());
    }
}
