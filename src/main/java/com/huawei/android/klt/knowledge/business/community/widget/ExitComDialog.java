/*
 * A bottom dialog with exit, confirm and cancel buttons. inflateView builds the binding and sets
 * it as content, and initView wires the buttons. Each button closes the dialog and then calls the
 * matching ExitListener method, if one is set.
 */
package com.huawei.android.klt.knowledge.business.community.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogExitComBinding;

public class ExitComDialog extends KBaseBottomDialog {
    public KnowledgeDialogExitComBinding binding;
    public ExitListener listener;

    @Override
    public void initView() {
        // Dismisses before the callback, so a callback that opens another screen or dialog does
        // not run with this one still showing.
        binding.exitButton.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onExit();
            }
        });
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
        binding.confirmButton.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because setContentView adds the root; initView needs binding set
        // here first.
        binding = KnowledgeDialogExitComBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public interface ExitListener {
        void onExit();

        void onConfirm();

        void onCancel();
    }
}
