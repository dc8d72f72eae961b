package app.host.base.core.member.dialog;

import android.content.Context;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * Shown when a sign-in was refused because the account is already signed in on the most devices
 * allowed (server code 030059).
 */
public class DeviceLimitDialog extends CommonDialog {

    public DeviceLimitDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        hideIcon();
        setTitleText(context.getString(R.string.host_login_device_limit_title));
        setMessage(context.getString(R.string.host_login_device_limit_tips));
        setSingleButton(context.getString(R.string.host_i_know), (dialog, which) -> dismiss());
    }
}
