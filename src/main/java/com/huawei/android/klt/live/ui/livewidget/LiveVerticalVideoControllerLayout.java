/*
 * Hosts the top video window, which combines a live controller, a playback controller and an
 * audio-mode view. Taps on the video re-check whether the live controller should be visible. Both
 * the live bar's audio switch and the playback bar's audio button flip the audio-mode view through
 * togglePanel. The remaining public methods pass the title, progress and play state down to the
 * nested widgets.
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

import com.huawei.android.klt.live.databinding.LiveVideoTopWindowLayoutBinding;
import com.huawei.android.klt.live.player.BaseConstraintLayout;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

public class LiveVerticalVideoControllerLayout extends BaseConstraintLayout {

    public LiveVideoTopWindowLayoutBinding binding;
    /**
     * True while the audio-mode view is shown, false while it is hidden; togglePanel is the only
     * place it changes.
     */
    public boolean panelHidden;

    public LiveVerticalVideoControllerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void initListener() {
        binding.liveVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLiveVisibility();
            }
        });
        // These lookups reach through the nested widgets' bindings, so they need initView to have
        // bound this layout first.
        binding.liveTopPlayController.getBinding().videoControllerBar.setInSwitchAudioModeListener(new LiveVideoControllerBarWidget.SwitchAudioModeListener() {
            @Override
            public void onSwitchAudio() {
                togglePanel();
            }
        });
        binding.livePlayBackRoot.getBinding().controlBar.getBinding().audioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
    }

    public final void refreshLiveVisibility() {
        // The context must be a LiveMainActivity and getType() must not return null, or this
        // throws; any type other than "live" hides the live controller.
        String classType = ((LiveMainActivity) getContext()).speedList().getType();
        binding.liveTopPlayController.setVisibility(classType.equals("live") ? VISIBLE : GONE);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

    @Override
    public void initView(View view) {
        binding = LiveVideoTopWindowLayoutBinding.bind(view);
        refreshLiveVisibility();
    }

    public LiveVideoTopWindowLayoutBinding getBinding() {
        return binding;
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_video_top_window_layout;
    }

    public void setTitleText(String title) {
        binding.liveTopPlayController.getBinding().videoControllerBar.setTitleText(title);
    }

    public void updateProgress(LiveProgressData data) {
        binding.livePlayBackRoot.getBinding().progressLayout.updateProgress(data);
    }

    /**
     * The status view and the progress layout's play button receive the same flag, so they stay in
     * step.
     */
    public void setPlayState(boolean isPlaying) {
        binding.livePlayBackRoot.getBinding().playStatusView.setPlayStatus(isPlaying);
        binding.livePlayBackRoot.getBinding().progressLayout.setPlayBtnStatus(isPlaying);
    }

    public final void togglePanel() {
        if (panelHidden) {
            binding.liveVerticalAudioModeView.setVisibility(GONE);
            panelHidden = false;
        } else {
            binding.liveVerticalAudioModeView.setVisibility(VISIBLE);
            panelHidden = true;
        }
    }
}
