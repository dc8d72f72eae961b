package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout drawn on a rounded shape whose fill colour is set from code. The radius can be
 * given to all corners or to one side only (setCornerPosition), as the bottom navigation does
 * when its second row slides open with a rounded top.
 */
public class ShapeLinearLayout extends LinearLayout {

    /** Which corners are rounded: all of them. */
    public static final int CORNER_ALL = -1;
    /** The two left corners. */
    public static final int CORNER_LEFT = 0;
    /** The two right corners. */
    public static final int CORNER_RIGHT = 1;
    /** The two bottom corners. */
    public static final int CORNER_BOTTOM = 2;
    /** The two top corners. */
    public static final int CORNER_TOP = 3;

    public int solidColor = Color.TRANSPARENT;
    public int pressedColor = Color.TRANSPARENT;
    public boolean hasPressedColor;
    public float cornerRadius;
    public int cornerPosition = CORNER_ALL;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fill colour of the normal state. */
    public void setFillColor(int color) {
        setSolidColor(color, false);
    }

    /** Fill colour of the pressed state when pressed is set, of the normal state otherwise. */
    public void setFillColor(int color, boolean pressed) {
        setSolidColor(color, pressed);
    }

    public void setSolidColor(int color, boolean pressed) {
        if (pressed) {
            pressedColor = color;
            hasPressedColor = true;
        } else {
            solidColor = color;
        }
        applyShape();
    }

    /** Radius in pixels of the rounded corners. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        applyShape();
    }

    /** One of CORNER_ALL, CORNER_LEFT, CORNER_RIGHT, CORNER_BOTTOM or CORNER_TOP. */
    public void setCornerPosition(int position) {
        cornerPosition = position;
        applyShape();
    }

    private GradientDrawable createShape(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        float r = cornerRadius;
        switch (cornerPosition) {
            case CORNER_LEFT:
                drawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
                break;
            case CORNER_RIGHT:
                drawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
                break;
            case CORNER_BOTTOM:
                drawable.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
                break;
            case CORNER_TOP:
                drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
                break;
            default:
                drawable.setCornerRadius(r);
                break;
        }
        return drawable;
    }

    private void applyShape() {
        Drawable background;
        if (hasPressedColor) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, createShape(pressedColor));
            states.addState(new int[]{}, createShape(solidColor));
            background = states;
        } else {
            background = createShape(solidColor);
        }
        setBackground(background);
    }
}
