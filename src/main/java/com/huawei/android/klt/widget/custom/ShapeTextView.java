/*
 * Builds the view's background in code as a rectangle GradientDrawable with fill, optional stroke
 * and either one corner radius or per-corner radii. When a pressed or disabled colour has been
 * set, applyShape wraps shapes for those states and the normal state in a StateListDrawable.
 * Values come from the ShapeTextView styleable when the view is inflated from XML, and each public
 * setter changes a field and then rebuilds the whole background.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.android.klt.R;

/**
 * A text view on a rounded shape: fill colour (with optional pressed and disabled colours),
 * stroke and corner radii come from the ShapeTextView attributes or from the setters, and the
 * background is rebuilt whenever one of them changes.
 */
public class ShapeTextView extends AppCompatTextView {

    public int solidColor = Color.TRANSPARENT;
    public int pressedColor = Color.TRANSPARENT;
    /**
     * The state-list background is built only when this or hasDisabledColor is true, so
     * pressedColor alone has no effect.
     */
    public boolean hasPressedColor;
    public int disabledColor = Color.TRANSPARENT;
    public boolean hasDisabledColor;
    public int strokeColor = Color.TRANSPARENT;
    public int strokeWidth;
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        // Passing the theme's text view style attribute keeps default text styling that the
        // two-argument constructor would otherwise skip.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views created in code get no background here until a setter calls applyShape.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView, defStyleAttr, 0);
            solidColor = a.getColor(R.styleable.ShapeTextView_stv_solidColor, Color.TRANSPARENT);
            hasPressedColor = a.hasValue(R.styleable.ShapeTextView_stv_pressedColor);
            // When the attribute is absent, the colour falls back to solidColor, but
            // hasPressedColor stays false, so no pressed state is added.
            pressedColor = a.getColor(R.styleable.ShapeTextView_stv_pressedColor, solidColor);
            hasDisabledColor = a.hasValue(R.styleable.ShapeTextView_stv_disabledColor);
            disabledColor = a.getColor(R.styleable.ShapeTextView_stv_disabledColor, solidColor);
            strokeColor = a.getColor(R.styleable.ShapeTextView_stv_strokeColor, Color.TRANSPARENT);
            strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0);
            cornerRadius = a.getDimension(R.styleable.ShapeTextView_stv_cornerRadius, 0f);
            topLeftRadius = a.getDimension(R.styleable.ShapeTextView_stv_topLeftRadius, 0f);
            topRightRadius = a.getDimension(R.styleable.ShapeTextView_stv_topRightRadius, 0f);
            bottomLeftRadius = a.getDimension(R.styleable.ShapeTextView_stv_bottomLeftRadius, 0f);
            bottomRightRadius = a.getDimension(R.styleable.ShapeTextView_stv_bottomRightRadius, 0f);
            // Counts the styleable attributes found in the XML or style; when none are found, the
            // background from the layout or theme is left in place.
            boolean shaped = a.getIndexCount() > 0;
            // The typed array is read completely before it is recycled, because applyShape only
            // uses the copied fields.
            a.recycle();
            if (shaped) {
                applyShape();
            }
        }
    }

    /** Fill colour of the normal state. */
    public void setFillColor(int color) {
        setSolidColor(color, false);
    }

    /**
     * Delegates to setSolidColor, so pressed true sets the pressed colour and turns the state list
     * on.
     */
    public void setFillColor(int color, boolean pressed) {
        setSolidColor(color, pressed);
    }

    /** Fill colour of the pressed state when pressed is set, of the normal state otherwise. */
    public void setSolidColor(int color, boolean pressed) {
        if (pressed) {
            pressedColor = color;
            hasPressedColor = true;
        } else {
            solidColor = color;
        }
        applyShape();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        // A zero width would leave the colour invisible, so a default of 1 dp is used, rounded up
        // to at least 1 px when the conversion truncates to 0.
        if (strokeWidth == 0) {
            strokeWidth = Math.max(1, dp(1f));
        }
        applyShape();
    }

    /** Width in pixels of the outline. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyShape();
    }

    /** Radius in pixels of all four corners. */
    public void setCornerRadius(int radius) {
        // Clearing the per-corner radii makes createShape use this one radius on all corners.
        cornerRadius = radius;
        topLeftRadius = 0f;
        topRightRadius = 0f;
        bottomLeftRadius = 0f;
        bottomRightRadius = 0f;
        applyShape();
    }

    private GradientDrawable createShape(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // Once any corner has its own radius, corners left at 0 fall back to cornerRadius; for
        // example, cornerRadius 8 and topLeftRadius 16 give {16,16, 8,8, 8,8, 8,8}.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            float tl = topLeftRadius > 0 ? topLeftRadius : cornerRadius;
            float tr = topRightRadius > 0 ? topRightRadius : cornerRadius;
            float br = bottomRightRadius > 0 ? bottomRightRadius : cornerRadius;
            float bl = bottomLeftRadius > 0 ? bottomLeftRadius : cornerRadius;
            // The array holds x and y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        return drawable;
    }

    /** Rebuilds the background from the current colours, stroke and radii. */
    private void applyShape() {
        if (!hasPressedColor && !hasDisabledColor) {
            setBackground(createShape(solidColor));
            return;
        }
        // StateListDrawable uses the first entry whose states match, so disabled comes first, then
        // pressed and selected, and the empty state set last as the catch-all.
        StateListDrawable states = new StateListDrawable();
        if (hasDisabledColor) {
            // A negative attribute matches when the state is absent, which here means the view is
            // disabled.
            states.addState(new int[]{-android.R.attr.state_enabled}, createShape(disabledColor));
        }
        if (hasPressedColor) {
            states.addState(new int[]{android.R.attr.state_pressed}, createShape(pressedColor));
            // Selected views show the pressed colour too.
            states.addState(new int[]{android.R.attr.state_selected}, createShape(pressedColor));
        }
        states.addState(new int[]{}, createShape(solidColor));
        setBackground(states);
    }

    private int dp(float value) {
        // The cast truncates, so 1 dp at density 0.75 gives 0 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }
}
