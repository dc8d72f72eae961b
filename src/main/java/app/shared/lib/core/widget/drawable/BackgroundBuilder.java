/*
 * create gives a fresh builder, and the chained setters collect colours, outline and corner
 * radius. apply turns them into one new GradientDrawable and sets it as the view's background.
 * Fields that are never set keep Java's defaults: no fill, no outline and square corners.
 */
package app.shared.lib.core.widget.drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a rounded background (a fill or a left-to-right gradient, with an outline) and sets it
 * on a view.
 */
public final class BackgroundBuilder {
    private int[] gradientColors;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;

    private BackgroundBuilder() {
    }

    public static BackgroundBuilder create() {
        return new BackgroundBuilder();
    }

    public BackgroundBuilder setGradientColors(int[] colors) {
        // The array is cloned, so later changes to the caller's array do not change the
        // background.
        this.gradientColors = colors == null ? null : colors.clone();
        return this;
    }

    public BackgroundBuilder setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public BackgroundBuilder setStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public BackgroundBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public void apply(View view) {
        GradientDrawable drawable;
        // Two or more colours make a left-to-right gradient and exactly one makes a solid fill. A
        // null or empty array leaves the shape unfilled.
        if (gradientColors != null && gradientColors.length > 1) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else {
            drawable = new GradientDrawable();
            if (gradientColors != null && gradientColors.length == 1) {
                drawable.setColor(gradientColors[0]);
            }
        }
        drawable.setCornerRadius(cornerRadius);
        // The outline is drawn only when the width is positive, so a stroke colour set without a
        // width has no effect.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
