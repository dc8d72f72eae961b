/*
 * Video-mode control on the player bar that inflates the live_btn_video_mode layout, applies
 * custom attributes through the shared helper and registers itself as its own click listener. A
 * tap records a control click and then asks the player navigator to open video mode from this
 * view's context; binding and lifecycle events are ignored.
 */
package com.huawei.android.klt.live.player.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import common.global.app.base.live.controls.ButtonAttributeHelper;
import common.global.app.base.live.controls.ControllerBinder;
import common.global.app.base.live.controls.PlayerNavigator;

import com.huawei.android.klt.live.player.BaseRelativeLayout;

/**
 * 视频模式
 *
 */

public class LiveVideoModeButton extends BaseRelativeLayout implements View.OnClickListener {

    public LiveVideoModeButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public void initListeners() {
        // Makes the whole layout the tap target, routing every tap to onClick below.
        setOnClickListener(this);
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Attribute handling goes entirely to the shared helper, as in the audio-mode and
        // more-settings buttons.
        ButtonAttributeHelper.applyAttributes(context, attrs);
    }

    @Override
    public void bindView(View view) {}

    @Override
    public int getLayout() {
        return LayoutIds.live_btn_video_mode;
    }

    @Override
    public void onClick(View v) {
        // Recording comes before navigation, so every tap is counted as a control click even when
        // video mode does not open.
        ControllerBinder.recordControlClick();
        PlayerNavigator.openVideoMode(getContext());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
