/*
 * Abstract card that inflates its subclass's layout into itself during construction, and offers dp
 * conversion and lookup of the blur cover layout.
 */
package com.huawei.android.klt.center.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resource.drawable.Ids;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.widget.image.CustomBlurLayout;

public abstract class BaseCardViewNew extends FrameLayout {
    public BaseCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public int dpToPx(float dpValue) {
        return DensityUtils.dpToPx(getContext(), dpValue);
    }

    /**
     * Called from the base constructor before subclass field initialisers run, so implementations
     * must return a layout id without reading subclass fields.
     */
    public abstract int getLayoutId();

    @SuppressLint("WrongConstant")
    public final void inflateLayout() {
        inflate(getContext(), getLayoutId(), this);
    }

    public CustomBlurLayout getBlurLayout() {
        // Returns null if the inflated layout has no view with this id.
        return findViewById(Ids.custom_blur_layout);
    }
}
