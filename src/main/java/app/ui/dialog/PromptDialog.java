/*
 * Centered confirmation dialog with a hint text, a cancel button that only dismisses, and an OK
 * button that dismisses and then calls clickListener with the clicked view. The views exist only
 * after onCreate inflates the binding, so setMessage called earlier just stores the text and
 * onCreate applies it. The listener can be set at any time because it is read on each click.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.widget.databinding.HostDialogConflrmationPromptLayoutBinding;

/**
 * A prompt dialog with confirm and cancel operation
 */
public class PromptDialog extends Dialog {
    public HostDialogConflrmationPromptLayoutBinding binding;
    public View.OnClickListener clickListener;
    private String message;

    public PromptDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public final void bindClickListeners() {
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnOk.setOnClickListener(v -> {
            dismiss();
            // With a null listener, OK is just a plain dismiss.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    /**
     * 设置标准弹窗文案
     */
    public void setMessage(String msg) {
        // Before the dialog is created the message is stored and applied in onCreate.
        message = msg;
        if (binding == null) {
            return;
        }
        binding.tvHint.setText(msg);
    }

    public void setConfirmListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HostDialogConflrmationPromptLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER);
        // Listeners are bound here because binding is null until the inflation above.
        bindClickListeners();
        if (message != null) {
            binding.tvHint.setText(message);
        }
    }
}
