/*
 * Adds a digit field and a "Get code" link under the message of CommonDialog's content layout,
 * then wires the buttons: cancel goes through dismissDialog, while "Get code" and confirm only
 * forward to the CodeInputListener given by setCodeInputListener.
 */
package com.host.app.core.member.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.R;

/**
 * Verifies the phone of an account before its cancellation is withdrawn: "Get code" asks for an
 * SMS code to be sent to the number, and confirm hands the typed code to the listener. The dialog
 * stays open until the caller closes it with dismissDialog.
 */
public class PhoneCodeDialog extends CommonDialog {
    public final String phone;
    public EditText codeInput;
    public TextView resendView;
    /**
     * Null until setCodeInputListener is called; taps on "Get code" or confirm before then do
     * nothing.
     */
    public CodeInputListener codeInputListener;

    public PhoneCodeDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
        setCanceledOnTouchOutside(false);
        hideIcon();
        setTitleText(context.getString(R.string.host_verify_account_title));
        // A null phone is shown as an empty string in the message.
        setMessage(context.getString(R.string.host_verify_phone_tips, phone == null ? "" : phone));

        codeInput = new EditText(context);
        codeInput.setHint(R.string.host_input_code);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // TYPE_CLASS_NUMBER brings up the number keypad, and the length filter cuts any typed or
        // pasted text beyond 8 characters.
        codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        codeInput.setSingleLine(true);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = dp(12);
        contentLayout.addView(codeInput, inputParams);

        resendView = new TextView(context);
        resendView.setText(R.string.host_get_code);
        resendView.setTextColor(Color.parseColor("#0D94FF"));
        resendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        resendView.setGravity(Gravity.END);
        resendView.setPadding(0, dp(8), 0, dp(8));
        // The link is never disabled here, so each tap calls onResend again.
        resendView.setOnClickListener(v -> {
            if (codeInputListener != null) {
                codeInputListener.onResend();
            }
        });
        contentLayout.addView(resendView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setNegativeButton(context.getString(R.string.host_btn_cancel), (dialog, which) -> dismissDialog());
        // getText returns the field's own Editable, so later typing changes what the listener
        // holds unless it copies the text first.
        setPositiveButton(context.getString(R.string.host_btn_confirm), (dialog, which) -> {
            if (codeInputListener != null) {
                codeInputListener.onCodeInput(codeInput.getText());
            }
        });
    }

    public void setCodeInputListener(CodeInputListener listener) {
        this.codeInputListener = listener;
    }

    /**
     * Hides the keyboard and closes the dialog.
     */
    public void dismissDialog() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden by the window token of the code field, which is the view that
            // holds the input.
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
        // The isShowing check makes a second call, such as cancel after the caller closed the
        // dialog, do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates, e.g. 12 dp at density 2.625
     * gives 31.5, so 31 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getContext().getResources().getDisplayMetrics());
    }

    /**
     * onCodeInput gets the text typed at confirm, and onResend is called from "Get code".
     */
    public interface CodeInputListener {
        void onCodeInput(Editable code);

        void onResend();
    }
}
