/*
 * A bottom-sheet dialog that inflates its view binding, wires a close control to dismiss it and
 * gives the content area an empty click listener, so taps on the content are consumed without
 * effect.
 */
package com.huawei.android.klt.video.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.resource.StyleRes;

import com.huawei.android.klt.video.databinding.VideoDialogClassificationBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 分类选择弹窗
 */
public class ClassificationDialog extends BaseBottomDialog {

    public VideoDialogClassificationBinding binding;

    public ClassificationDialog() {
    }

    public final void bindListeners() {
        // Dismisses the dialog; it reads binding, so it must run after onCreateView has assigned
        // it.
        binding.closeView.setOnClickListener(v -> {
            dismiss();
        });
        // 点击内容区域不做处理
        binding.contentView.setOnClickListener(v -> {

        });
    }

    public final void initViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is assigned before initViews and bindListeners run, since both read it.
        binding = VideoDialogClassificationBinding.inflate(getLayoutInflater());
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }
}
