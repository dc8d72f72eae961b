/*
 * Adds a numeric code field and a "Get code" link under the message of the shared dialog, and
 * sends both the link and the confirm button to one listener. The listener is read at click time,
 * so setOnVerifyListener may be called after construction; while it is null, both clicks do
 * nothing. Confirm does not close the dialog, so the caller checks the code and then calls
 * dismissDialog. Cancel goes through dismissDialog, so the keyboard is hidden as well.
 */
package app.host.module.main.member.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * Verifies the e-mail address of an account before its cancellation is withdrawn: "Get code"
 * asks for a code to be sent to the address, and confirm hands the typed code to the listener.
 * The dialog stays open until the caller closes it with dismissDialog.
 */
public class VerifyCodeDialog extends CommonDialog {
    public final String email;
    public EditText codeInput;
    public TextView resendView;
    public OnVerifyListener onVerifyListener;

    public VerifyCodeDialog(Context context, String email) {
        super(context);
        this.email = email;
        setCanceledOnTouchOutside(false);
        hideIcon();
        setTitleText(context.getString(R.string.host_verify_account_title));
        // A null email is shown as an empty string rather than as the text "null" in the formatted
        // tips.
        setMessage(context.getString(R.string.host_verify_email_tips, email == null ? "" : email));

        codeInput = new EditText(context);
        codeInput.setHint(R.string.host_input_code);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input longer than eight characters is cut off, whether it is typed or pasted.
        codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        codeInput.setSingleLine(true);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dp converts to pixels for this screen, for example 12 dp at density 2.0 gives 24 px.
        inputParams.topMargin = dp(12);
        // contentLayout comes from the base dialog; the field and then the link are added below
        // its existing content, in that order.
        contentLayout.addView(codeInput, inputParams);

        resendView = new TextView(context);
        resendView.setText(R.string.host_get_code);
        resendView.setTextColor(Color.parseColor("#0D94FF"));
        resendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        resendView.setGravity(Gravity.END);
        resendView.setPadding(0, dp(8), 0, dp(8));
        // The click only reports the request. Sending the code, and any change to this link, is
        // left to the listener, which can reach the link through resendView.
        resendView.setOnClickListener(v -> {
            if (onVerifyListener != null) {
                onVerifyListener.onResend();
            }
        });
        contentLayout.addView(resendView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setNegativeButton(context.getString(R.string.host_btn_cancel), (dialog, which) -> dismissDialog());
        setPositiveButton(context.getString(R.string.host_btn_confirm), (dialog, which) -> {
            if (onVerifyListener != null) {
                // The listener gets the field's live Editable, which may be empty; no length or
                // content check is made here.
                onVerifyListener.onComplete(codeInput.getText());
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.onVerifyListener = listener;
    }

    /**
     * Hides the keyboard and closes the dialog.
     */
    public void dismissDialog() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden through the field's window token before the dismiss, while
            // the field is still attached.
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
        // The isShowing check makes a second call, for example cancel after the caller has already
        // closed the dialog, do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates it, for example 8 dp at density
        // 1.5 gives 12.0 and then 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getContext().getResources().getDisplayMetrics());
    }

    public interface OnVerifyListener {
        void onComplete(Editable code);

        void onResend();
    }
}
