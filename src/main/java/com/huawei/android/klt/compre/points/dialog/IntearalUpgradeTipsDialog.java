/*
 * Shows a centered, untitled dialog about a pet level-up: the level image and a formatted hint are
 * filled from a PetInforDto, and both the close icon and the confirm button dismiss it.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.host.shared.base.res.HostStringIds;
import app.platform.client.base.res.HostStyleIds;

import com.huawei.android.klt.compre.databinding.HostIntearalUpgradeTipsDialogBinding;
import com.huawei.android.klt.compre.points.model.PetInforDto;

/**
 * 升级弹窗
 */
public class IntearalUpgradeTipsDialog extends DialogFragment {

    public HostIntearalUpgradeTipsDialogBinding binding;
    /**
     * 宠物基本信息
     */
    public PetInforDto petInfo;

    /**
     * With this constructor petInfo stays null, so bindPetInfo leaves the layout's own image and
     * text.
     */
    public IntearalUpgradeTipsDialog() {
    }

    public IntearalUpgradeTipsDialog(PetInforDto petInfoDto) {
        petInfo = petInfoDto;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it shows with no title bar.
        setStyle(STYLE_NO_TITLE, HostStyleIds.HostBaseCenterEditDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HostIntearalUpgradeTipsDialogBinding.inflate(inflater);
        bindPetInfo();
        bindClickListeners();
        return binding.getRoot();
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }

    /**
     * 绑定宠物信息
     */
    public final void bindPetInfo() {
        if (petInfo == null) {
            return;
        }
        binding.ivLevel.setImageResource(petInfo.getLvImageId());
        // The pet's level is inserted into the hint resource through String.format.
        binding.tvHint.setText(String.format(getString(HostStringIds.host_intearal_upgrade_hint), (petInfo.level)));
    }
}
