package app.client.mobile.modules.widget.style;

import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.ui.toast.ShadowDrawable;

/**
 * Builds a rounded background with a solid or left-to-right gradient fill and a soft glow
 * (shadow) around it, and sets it on views. The glow is drawn inside the view's bounds, so the
 * fill is inset by the glow radius.
 */
public class ViewStyleBuilder {

    private int[] colors = {Color.TRANSPARENT};
    private int cornerRadius;
    private int shadowColor = Color.TRANSPARENT;
    private int shadowRadius;

    public static ViewStyleBuilder create() {
        return new ViewStyleBuilder();
    }

    /**
     * A fresh builder, so settings never leak from one view's style to another's.
     */
    public static ViewStyleBuilder getInstance() {
        return new ViewStyleBuilder();
    }

    public ViewStyleBuilder setBgColor(int color) {
        this.colors = new int[] {color};
        return this;
    }

    /**
     * One colour fills solidly; two or more make a horizontal gradient.
     */
    public ViewStyleBuilder setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
        return this;
    }

    public ViewStyleBuilder setGradientColors(int[] colors) {
        return setColors(colors);
    }

    public ViewStyleBuilder setBgColors(int[] colors) {
        return setColors(colors);
    }

    public ViewStyleBuilder setCornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ViewStyleBuilder setRadius(int radius) {
        return setCornerRadius(radius);
    }

    public ViewStyleBuilder setShapeRadius(int radius) {
        return setCornerRadius(radius);
    }

    public ViewStyleBuilder setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    /**
     * Colour of the glow around the shape (callers pass translucent colours), the same as
     * setShadowColor.
     */
    public ViewStyleBuilder setStrokeColor(int color) {
        return setShadowColor(color);
    }

    /**
     * Colour of the faint outer shadow, the same as setShadowColor.
     */
    public ViewStyleBuilder setTextColor(int color) {
        return setShadowColor(color);
    }

    public ViewStyleBuilder setShadowRadius(int radius) {
        this.shadowRadius = Math.max(radius, 0);
        return this;
    }

    /**
     * Width of the glow around the shape, the same as setShadowRadius.
     */
    public ViewStyleBuilder setStrokeWidth(int width) {
        return setShadowRadius(width);
    }

    public ShadowDrawable build() {
        return new ShadowDrawable(ShadowDrawable.NORMAL, colors.clone(), cornerRadius, shadowColor,
            shadowRadius, 0, 0, 0);
    }

    /**
     * Sets the built background on the view. The glow needs software drawing, so the view gets a
     * software layer when there is one.
     */
    public void applyTo(View view) {
        if (view == null) {
            return;
        }
        if (shadowRadius > 0) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ViewCompat.setBackground(view, build());
    }

    public void apply(View view) {
        applyTo(view);
    }
}
