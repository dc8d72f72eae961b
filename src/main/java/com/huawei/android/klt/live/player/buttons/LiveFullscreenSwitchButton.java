/*
 * Fullscreen/shrink toggle for the player page that only inflates the
 * live_fullscreen_switch_button layout. It implements the click listener, but initListeners
 * registers nothing and onClick is empty, so no switching happens in this class; attributes,
 * binding and lifecycle events are ignored too.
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

import com.huawei.android.klt.live.player.BaseRelativeLayout;

/**
 * 播放页全屏/缩小
 *
 */

public class LiveFullscreenSwitchButton extends BaseRelativeLayout implements View.OnClickListener {

    public LiveFullscreenSwitchButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public int getLayout() {
        // The only behavior this class adds: which layout resource the base relative layout
        // inflates.
        return LayoutIds.live_fullscreen_switch_button;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {}

    @Override
    public void bindView(View view) {}

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
