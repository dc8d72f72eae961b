/*
 * Shows a centred success notice whose content depends on a type. Type 1 shows the first content
 * block, and any other type shows the other block. The type comes from the constructor and is
 * written to saved state, so a recreated dialog shows the same block. Confirm closes the dialog
 * and opens the app market.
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
import app.util.media.OpenHelper;

import com.huawei.android.klt.compre.databinding.HostIntearalIncubationSuccessDialogBinding;

/**
 * 领养、复活 成功提示
 */
public class IntearalIncubationSuccessDialog extends DialogFragment {

    public HostIntearalIncubationSuccessDialogBinding binding;

    /**
     * Defaults to 1, so a dialog built with the no-argument constructor shows the first content
     * block.
     */
    public int type = 1;

    /**
     * A public no-argument constructor is needed for the fragment to be recreated; the type then
     * comes back in onCreate.
     */
    public IntearalIncubationSuccessDialog() {
    }

    /**
     * The type is passed through this constructor and kept in the saved state if the system
     * recreates the fragment.
     */
    public IntearalIncubationSuccessDialog(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current type is the default, so saved state without the key keeps it.
            type = savedInstanceState.getInt("type", type);
        }
        setStyle(STYLE_NO_TITLE, StyleIds.HostBaseCenterEditDialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HostIntearalIncubationSuccessDialogBinding.inflate(inflater);
        updateView();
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

        binding.tvConfirm.setOnClickListener(view -> {
            dismiss();
        });

        // 确定
        binding.tvConfirm.setOnClickListener(view -> {
            // The dialog closes first, then the app market is opened with the hosting activity.
            dismiss();
            OpenHelper.openAppMarket(getActivity());
        });
    }

    public final void updateView() {
        // Only type 1 selects the first block; every other value, including 0, shows the other
        // block.
        if (type == 1) {
            binding.firstTypeContent.setVisibility(View.VISIBLE);
            binding.otherTypeContent.setVisibility(View.GONE);
        } else {
            binding.firstTypeContent.setVisibility(View.GONE);
            binding.otherTypeContent.setVisibility(View.VISIBLE);
        }
    }
}
