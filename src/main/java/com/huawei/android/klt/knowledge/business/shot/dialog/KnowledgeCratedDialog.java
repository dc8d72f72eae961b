/*
 * Bottom dialog shown once a library has been created. It offers four actions: view the library
 * home, start creating content, put it off, or close. initData paints a dark or light colour
 * scheme depending on theme, and initView wires the four buttons. Both read binding, so one of the
 * two inflate methods must have run before either is called. getThemeRes supplies the style
 * resource the dialog is built with.
 */
package com.huawei.android.klt.knowledge.business.shot.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import host.resource.StyleRes;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import h5.navigation.CommunityNavigator;

import com.huawei.android.klt.knowledge.base.KBaseBottomDialog;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogCratedBinding;

/**
 * 创建文库成功弹窗
 */
public class KnowledgeCratedDialog extends KBaseBottomDialog {

    /**
     * Colour scheme switch read by initData. Exactly 1 selects the dark scheme, and any other
     * value, including the default 0, selects the light scheme. It has to be set before initData
     * runs to take effect.
     */
    public int theme;

    /**
     * Created by inflateView or onCreateView; initData and initView dereference it without a null
     * check.
     */
    public KnowledgeDialogCratedBinding binding;

    @Override
    public void inflateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        binding = KnowledgeDialogCratedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeDialogCratedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Both branches set the same ten properties on the same views, so whichever branch runs
        // leaves no view with colours from the other scheme. Only the colour values and the
        // background drawable differ.
        if (theme == 1) {
            // Color.parseColor reads #AARRGGBB, so the leading 80 alpha byte makes this black
            // panel about half transparent.
            binding.contentLayout.setBackgroundColor(Color.parseColor("#80000000"));
            binding.dividerLine.setBackgroundColor(Color.parseColor("#30ffffff"));
            binding.backgroundImage.setImageResource(DrawableRes2.knowledge_balck_bg);
            binding.titleText.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
            binding.messageText.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
            binding.laterButton.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
            binding.laterButton.setStrokeColor(getContext().getResources().getColor(ColorRes.knowledge_gray_666666));
            binding.hintText.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
            binding.detailText.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
            binding.descriptionText.setTextColor(getContext().getResources().getColor(ColorRes.host_white));
        } else {
            // Here the alpha byte d9 keeps the white panel mostly opaque, against the
            // half-transparent black of the dark scheme.
            binding.contentLayout.setBackgroundColor(Color.parseColor("#d9ffffff"));
            binding.dividerLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            binding.backgroundImage.setImageResource(DrawableRes2.knowledge_white_bg);
            binding.titleText.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
            binding.messageText.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
            binding.laterButton.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
            binding.laterButton.setStrokeColor(getContext().getResources().getColor(ColorRes.knowledge_gray_dddddd));
            binding.hintText.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
            binding.detailText.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
            binding.descriptionText.setTextColor(getContext().getResources().getColor(ColorRes.knowledge_gray_333333));
        }
    }

    @Override
    public void initView() {
        binding.laterButton.setOnClickListener(v -> {
            //稍后再说
            dismiss();
        });

        binding.viewLibraryButton.setOnClickListener(view -> {
            //返回库主页查看
            if (ClickUtils.isFastClick()) {
                return;
            }
            ActivityNavigator.openLibraryHome(getActivity(), true);
            dismiss();
        });

        binding.createContentButton.setOnClickListener(view -> {
            //创建知识内容
            if (ClickUtils.isFastClick()) {
                return;
            }
            CommunityNavigator.startEdit(getActivity(), "lib_type", "");
            dismiss();
        });

        binding.closeButton.setOnClickListener(v -> {
            //关闭按钮
            dismiss();
        });
    }

    @Override
    public int getThemeRes() {
        // Style resource for the dialog, read by the base dialog when it builds its window.
        return StyleRes.HostBaseBottomDialog;
    }
}
