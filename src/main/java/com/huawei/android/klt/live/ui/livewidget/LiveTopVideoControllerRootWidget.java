/*
 * Manages the overlay above the live video: a controller bar, a video-model choice panel and a
 * one-time pop note. The bar is shown on touch and hidden again after hideDelayMillis. Taps, the
 * bar's listener, the expand button, event-bus events and onStatusChanged all route showing and
 * hiding through updateControls. updateControls does nothing while liveOnline is false.
 * controlsVisible mirrors the bar's state so toggleControls and scheduleHide can decide what to
 * do.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.live.databinding.LiveTopVideoControllerRootLayoutBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.live.player.LiveEventBusObserveManager;
import com.huawei.android.klt.live.player.util.LivePlayStatusModel;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveVerticalExpandButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部直播
 **/
public class LiveTopVideoControllerRootWidget extends BaseRelativeLayout {
    public LiveTopVideoControllerRootLayoutBinding binding;
    public LivePlayStatusModel liveStatusModel;
    /**
     * True while the controller bar is shown; set by updateControls and cleared on ON_DESTROY.
     */
    public boolean controlsVisible = false;
    /**
     * Kept as one instance so removeCallbacks in scheduleHide can cancel a pending hide before
     * posting a new one.
     */
    public Runnable hideRunnable = () -> updateControls(false);
    public long hideDelayMillis = 3000;
    public String hideKey = "small_window_hide";
    public String prefGroup = "live";
    public boolean liveOnline = false;

    public LiveTopVideoControllerRootWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void initListener() {
        binding.videoControllerBar.setInShowVideoModelOptionListener(new LiveVideoControllerBarWidget.ShowVideoModelOptionListener() {
            @Override
            public void show() {
                // When the choice panel is open, updateControls(true) closes it and shows the bar.
                // Otherwise the panel opens and the bar is hidden, though that hide is skipped
                // while offline.
                if (binding.videoModelChoice.isShowStatus()) {
                    updateControls(true);
                } else {
                    binding.videoModelChoice.setVisibility(VISIBLE);
                    binding.videoModelChoice.setShowStatus(true);
                    updateControls(false);
                }
            }

            @Override
            public void onHideRequested() {
                toggleControls();
            }
        });
        //点击屏幕，控制界面
        binding.container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Called for every touch event this listener receives; returning false leaves the
                // event unconsumed.
                toggleControls();
                return false;
            }
        });
        LiveVerticalExpandButton expandLayout = findViewById(ViewIds.live_up_expand);
        expandLayout.setStateChangeListener(new LiveVerticalExpandButton.StateChangeListener() {
            @Override
            public void onStateChange() {
                // Any expand or collapse restarts the hide countdown: a tap at 0 s followed by a
                // state change at 2 s hides the bar at 5 s, not at 3 s.
                scheduleHide();
            }
        });
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
    }

    @Override
    public void initView(View view) {
        LiveEventBusObserveManager.getInstance().observe(this);
        // initListener dereferences binding, so it relies on this bind having run before it.
        binding = LiveTopVideoControllerRootLayoutBinding.bind(view);
        // The context must be a LiveMainActivity or this cast throws.
        liveStatusModel = ((LiveMainActivity) getContext()).showXinDe();
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_top_video_controller_root_layout;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            controlsVisible = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData action) {
        if (TextUtils.equals(action.action, "live_small_window_hide_action")) {
            // action.data must be a Boolean for this event, otherwise the cast throws; false is
            // ignored.
            if ((boolean) action.data) {
                updateControls(true);
                //提示只在未记录过时显示
                if (!PreferenceUtils.getBoolean(prefGroup, hideKey, false)) {
                    binding.livePopNote.setVisibility(VISIBLE);
                }
                // If the note had already been recorded, this delayed block does nothing and the
                // bar is hidden only by hideRunnable.
                postDelayed(() -> {
                    //延时后记录已显示，并隐藏提示和控制器栏
                    if (!PreferenceUtils.getBoolean(prefGroup, hideKey, false)) {
                        PreferenceUtils.putBoolean(prefGroup, hideKey, true);
                        binding.livePopNote.setVisibility(GONE);
                        updateControls(false);
                    }
                }, hideDelayMillis);
            }
        }
        if (TextUtils.equals(action.action, "live_online_action")) {
            liveOnline = (boolean) action.data;
            // Going offline hides the whole widget; later updateControls calls then have no effect
            // until liveOnline is true again.
            setVisibility(!liveOnline ? GONE : VISIBLE);
        }
    }

    public void onStatusChanged(String status) {
        if (TextUtils.equals(status, "start")) {
            //非回看模式
            this.setVisibility(((LiveMainActivity) getContext()).speedList().getType().equals("playback") ? GONE : VISIBLE);
            liveOnline = true;
            updateControls(true);
            // This lambda is separate from hideRunnable, so scheduleHide cannot cancel it; the bar
            // hides 3000 ms after start even if it was reshown in between.
            postDelayed(() -> updateControls(false), hideDelayMillis);
        }
    }

    public final void updateControls(boolean isVisible) {
        if (!liveOnline) {
            return;
        }
        if (isVisible) {
            binding.videoModelChoice.setVisibility(GONE);
            binding.videoModelChoice.setShowStatus(false);
            controlsVisible = true;
            binding.videoControllerBar.setVisibility(VISIBLE);
            binding.videoControllerBar.setShowStatus(true);
            scheduleHide();
        } else {
            binding.livePopNote.setVisibility(GONE);
            //隐藏控制器栏
            binding.videoControllerBar.setVisibility(GONE);
            binding.videoControllerBar.setShowStatus(false);
            controlsVisible = false;
        }
    }

    public final void toggleControls() {
        if (controlsVisible) {
            updateControls(false);
        } else {
            updateControls(true);
        }
    }

    public final void scheduleHide() {
        // Removing first keeps at most one hideRunnable pending; if the bar is hidden, any pending
        // hide is just cancelled.
        removeCallbacks(hideRunnable);
        if (controlsVisible) {
            postDelayed(hideRunnable, hideDelayMillis);
        }
    }

    public LiveTopVideoControllerRootLayoutBinding getBinding() {
        return binding;
    }

    public void onPlaybackEnded() {
        liveStatusModel.setStatus("ended");
        // Only blocks future control changes; the bar keeps whatever visibility it had.
        liveOnline = false;
    }
}
