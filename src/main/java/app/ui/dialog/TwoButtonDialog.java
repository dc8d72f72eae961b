/*
 * CommonDialog variant that keeps a handle to the bottom separator view and adds setButtons.
 * setButtons sets both button labels and the positive listener, passes GONE to setTitleVisibility,
 * and hides the message and the separator.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.resource.drawable.Ids;

public class TwoButtonDialog extends CommonDialog {
    public View bottomSeparatorLine;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up after super.initView(); setButtons dereferences it, so initView must have run
        // before setButtons.
        bottomSeparatorLine = this.findViewById(Ids.dialog_bottom_separator_btn_line);
    }
    /**
     * 设置只有按钮的两按钮对话框
     */
    public void setButtons(String negative, String positive, DialogInterface.OnClickListener listener) {
        setNegativeText(negative);
        setTitleVisibility(View.GONE);
        setPositiveButton(positive, listener);
        bottomSeparatorLine.setVisibility(View.GONE);
        getMessageView().setVisibility(View.GONE);
    }
}
