/*
 * A picker with three picture-quality radio options. Checking an option shows a short toast naming
 * it; then the widget hides itself, clears its show flag and notifies the registered listener. The
 * shown code changes no playback setting itself. showStatus is kept apart from real visibility, so
 * callers that read isShowStatus must set it with setShowStatus when they show the widget.
 */
package com.huawei.android.klt.live.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.live.R;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveVideoModelOptionLayoutBinding;
import com.huawei.android.klt.widget.custom.Prompt;

/**
 * 直播视频画质选择控件
 */

public class LiveVideoModelChoiceWidget extends BaseLinearLayout {

    public static final String TAG = LiveVideoModelChoiceWidget.class.getSimpleName();

    public LiveVideoModelOptionLayoutBinding binding;
    public VideoModeSelectListener videoModeSelectListener;
    /**
     * Changed only by setShowStatus and by the selection handler, which sets it to false.
     */
    public boolean showStatus;

    public interface VideoModeSelectListener {
        /**
         * 用户点击了其中一种模式
         */
        void onVideoModeSelected();
    }

    public LiveVideoModelChoiceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListeners() {
        // RadioGroup calls this only when the checked id changes, so tapping the option that is
        // already checked does nothing. A cleared check (-1) matches no toast branch but still
        // hides the widget and notifies.
        binding.videoModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogTool.verbose(TAG, "onCheckedChanged: " + checkedId);
                if (checkedId == R.id.live_radio_480p) {
                    ToastUtils.makePromptToast(getContext(), "480P", Prompt.NORMAL).show();
                } else if (checkedId == R.id.live_radio_720p) {
                    ToastUtils.makePromptToast(getContext(), "720P*****", Prompt.NORMAL).show();
                } else if (checkedId == R.id.live_radio_1080p) {
                    ToastUtils.makePromptToast(getContext(), "1080P", Prompt.NORMAL).show();
                }
                // 用户点击后,自动隐藏画质选项并通知监听
                setVisibility(View.GONE);
                setShowStatus(false);
                // The listener is optional; when none is set the selection only hides the widget.
                if (videoModeSelectListener != null) {
                    videoModeSelectListener.onVideoModeSelected();
                }
            }
        });
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public void bindView(View view) {
        binding = LiveVideoModelOptionLayoutBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return R.layout.live_video_model_option_layout;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setInVideoModeSelectListener(VideoModeSelectListener videoModeSelectListener) {
        this.videoModeSelectListener = videoModeSelectListener;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }
}
