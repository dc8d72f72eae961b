/*
 * A ScrollView that notifies a registered listener when its first child has been scrolled exactly
 * to its bottom edge. The check runs on every scroll change, and the listener is set through
 * setScanScrollChangedListener or the public field.
 */
package com.huawei.android.klt.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    /**
     * Callback for bottom detection; the shown code only ever passes true.
     */
    public interface ScanScrollListener {
        void onScrollToBottom(boolean bottom);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void setScanScrollChangedListener(ScanScrollListener listener) {
        this.listener = listener;
    }

    public ScanScrollListener listener;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        try {
            // A zero offset is skipped, so the top position is never reported as the bottom.
            if (getScrollY() != 0) {

                View childview = getChildAt(0);
                // Bottom means exact equality: a 2000 px child, an 800 px view and scrollY 1200
                // give 1200 + 800 = 2000. It can fire again on each change that lands there. Any
                // exception in this check is swallowed.
                if (childview != null && childview.getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (listener != null) {
                        listener.onScrollToBottom(true);
                    }
                }
            }
        } catch (Exception e) {

        }

    }
}
