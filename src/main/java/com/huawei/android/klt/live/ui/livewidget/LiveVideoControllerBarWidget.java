/*
 * The player's top bar: it shows a title and three buttons. The model and audio-mode buttons are
 * forwarded to two optional listeners installed through setInShowVideoModelOptionListener and
 * setInSwitchAudioModeListener. The full-screen button acts directly on the hosting
 * LiveMainActivity. Listeners may be left null, in which case those clicks only do their local
 * work.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.databinding.LiveTopVideoControllerBarLayoutBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.widget.custom.Prompt;

/**
 * 播放器顶部栏
 **/
public class LiveVideoControllerBarWidget extends BaseRelativeLayout {
    public LiveTopVideoControllerBarLayoutBinding binding;
    public ShowVideoModelOptionListener showVideoModelListener;
    public SwitchAudioModeListener switchAudioListener;

    public LiveVideoControllerBarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_top_video_controller_bar_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void initListener() {
        binding.videoModelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A prompt toast is shown on every click, before and independent of the listener.
                ToastUtils.makePromptToast(getContext(), "clicked.....", Prompt.NORMAL);
                if (showVideoModelListener != null) {
                    showVideoModelListener.show();
                }
            }
        });
        // Forces landscape orientation and adds the full-screen window flag; the context must be a
        // LiveMainActivity or the cast throws.
        binding.fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LiveMainActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ((LiveMainActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
        binding.audioModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio switch is delivered first, then onHideRequested; with the root widget
                // as that listener, the controls toggle after the audio view flips.
                if (switchAudioListener != null) {
                    switchAudioListener.onSwitchAudio();
                }
                if (showVideoModelListener != null) {
                    showVideoModelListener.onHideRequested();
                }
            }
        });
    }

    public void setShowStatus(boolean status) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

    @Override
    public void initView(View view) {
        binding = LiveTopVideoControllerBarLayoutBinding.bind(view);
        // Registers the full-screen button with HookOnClickListener under two view names chosen by
        // type.
        HookOnClickListener.getInstance()
                .bindViewNameByType(binding.fullScreenButton, "072205", "072305");
    }

    public LiveTopVideoControllerBarLayoutBinding getBinding() {
        return binding;
    }

    public void setTitleText(String title) {
        // Null or empty titles are ignored, so the previous title stays on screen.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        binding.titleText.setText(title);
    }

    public interface SwitchAudioModeListener {
        void onSwitchAudio();
    }

    /**
     * show is called by the model button; onHideRequested is called by the audio-mode button after
     * any audio switch.
     */
    public interface ShowVideoModelOptionListener {
        void show();

        void onHideRequested();
    }

    public void setInShowVideoModelOptionListener(ShowVideoModelOptionListener l) {
        this.showVideoModelListener = l;
    }

    public void setInSwitchAudioModeListener(SwitchAudioModeListener l) {
        this.switchAudioListener = l;
    }
}
