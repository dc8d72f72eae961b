/*
 * Shows a loading overlay and fades it out under timing rules. show() makes the view visible and
 * arms two delayed tasks on rootView. After 800 ms the first sets pendingHide and starts the fade
 * if a dismissal was already asked for; after 5 s the second starts the fade anyway if the view is
 * still visible. requestHide() fades at once after that 800 ms gate, and before it only records
 * dismissRequested for the gate task to act on. hideWithAnimation() waits 300 ms, animates alpha
 * from 1 to 0 over 500 ms, then hides the inner ConfigLoadingView and this view, with the loading
 * flag guarding every entry point.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.player.BaseRelativeLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 中控：主页 loading 加载框
 *
 */
public class LiveLoadingView extends BaseRelativeLayout {
    public ConfigLoadingView loadingView;

    public View rootView;

    public boolean pendingHide = false;
    public boolean loading = false;
    public boolean dismissRequested = false;
    private int showCycle = 0;

    public LiveLoadingView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        // rootView and loadingView must be bound before show(), since show() posts its timers on
        // rootView and calls loadingView.show().
        loadingView = rootView.findViewById(ViewIds.loading_view_loading);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_main_loading_layout;
    }

    public void hide() {
        loading = false;
        setVisibility(View.GONE);
    }

    public void show() {
        // A second show() while loading is ignored, so the 800 ms and 5 s tasks are armed once per
        // loading cycle.
        if (loading) return;

        loading = true;
        pendingHide = false;
        dismissRequested = false;
        final int cycle = ++showCycle;
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        loadingView.show();

        // 延迟0.8s后才允许关闭
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cycle != showCycle) return;
                pendingHide = true;

                // Example: requestHide() at 200 ms only sets dismissRequested; this task at 800 ms
                // sees it and starts the fade, which begins at 1100 ms and reaches alpha 0 at
                // about 1600 ms.
                if (dismissRequested) {
                    hideWithAnimation();
                }
            }
        }, 800);

        // 五秒超时保护
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks visibility rather than loading; if a fade is already running,
                // hideWithAnimation returns early because loading is already false.
                if (cycle == showCycle && getVisibility() == View.VISIBLE) {
                    hideWithAnimation();
                }
            }
        }, 5000);
    }

    public void requestHide() {
        if (!loading) return;
        if (pendingHide) {
            hideWithAnimation();
        }
        dismissRequested = true;
    }

    public final void hideWithAnimation() {
        if (!loading) return;
        // Cleared before the delay so that the timeout, the gate task and requestHide together
        // start at most one fade.
        loading = false;

        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator mAnimator = ValueAnimator.ofFloat(1f, 0f);
                mAnimator.setRepeatCount(0);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.setDuration(500);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        setAlpha(alpha);
                        // A linear ValueAnimator delivers exactly its end value on the last frame,
                        // so this branch runs once, when the fade completes.
                        if (alpha == 0) {
                            loadingView.hide();
                            hide();
                        }
                    }
                });
                mAnimator.start();
            }
        }, 300); // 延迟后开始消失动画
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner owner, @NonNull @NotNull Lifecycle.Event event) {

    }
}
