package com.huawei.android.klt.video.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;

import app.ui.toast.ToastUtils;

import com.huawei.android.klt.video.databinding.VideoDialogPublishAddUrlBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.regex.Pattern;

/**
 *  添加平台外链的弹窗
 */
public class PublishAddUrlDialog extends BaseBottomDialog {

    public String initialUrl ;
    public VideoDialogPublishAddUrlBinding binding;
    public OnUrlConfirmListener listener;

    public PublishAddUrlDialog() {
        this(null);
    }

    public PublishAddUrlDialog(String url) {
        this.initialUrl = url ;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    public final void bindListeners() {
        binding.cancelView.setOnClickListener(v ->{
            KeyboardUtils.hideKeyboard(binding.urlInput) ;
            this.dismiss();
        });

        binding.confirmView.setOnClickListener(v -> {
            String url = binding.urlInput.getText().toString().trim();
            if ((!url.startsWith("http://") && !url.startsWith("https://")) || !isValidUrl(url)) {
                ToastUtils.makeShortToast(getContext(), getString(StringRes.video_publish_link_no_platform_toast)).show();
                return;
            }

            listener.onConfirm(url);
            KeyboardUtils.hideKeyboard(binding.urlInput);
            this.dismiss();
        });
    }

    public final void initViews() {
        // Resize mode lets the window shrink above the soft keyboard so the input and buttons stay
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding.urlInput.setText(StringUtils.isEmpty(initialUrl) ? "" : initialUrl);
        // The keyboard request is deferred by 100 ms instead of being made during view creation.
        binding.urlInput.postDelayed(()->{
            // 显示软键盘
            KeyboardUtils.showKeyboard(binding.urlInput) ;
        },100);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoDialogPublishAddUrlBinding.inflate(getLayoutInflater());
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    public interface OnUrlConfirmListener {
        void onConfirm(String url);
    }

    /**
     * 验证是否是合法的Url
     */
    public final boolean isValidUrl(String url) {
        String regex = "((^(https|http)?://)?([a-z0-9]+[.])|(www.))" + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+" +
            "((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        // matches() requires the whole trimmed string to fit the pattern, not just a part of it.
        return Pattern.compile(regex).matcher(url.trim()).matches();
    }

    public void setListener(OnUrlConfirmListener listener) {
        this.listener = listener;
    }
}
