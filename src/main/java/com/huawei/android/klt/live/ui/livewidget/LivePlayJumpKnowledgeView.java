/*
 * Overlay shown when a live ends, inviting the user to jump to a knowledge detail page. On
 * construction it inflates its layout and plays the live_side_up_out animation on the content. A
 * tap anywhere on the view then becomes a KnowledgeClickListener.onJumpClick call.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.AnimationResources;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.live.databinding.LayoutLivePlayJumpKnowledgeBinding;

import org.jetbrains.annotations.NotNull;

/**
 * 直播结束开始跳转知识详情页弹窗
 */
public class LivePlayJumpKnowledgeView extends FrameLayout {
    public LayoutLivePlayJumpKnowledgeBinding binding;
    public KnowledgeClickListener listener;

    public LivePlayJumpKnowledgeView(@NonNull @NotNull Context context,
                                     @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView(){
        // Inflated with AppContext.getContext() instead of this view's own context, and attached
        // to this view as its child.
        binding = LayoutLivePlayJumpKnowledgeBinding.inflate(LayoutInflater.from(AppContext.getContext()), this, true);
        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), AnimationResources.live_side_up_out);
        // fillAfter keeps the content in the animation's end state instead of snapping back when
        // it finishes.
        animation.setFillAfter(true);
        binding.contentLayout.startAnimation(animation);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnLiveEndKnowledgeClickListener is called are ignored.
                if (listener != null) {
                    listener.onJumpClick();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnLiveEndKnowledgeClickListener(final KnowledgeClickListener listener) {
        this.listener = listener;
    }

    public interface KnowledgeClickListener {
        void onJumpClick();
    }
}
