/*
 * Shows a centred dialog telling the user they lack enough points. Close and cancel only dismiss
 * it. Confirm dismisses it and then calls the listener, if one was given through
 * setConfirmListener.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.host.shared.base.res.StyleIds;

import com.huawei.android.klt.compre.databinding.HostIntearalNotEnoughPointsDialogBinding;

/**
 * 积分不足时弹框
 */
public class IntearalNotEnoughPointsDialog extends DialogFragment {

    public HostIntearalNotEnoughPointsDialogBinding binding;

    /**
     * Stays null unless setConfirmListener is called; it is not saved, so a recreated dialog has
     * none.
     */
    public View.OnClickListener clickListener;

    public void setConfirmListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleIds.HostBaseCenterEditDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = HostIntearalNotEnoughPointsDialogBinding.inflate(inflater);
        // Listeners are wired right after inflation, because they attach to views in the binding.
        setupClickListeners();
        return binding.getRoot();
    }

    /*
     * 设置点击事件
     */
    public final void setupClickListeners() {
        // 关闭
        binding.ivClose.setOnClickListener(view -> {
            dismiss();
        });

        // 取消
        binding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });

        // 确定
        binding.tvConfirm.setOnClickListener(view -> {
            // The dialog closes first in all cases; with no listener, confirm behaves like cancel.
            dismiss();
            if (clickListener == null) {
                return;
            }
            clickListener.onClick(view);
        });
    }
}
