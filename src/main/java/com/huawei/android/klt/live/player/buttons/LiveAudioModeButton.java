/*
 * Audio-mode control on the player bar that inflates the live_btn_audio_mode layout and applies
 * custom attributes through the shared helper. Its listener, binding and lifecycle overrides have
 * empty bodies, so this class adds no click or state behavior of its own.
 */
package com.huawei.android.klt.live.player.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import common.global.app.base.live.controls.ButtonAttributeHelper;

import com.huawei.android.klt.live.player.BaseRelativeLayout;

/**
 * 音频模式
 *
 */

public class LiveAudioModeButton extends BaseRelativeLayout {

    public LiveAudioModeButton(Context context, AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        // Attribute handling is handed entirely to the shared button helper; the AttributeSet may
        // be whatever the inflater passed in.
        ButtonAttributeHelper.applyAttributes(context, attrs);
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_btn_audio_mode;
    }

    @Override
    public void initListeners() {}

    @Override
    public void bindView(View view) {}

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
