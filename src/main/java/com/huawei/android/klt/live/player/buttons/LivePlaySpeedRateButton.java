/*
 * Playback-speed control built on the linear base layout, inflating the live_btn_playing_speed
 * layout and handling its own taps. Each tap asks the player navigator to open the speed-rate
 * screen from this view's context; attributes, binding and lifecycle events are ignored.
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
import common.global.app.base.live.controls.PlayerNavigator;

import com.huawei.android.klt.live.player.BaseLinearLayout;

/**
 * 播放速率
 *
 */

public class LivePlaySpeedRateButton extends BaseLinearLayout implements View.OnClickListener {

    public LivePlaySpeedRateButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public void initListeners() {
        // The whole layout is the tap target, since this view is its own click listener.
        setOnClickListener(this);
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {}

    @Override
    public void bindView(View view) {}

    @Override
    public int getLayout() {
        return LayoutIds.live_btn_playing_speed;
    }

    @Override
    public void onClick(View v) {
        // Opens the speed screen directly; unlike the mode buttons, no control click is recorded
        // first.
        PlayerNavigator.openSpeedRate(getContext());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
