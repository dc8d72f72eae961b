/*
 * Draws one wrapped drawable repeated across its bounds, scaled so each copy fills the full
 * height. A negative repeatCount lays copies edge to edge until the width is covered; otherwise
 * that many copies are centred in equal slots.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * @description Tiled drawable
 */
public class TiledDrawable extends TintedDrawable {
    /**
     * Drawable
     */
    public Drawable drawable;
    /**
     * Number of repetitions  -1 repeat to fill the bounds
     */
    public int repeatCount = -1;

    public TiledDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        // Alpha and filter are pushed to the wrapped drawable on every draw. The filter is cleared
        // when none is set, so an earlier one doesn't linger.
        drawable.setAlpha(getAlpha());

        ColorFilter colorFilter = resolveColorFilter();
        if (colorFilter != null) {
            drawable.setColorFilter(colorFilter);
        } else {
            drawable.setColorFilter(null);
        }

        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Uniform scale: height 20 over intrinsic height 10 gives 2, so width 100 becomes cutWidth
        // 50. This needs a positive intrinsic height.
        float scaleY = (float) height / intrinsicHeight;
        canvas.scale(scaleY, scaleY);

        float cutWidth = width / scaleY;
        if (repeatCount < 0) {
            // With intrinsic width 12 and cutWidth 50, copies start at 0, 12, 24, 36 and 48, and
            // the last one runs past the width.
            int imageWidth = drawable.getIntrinsicWidth();
            for (int sx = 0; sx < cutWidth; sx = sx + imageWidth) {
                drawable.setBounds(sx, 0, sx + imageWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
        } else {
            // With cutWidth 50 and repeatCount 5, the slots are 10 wide, so copy 0 of width 12
            // spans -1 to 11. A count of 0 draws nothing.
            float splitWidth = cutWidth / repeatCount;
            int dx;
            for (int i = 0; i < repeatCount; i++) {
                int imageWidth = drawable.getIntrinsicWidth();
                dx = Math.round((i + 0.5f) * splitWidth - imageWidth / 2.f);
                drawable.setBounds(dx, 0, Math.round((i + 0.5f) * splitWidth + imageWidth / 2.f), intrinsicHeight);
                drawable.draw(canvas);
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Number of repetitions
     *
     * @param repeatCount Number of repetitions
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        invalidateSelf();
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // Mutating the wrapped drawable keeps alpha and filters set on it from reaching other
        // users of the same resource state.
        drawable = drawable.mutate();
        return this;
    }
}
