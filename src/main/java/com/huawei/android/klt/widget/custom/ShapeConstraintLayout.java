package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
    /** Corners to round, as bits: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left; -1 all. */
    public int cornerPosition = -1;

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
        setBackground(buildShape());
    }

    /** Rounds only the given corners (see cornerPosition); the current fill colour is kept. */
    public void setCornerPosition(int position) {
        cornerPosition = position;
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) background).getColor();
        }
        setBackground(buildShape());
    }

    private Drawable buildShape() {
        if (cornerPosition == -1) {
            return ShapeDrawables.create(solidColor, hasPressedColor, pressedColor, cornerRadius);
        }
        if (!hasPressedColor) {
            return cornerShape(solidColor);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, cornerShape(pressedColor));
        states.addState(new int[]{}, cornerShape(solidColor));
        return states;
    }

    private GradientDrawable cornerShape(int color) {
        GradientDrawable drawable = ShapeDrawables.rounded(color, cornerRadius);
        float tl = (cornerPosition & 1) != 0 ? cornerRadius : 0f;
        float tr = (cornerPosition & 2) != 0 ? cornerRadius : 0f;
        float br = (cornerPosition & 4) != 0 ? cornerRadius : 0f;
        float bl = (cornerPosition & 8) != 0 ? cornerRadius : 0f;
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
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
