/*
 * Back control in the player's bottom bar, built on the linear base layout and inflating the
 * live_fullscreen_back_mode layout. It declares itself a click listener, yet initListeners
 * registers nothing and onClick has an empty body, so a tap here runs no code of this class.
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

import com.huawei.android.klt.live.player.BaseLinearLayout;

/**
 * 播放页底栏返回键
 *
 */

public class LiveBottomBackButton extends BaseLinearLayout implements View.OnClickListener {

    public LiveBottomBackButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_fullscreen_back_mode;
    }

    @Override
    public void initListeners() {}

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {

    }

    @Override
    public void bindView(View view) {}

    /**
     * Reached only if some other code registers this view as a click listener.
     */
    @Override
    public void onClick(View v) {}

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
