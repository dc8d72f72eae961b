package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The older card base: a frame that inflates its subclass's layout into itself when built.
 * getLayoutId runs during construction, so it must return a constant.
 */
public abstract class BaseCardView extends FrameLayout {

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();
}
