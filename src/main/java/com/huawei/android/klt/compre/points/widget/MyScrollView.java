/*
 * ScrollView that forwards every scroll position change to one optional listener after its own
 * handling.
 */
package com.huawei.android.klt.compre.points.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.scroll.listener.ScrollListener;

public class MyScrollView extends ScrollView {

    /**
     * Null until setOnScrollChangedListener is called.
     */
    public ScrollListener scrollListener;

    /**
     * 带参构造
     *
     * @param context context
     * @param attrs attrs
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Only one listener is held; setting another replaces it, and passing null stops
        // forwarding.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        scrollListener = listener;
    }
}
