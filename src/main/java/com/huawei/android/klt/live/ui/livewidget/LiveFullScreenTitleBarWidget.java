/*
 * Title bar of the fullscreen player, bound from live_fullscreen_title_bar, and its own click
 * listener. onClick acts on the clicked view's id: the audio-mode id goes to audioModeListener
 * when one is set, and the back id forces the hosting LiveMainActivity to portrait. initListener
 * registers only the back button, so the audio branch runs only if this object is also set as the
 * listener on that view.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.databinding.LiveFullscreenTitleBarBinding;
import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

public class LiveFullScreenTitleBarWidget extends BaseRelativeLayout implements View.OnClickListener {
    /**
     * May be null, in which case audio-mode clicks do nothing.
     */
    public AudioModeListener audioModeListener;
    public LiveFullscreenTitleBarBinding binding;

    public interface AudioModeListener {
        void onAudioModeClick();
    }

    public LiveFullScreenTitleBarWidget(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initListener() {
        this.binding.backButton.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        this.binding = LiveFullscreenTitleBarBinding.bind(view);
        HookOnClickListener.getInstance().bindViewNameByType(this.binding.backButton, "07220604", "07230604");
    }

    public LiveFullscreenTitleBarBinding getBinding() {
        return this.binding;
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_fullscreen_title_bar;
    }

    @Override
    public void onClick(View view) {
        // Ids are compared with resource constants, not binding fields, so any view with one of
        // these ids and this listener triggers the same action.
        if (view.getId() == ViewIds.live_fullscreen_audio_mode_btn) {
            AudioModeListener audioModeListener = this.audioModeListener;
            if (audioModeListener != null) {
                audioModeListener.onAudioModeClick();
                return;
            }
            return;
        }
        // Casts the context, so the hosting activity must be LiveMainActivity.
        if (view.getId() == ViewIds.live_fullscreen_back) {
            ((LiveMainActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initAttrs(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
