/*
 * Root of the fullscreen controls, reaching the title bar, bottom bar, playback progress, audio
 * overlay, barrage view and speed panel through one binding. Taps on the root, ControllerBinder
 * toggle requests and barrage switches all go through toggleControls. toggleControls flips the
 * bars and the controlsHidden flag, then schedules the auto-hide. setWidgetHidden shows or removes
 * the whole widget and decides whether the operate view may appear.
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
import live.common.LiveHelper;
import common.global.app.base.live.controls.ControllerBinder;
import klt.module.android.base.live.controller.ControllerListener;

import com.huawei.android.klt.live.databinding.LiveFullscreenTopControllerLayoutBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.player.buttons.LiveBulletSwitchButton;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

public class LiveFullscreenControllerRootWidget extends BaseRelativeLayout implements View.OnClickListener, ControllerListener {
    public LiveFullscreenTopControllerLayoutBinding binding;
    /**
     * Used only by the audio button handler to keep track of the overlay's state.
     */
    public boolean hidden;
    /**
     * True means the next toggleControls hides the bars, false that it shows them. It starts true,
     * and the auto-hide is posted only while it is true.
     */
    public boolean controlsHidden = true;
    /**
     * One final instance, so removeCallbacks in scheduleAutoHide can cancel an earlier post of it.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            LiveFullscreenControllerRootWidget.this.toggleControls();
        }
    };

    public LiveFullscreenControllerRootWidget(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onControllerToggle() {
        toggleControls();
    }

    /**
     * Trace: with the flag true, both bars become INVISIBLE, the flag turns false and no hide is
     * posted. With it false, the bars become VISIBLE, the flag turns true and a hide is posted for
     * 6 s. INVISIBLE keeps the bars' space in the layout.
     */
    public final void toggleControls() {
        this.binding.titleBarWidget.setVisibility(this.controlsHidden ? View.INVISIBLE : View.VISIBLE);
        this.binding.bottomBarWidget.setVisibility(this.controlsHidden ? View.INVISIBLE : View.VISIBLE);
        // Only in playback does the progress layout follow the bars, while the playback tag shows
        // when they hide.
        if (((LiveMainActivity) getContext()).speedList().getType().equals("playback")) {
            this.binding.playbackProgressLayout.setVisibility(!this.controlsHidden ? View.VISIBLE : View.INVISIBLE);
            setFullscreenBtnVisible(this.controlsHidden);
        }
        this.controlsHidden = !this.controlsHidden;
        scheduleAutoHide();
    }

    public LiveFullscreenTopControllerLayoutBinding getBinding() {
        return this.binding;
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_fullscreen_top_controller_layout;
    }

    /**
     * hide true removes the widget and shows the playback tag. hide false shows the widget and,
     * while the flag is true, restarts the 6 s timer. When checkLiveRestricted is true the operate
     * view stays GONE whatever hide is.
     */
    public void setWidgetHidden(boolean hide) {
        setVisibility(hide ? View.GONE : View.VISIBLE);
        setFullscreenBtnVisible(hide);
        if (!hide) {
            scheduleAutoHide();
        }
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            this.binding.operateView.setVisibility(View.GONE);
        } else {
            this.binding.operateView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public final void setFullscreenBtnVisible(boolean visible) {
        this.binding.videoPlaybackTagWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // hides the controls again after 6 seconds while they are shown
    public final void scheduleAutoHide() {
        removeCallbacks(this.hideRunnable);
        if (this.controlsHidden) {
            postDelayed(this.hideRunnable, 6000L);
        }
    }

    @Override
    public void initListener() {
        // Registers for toggle requests, which arrive through onControllerToggle.
        ControllerBinder.register(this);
        setOnClickListener(this);
        this.binding.titleBarWidget.getBinding().audioModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hidden flag alternates the audio overlay's visibility on each press; it is
                // read back from the overlay first, since the overlay can close itself.
                LiveFullscreenControllerRootWidget.this.hidden = LiveFullscreenControllerRootWidget.this.binding.audioModeWidget.getVisibility() == View.VISIBLE;
                LiveFullscreenControllerRootWidget.this.binding.audioModeWidget.setVisibility(LiveFullscreenControllerRootWidget.this.hidden ? View.GONE : View.VISIBLE);
                LiveFullscreenControllerRootWidget.this.hidden = !LiveFullscreenControllerRootWidget.this.hidden;
            }
        });
        // Switching the barrage also toggles the bars, which restarts or cancels the auto-hide
        // timer.
        this.binding.bottomBarWidget.getBinding().bulletSwitchButton.setInBarrageShowListener(new LiveBulletSwitchButton.InBarrageShowListener() {
            @Override
            public void onBarrageShowChanged(boolean show) {
                LiveFullscreenControllerRootWidget.this.binding.barrageView.setBarrageViewVisibility(show);
                LiveFullscreenControllerRootWidget.this.toggleControls();
            }
        });
    }

    @Override
    public void initView(View view) {
        this.binding = LiveFullscreenTopControllerLayoutBinding.bind(view);
    }

    @Override
    public void onClick(View view) {
        // An open speed panel takes the first tap: the panel is closed and the bars are left
        // unchanged.
        if (this.binding.speedLayout.getVisibility() == View.VISIBLE) {
            this.binding.speedLayout.setVisibility(View.GONE);
        } else {
            toggleControls();
        }
    }

    /**
     * These three forward to child widgets: title and play state go to the bottom bar, progress to
     * the playback layout.
     */
    public void setTitle(String title) {
        this.binding.bottomBarWidget.setTitle(title);
    }

    public void setPlayBtnStatus(boolean selected) {
        this.binding.bottomBarWidget.setPlayBtnStatus(selected);
    }

    public void setProgress(LiveProgressData liveProgressData) {
        this.binding.playbackProgressLayout.setProgressData(liveProgressData);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
