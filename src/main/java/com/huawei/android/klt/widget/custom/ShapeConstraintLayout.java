package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A constraint layout drawn on a rounded shape whose fill colour is set from code (status tags on
 * the home cards). The pressed colour, when set, is used while the layout is pressed.
 */
public class ShapeConstraintLayout extends ConstraintLayout {

    public int solidColor = Color.TRANSPARENT;
    public int pressedColor = Color.TRANSPARENT;
    public boolean hasPressedColor;
    public float cornerRadius;

    public ShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Status tags are small pills; 4dp matches the card corners they sit on.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
    }

    /** Fill colour of the pressed state when pressed is set, of the normal state otherwise. */
    public void setSolidColor(int color, boolean pressed) {
        if (pressed) {
            pressedColor = color;
            hasPressedColor = true;
        } else {
            solidColor = color;
        }
        setBackground(ShapeDrawables.create(solidColor, hasPressedColor, pressedColor, cornerRadius));
    }

    /** Fill colour of the normal state. */
    public void setFillColor(int color) {
        setSolidColor(color, false);
    }

    public void setFillColor(int color, boolean pressed) {
        setSolidColor(color, pressed);
    }

    public void setShapeColor(int color, boolean pressed) {
        setSolidColor(color, pressed);
    }
}
