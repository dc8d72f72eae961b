/*
 * Shows a plain dialog docked to the bottom of the screen with two full-width rows, the account
 * sign-in option and cancel, split by an 8 dp grey band. onCreateDialog drops the title bar,
 * onCreateView builds the rows in code, and onStart stretches the window to full width, wraps its
 * height and pins it to the bottom. Tapping the account row goes through select, which dismisses
 * and reports the type; cancel only dismisses. Each dismissal, including the one started by
 * select, reaches onDismiss and so the listener's onDismiss.
 */
package com.huawei.android.klt.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.android.klt.R;

/**
 * Bottom sheet with the other ways to sign in. Choosing one reports its type (1: Huawei account)
 * and closes the sheet; closing the sheet in any way reports onDismiss.
 */
public class SelectLoginWayDialog extends DialogFragment {
    /**
     * The only type this dialog reports; select receives it from the account row.
     */
    public static final int TYPE_HUAWEI_ACCOUNT = 1;

    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before any content is set, since window features must be requested
        // before that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createItem(getString(R.string.host_huawei_account), Color.parseColor("#333333"),
            v -> select(TYPE_HUAWEI_ACCOUNT)));
        View line = new View(requireContext());
        line.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        root.addView(createItem(getString(R.string.host_btn_cancel), Color.parseColor("#666666"), v -> dismiss()));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment shows no dialog, so both checks guard the window
        // changes.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the white root as the visible surface instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onSelectListener != null) {
            onSelectListener.onDismiss();
        }
    }

    private void select(int type) {
        // Read into a local before dismiss is started, so the choice is reported to the listener
        // in place at the tap.
        OnSelectListener listener = onSelectListener;
        dismiss();
        if (listener != null) {
            listener.onSelect(type);
        }
    }

    private TextView createItem(String text, int color, View.OnClickListener listener) {
        TextView item = new TextView(requireContext());
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // Each row spans the width at a fixed 56 dp height.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        item.setOnClickListener(listener);
        return item;
    }

    private int dp(float value) {
        // Pixels are truncated: 56 dp at density 2.625 is 147 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * onSelect comes only for the account row; onDismiss comes for every close, whether from a
     * row, back or a tap outside.
     */
    public interface OnSelectListener {
        void onSelect(int type);

        void onDismiss();
    }
}
