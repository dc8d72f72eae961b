/*
 * Abstract base drawable that keeps alpha, an explicit colour filter, and a tint list with its
 * mode, and leaves the painting to drawContent. draw shifts the canvas to the bounds' origin, so
 * subclasses draw from 0,0 within the given width and height. resolveColorFilter gives subclasses
 * the explicit filter or else the PorterDuff tint filter.
 */
package app.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base drawable that supports tint
 */
public abstract class TintedDrawable extends Drawable {
    /**
     * Alpha value
     */
    public int alpha = 255;
    /**
     * Color filter
     */
    public ColorFilter colorFilter;
    /**
     * The constant status of the graphic
     */
    public TintConstantState constantState;
    /**
     * Tint color filter
     */
    public PorterDuffColorFilter tintFilter;
    /**
     * Color
     */
    public ColorStateList tintList;
    /**
     * Color pattern
     */
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintedDrawable() {
        constantState = new TintConstantState();
    }

    public abstract void drawContent(Canvas canvas, int width, int height);

    public ColorFilter resolveColorFilter() {
        return colorFilter == null ? tintFilter : colorFilter;
    }

    /**
     * Returns whether a redraw is needed: true when a filter is built or an existing one is
     * cleared, and false when there was nothing to clear. A state without a colour falls back to
     * transparent.
     */
    public final boolean updateTintFilter() {
        if (tintList == null || tintMode == null) {
            boolean hadTintFilter = tintFilter != null;
            tintFilter = null;
            return hadTintFilter;
        } else {
            int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
            tintFilter = new PorterDuffColorFilter(color, tintMode);
            return true;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();

        // Empty bounds draw nothing, so drawContent is never called with a zero size.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }

        // Save and restore keep the translation, and any scaling done in drawContent, from leaking
        // into later drawing on the canvas.
        final int checkpoint = canvas.save();

        canvas.translate(bounds.left, bounds.top);

        drawContent(canvas, bounds.width(), bounds.height());

        canvas.restoreToCount(checkpoint);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Only a stateful tint list makes state changes rebuild the tint filter.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        return updateTintFilter();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        tintList = tint;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    public class TintConstantState extends ConstantState {
        @NonNull
        @Override
        public Drawable newDrawable() {
            // Returns this same object rather than a copy, so a drawable made from this state
            // shares every field with it.
            return TintedDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
