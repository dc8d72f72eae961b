/*
 * Audio-mode overlay for fullscreen, bound from live_fullscreen_audio_mode_layout. Its back
 * control hides the whole overlay, and the controller root shows it again from the title bar's
 * audio button.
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

import com.huawei.android.klt.live.databinding.LiveFullscreenAudioModeLayoutBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;

public class LiveFullscreenAudioModeWidget extends BaseLinearLayout {
    public LiveFullscreenAudioModeLayoutBinding binding;

    public LiveFullscreenAudioModeWidget(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initListener() {
        // GONE frees the overlay's space. The controller root reads this visibility on the next
        // audio press, so closing here keeps the two in step.
        this.binding.audioBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveFullscreenAudioModeWidget.this.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView(View view) {
        this.binding = LiveFullscreenAudioModeLayoutBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_fullscreen_audio_mode_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
