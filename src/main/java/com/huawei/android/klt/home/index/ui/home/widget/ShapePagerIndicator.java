/*
 * Subclass of the widget library's ShapePagerIndicator that only adds a context constructor.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;

public class ShapePagerIndicator extends com.huawei.android.klt.widget.custom.ShapePagerIndicator {
    public ShapePagerIndicator(Context context) {
        super(context);
    }
}
