/*
 * Vertical scroll container that forwards each scroll change to an optional listener as a damped
 * offset, so other views can animate in step with the scroll. With no listener set, it scrolls
 * like a plain NestedScrollView.
 */
package com.huawei.android.klt.home.index.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 滚动动画的 NestedScrollView
 */
public class AnimationNestedScrollView extends NestedScrollView {

    public OnAnimationScrollListener scrollListener;

    public interface OnAnimationScrollListener {

        /**
         * 滚动事件
         *
         * @param y Y轴滚动距离
         */
        void onAnimationScroll(float y);
    }

    public AnimationNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Reports 65% of the current vertical offset, read after super has applied the change:
            // scrolled to 200 px, the listener gets 130.
            scrollListener.onAnimationScroll(getScrollY() * 0.65f);
        }
    }

    public void setOnAnimationScrollListener(OnAnimationScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
