package com.huawei.android.klt.widget.custom;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the rounded fill backgrounds of the shape layouts.
 */
final class ShapeDrawables {

    private ShapeDrawables() {
    }

    static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    static Drawable create(int solidColor, boolean hasPressedColor, int pressedColor, float radius) {
        if (!hasPressedColor) {
            return rounded(solidColor, radius);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor, radius));
        states.addState(new int[]{}, rounded(solidColor, radius));
        return states;
    }
}
