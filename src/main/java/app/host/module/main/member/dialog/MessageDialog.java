package app.host.module.main.member.dialog;

import android.content.Context;
import android.view.View;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * A message without a title and with a single "I know" button.
 */
public class MessageDialog extends CommonDialog {

    public MessageDialog(Context context) {
        super(context);
        hideIcon();
        setTitleVisibility(View.GONE);
        setSingleButton(context.getString(R.string.host_i_know), (dialog, which) -> dismiss());
    }
}
