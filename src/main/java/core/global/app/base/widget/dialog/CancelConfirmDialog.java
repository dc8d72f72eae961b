package core.global.app.base.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * Asks whether to go on with an action (for an account in cancellation: withdraw the cancellation
 * and sign in). Confirm closes the dialog and then calls the listener; cancel only closes it.
 */
public class CancelConfirmDialog extends CommonDialog {
    public OnConfirmListener onConfirm;

    public CancelConfirmDialog(Context context) {
        super(context);
        hideIcon();
        setNegativeButton(context.getString(R.string.host_btn_cancel), (dialog, which) -> dismiss());
        setPositiveButton(context.getString(R.string.host_btn_confirm), (dialog, which) -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.onConfirm();
            }
        });
    }

    public void setOnConfirm(OnConfirmListener listener) {
        this.onConfirm = listener;
    }

    public void setTitleAndMessage(String title, String message) {
        setTitleText(title);
        setTitleVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        setMessage(message);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
