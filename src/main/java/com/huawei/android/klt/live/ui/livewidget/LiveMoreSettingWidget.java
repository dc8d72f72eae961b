/*
 * Panel of more live settings whose close button forwards taps to a CloseListener. bindView wraps
 * the inflated root in LivePortraitMoreSettingBinding and bindEvents attaches the click handler to
 * its close button, so bindView must have run before bindEvents.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;

import com.huawei.android.klt.live.databinding.LivePortraitMoreSettingBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;

/**
 * 直播更多设置的选项列表控件
 */
public class LiveMoreSettingWidget extends BaseLinearLayout {
    public LivePortraitMoreSettingBinding binding;

    // 关闭按钮监听器
    public CloseListener liveSettingListener;

    public LiveMoreSettingWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void bindView(View rootView) {
        binding = LivePortraitMoreSettingBinding.bind(rootView);
    }

    @Override
    public void bindEvents() {
        binding.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setInLiveSettingListener has to
                // be called before the close button can be tapped.
                liveSettingListener.close();
            }
        });
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_portrait_more_setting;
    }


    // 设置关闭按钮监听器
    public void setInLiveSettingListener(CloseListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        liveSettingListener = listener;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

    // 关闭监听器接口
    public interface CloseListener {
        void close();
    }

}
