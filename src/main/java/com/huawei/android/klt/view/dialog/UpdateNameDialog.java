/*
 * Builds a framework AlertDialog whose view is a single-line text field capped at 50 characters,
 * titled for a school or a user name by the "schoolName" argument. The positive button gets its
 * own click handler in the show listener, which replaces the builder's default that would close
 * the dialog, so an empty entry only marks the field with an error. Cancel dismisses; a non-empty
 * name goes to okListener, and the caller closes the dialog.
 */
package com.huawei.android.klt.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.android.klt.R;

/**
 * Asks for a new name (of the user, or of the school when opened for a school). The listener gets
 * the trimmed name when the user confirms; the dialog stays open until the caller dismisses it, so
 * the caller may check the name first.
 */
public class UpdateNameDialog extends DialogFragment {
    private static final int MAX_LENGTH = 50;

    public interface OnOKListener {
        void onOK(String name);
    }

    private OnOKListener okListener;

    public UpdateNameDialog() {
        this(false);
    }

    /**
     * The flag goes into the arguments rather than a field so it survives recreation of the
     * fragment, which uses the no-argument constructor.
     */
    public UpdateNameDialog(boolean schoolName) {
        Bundle args = new Bundle();
        args.putBoolean("schoolName", schoolName);
        setArguments(args);
    }

    public void setOnOKListener(OnOKListener okListener) {
        this.okListener = okListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setHint(R.string.host_update_name_hint);
        // Typing and pasting stop at 50 characters; trimming happens only on confirm, so spaces
        // count toward the limit.
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH)});
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getBoolean("schoolName")
                ? R.string.host_update_school_name_title : R.string.host_update_name_title)
            .setView(input)
            .setNegativeButton(R.string.host_btn_cancel, (d, which) -> dismiss())
            .setPositiveButton(R.string.host_btn_confirm, null)
            .create();
        dialog.setOnShowListener(d -> {
            // getButton returns the button only after the dialog is shown, which is why this runs
            // in the show listener.
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                // "  abc " reaches the listener as "abc"; an entry of only spaces trims to empty
                // and is refused.
                String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    input.setError(getString(R.string.host_update_name_hint));
                    return;
                }
                if (okListener != null) {
                    okListener.onOK(name);
                }
            });
        });
        return dialog;
    }
}
