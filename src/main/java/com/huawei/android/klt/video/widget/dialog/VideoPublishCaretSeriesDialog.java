/*
 * A bottom dialog for naming and creating a new video series. onCreateView builds the ViewModel
 * provider and subscribes to VideoCaretSeriesModel, then inflates the binding, styles the button
 * and wires the listeners. Confirm checks for a non-empty name and a network connection, disables
 * the button and submits a DTO; the observed result re-enables the button and shows a toast,
 * dismissing and posting an RxBus event on success. The name input is capped at 15 characters,
 * with a live counter.
 */
package com.huawei.android.klt.video.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.common.account.UserInfoManager;
import app.shared.lib.core.common.eventbus.RxBus;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import app.host.resources.ColorRes;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;
import app.shared.lib.core.widget.drawable.BackgroundBuilder;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.video.databinding.VideoDialogCaretSeriesBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;
import com.huawei.ilearning.knowledge.entity.video.CreateVideoSeriesDto;

import org.jetbrains.annotations.NotNull;

public class VideoPublishCaretSeriesDialog extends BaseBottomDialog {
    public VideoDialogCaretSeriesBinding binding;
    public ViewModelProvider viewModelProvider;
    public VideoCaretSeriesModel viewModel;

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    /**
     * Builds the request with status 1 and the current user's id as author; callers pass the name
     * already trimmed.
     */
    public final CreateVideoSeriesDto buildSeriesDto(String seriesName) {
        CreateVideoSeriesDto dto = new CreateVideoSeriesDto();
        dto.setSetName(seriesName);
        dto.setStatus(1);
        dto.setAuthorId(UserInfoManager.getInstance().getUserId());
        return dto;
    }

    /**
     * Reads binding, so onCreateView calls it only after inflating; the 22 dp radius and 6 dp
     * stroke are converted to pixels first.
     */
    public final void setupGradientBackground() {
        int[] colors = new int[]{getResources().getColor(ColorRes.video_1EC6FF), getResources().getColor(ColorRes.video_0D97FF)};
        BackgroundBuilder drawable = BackgroundBuilder.create();
        drawable.setGradientColors(colors);
        drawable.setStrokeColor(getResources().getColor(ColorRes.video_660088FF));
        drawable.setCornerRadius(dpToPx(22.0F));
        drawable.setStrokeWidth(dpToPx(6.0F));
        drawable.apply(binding.confirmButton);
    }

    public final void bindListeners() {
        binding.seriesNameInput.postDelayed(() -> {
            // 显示软键盘
            KeyboardUtils.showKeyboard(binding.seriesNameInput);
        }, 100);
        // A tap anywhere on the root view dismisses, the same as the close view.
        binding.getRoot().setOnClickListener(view -> {
            dismiss();
        });
        binding.closeView.setOnClickListener(view -> {
            dismiss();
        });

        binding.confirmButton.setOnClickListener(view -> {
            String seriesName = binding.seriesNameInput.getText().toString().trim();
            if (StringUtils.isEmpty(seriesName)) {
                ToastUtils.makeShortToast(getContext(), getString(StringRes.video_publish_caret_series_not_toast)).show();
                return;
            }
            // The click is tracked once the name is non-empty but before the network check, so
            // offline attempts are tracked too.
            EventTracker.getInstance().trackClick("100611", view);
            if (!NetworkUtils.isConnected()) {
                ToastUtils.makeShortToast(getContext(), getString(StringRes.video_small_no_net_work)).show();
                return;
            }

            CreateVideoSeriesDto dto = buildSeriesDto(seriesName);
            // The button stays disabled until a result arrives, so repeated taps cannot send
            // duplicate requests while one is pending.
            binding.confirmButton.setEnabled(false);
            viewModel.submitSeries(dto);
        });
        binding.seriesNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int maxSize = 15;
                if (editable.length() > maxSize) {
                    // Text beyond 15 characters is cut off; pasting 20 characters keeps the first
                    // 15 and shows the limit toast.
                    editable.delete(maxSize, editable.length());
                    ToastUtils.makeShortToast(getContext().getApplicationContext(), getString(StringRes.video_publish_video_max_content, maxSize)).show();
                }
                // 获取当前字数
                int currentLength = editable.length();
                // 更新EditText的字数统计
                binding.countText.setText(String.valueOf(currentLength));
            }
        });

    }

    public void observeViewModel() {
        // The provider must already exist; onCreateView creates it before calling this method.
        viewModel = viewModelProvider.get(VideoCaretSeriesModel.class);
        viewModel.dialogResult.observe(this, result -> {
            // Every result value re-enables the button, whatever branch follows.
            binding.confirmButton.setEnabled(true);
            switch (result) {
                case 1:
                    ToastUtils.makeShortToast(getContext(), getString(StringRes.video_publish_caret_series_success_toast)).show();
                    dismiss();

                    // Posted after dismiss so other screens subscribed on RxBus can react to the
                    // new series.
                    RxBus.post(new EventBusData("video_caret_series_success"));
                    break;
                case 2:
                    // Result 2 only logs; no toast is shown and the dialog stays open.
                    LogTool.i("VideoPublishCaretSeriesDialog", "The content is not approved.");
                    break;
                case 400011:
                    ToastUtils.makeShortToast(getContext(), getString(StringRes.video_publish_caret_series_max_count_toast)).show();
                    break;
                default:
                    ToastUtils.makeShortToast(getContext(), getString(StringRes.video_publish_caret_series_fail_toast)).show();
                    break;
            }
        });
    }


    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        // Observation starts before the binding is inflated; the observer reads binding only when
        // a result arrives, and a result can only follow a confirm tap, by which time the binding
        // has been assigned.
        observeViewModel();
        binding = VideoDialogCaretSeriesBinding.inflate(getLayoutInflater());
        setupGradientBackground();
        bindListeners();
        return binding.getRoot();
    }
}
