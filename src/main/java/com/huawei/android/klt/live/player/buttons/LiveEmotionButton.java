/*
 * Interaction emotion control on the player bar that inflates the live_btn_emotion layout and
 * registers itself as its own click listener. Each tap only shows a fixed prompt toast; no other
 * state or navigation is touched, and attributes, binding and lifecycle events are ignored.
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
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.player.BaseRelativeLayout;
import com.huawei.android.klt.widget.custom.Prompt;

/**
 * 互动表情按钮
 *
 */

public class LiveEmotionButton extends BaseRelativeLayout implements View.OnClickListener {

    public LiveEmotionButton(Context context, @Nullable AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    @Override
    public void initListeners() {
        // The whole layout is the tap target, since the listener is set on this view rather than
        // on a child.
        setOnClickListener(this);
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs) {}

    @Override
    public void bindView(View view) {}

    @Override
    public int getLayout() {
        return LayoutIds.live_btn_emotion;
    }

    @Override
    public void onClick(View v) {
        // Built with the view's own context and Prompt.NORMAL, and shown again on every tap with
        // the same fixed text.
        ToastUtils.makePromptToast(getContext(), "开发中.....", Prompt.NORMAL).show();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
        @NonNull Lifecycle.Event event) {}
}
