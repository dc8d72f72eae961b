/*
 * Wraps a chat adapter so that items appear with a 300 ms animation, sliding up by their own
 * height while fading in.
 */
package com.huawei.android.klt.login.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.base.BaseRecyclerAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.jetbrains.annotations.NotNull;

public class GuideChatAnimationAdapter extends AnimationAdapter {
    public BaseRecyclerAdapter<?, ? extends RecyclerView.ViewHolder> adapter;

    public GuideChatAnimationAdapter(@NotNull BaseRecyclerAdapter<?, ? extends RecyclerView.ViewHolder> baseRecyclerAdapter) {
        super(baseRecyclerAdapter);
        this.adapter = baseRecyclerAdapter;
        setDuration(300);
    }

    @NotNull
    @Override
    public Animator[] getAnimators(@NotNull View view) {
        // Views not laid out yet report a height of 0. Measuring with spec 0 (UNSPECIFIED) on both
        // axes gives them a natural height to use as the offset.
        int height = view.getMeasuredHeight();
        if (height == 0) {
            view.measure(0, 0);
            height = view.getMeasuredHeight();
        }

        // For example, a 120 px item starts 120 px below its slot with alpha 0, and moves to 0
        // with alpha 1.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", height, 0),
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)};
    }

    /**
     * Returns the wrapped adapter so callers can reach the chat data behind the animation layer.
     */
    public BaseRecyclerAdapter<?, ? extends RecyclerView.ViewHolder> getChatAdapter() {
        return adapter;
    }
}
