/*
 * Computes a uniform scale and a translation, returned as a FitTransform, that place dst relative
 * to src. It also has helpers that resize or recentre a RectF in place, and one that rounds an int
 * up to a power of two. Each transform method starts from identity and picks a scale from the
 * width and height ratios of src to dst. It then maps dst through scratchMatrix about a pivot and
 * shifts translateX and translateY by how far the mapped rectangle sits from src.
 */
package image.fit;

import android.graphics.Matrix;
import android.graphics.RectF;

import image.transform.FitTransform;

public class RectFitUtil {
    /**
     * Every transform method overwrites this with setScale before mapRect, so nothing carries over
     * from an earlier call.
     */
    public static final Matrix scratchMatrix = new Matrix();

    /**
     * Grows dst about the pivot (fx, fy) until it spans src on both axes, then shifts it over
     * src's edges. Example: src (0,0,200,100), dst (0,0,100,100), pivot (50,50) gives scale
     * max(2,1)=2 and a mapped (-50,-50,150,150). Its right edge falls 50 short, so translateX is
     * 50.
     */
    public static FitTransform coverWithin(RectF src, RectF dst, float fx, float fy) {
        // Identity transform: no translation, unit scale
        FitTransform result = new FitTransform(0f, 0f, 1f, 0f);
        if (dst.contains(src)) {
            return result;
        }
        if (dst.width() < src.width() || dst.height() < src.height()) {
            result.scale = Math.max(src.width() / dst.width(), src.height() / dst.height());
        }

        RectF adjusted = new RectF();
        scratchMatrix.setScale(result.scale, result.scale, fx, fy);
        scratchMatrix.mapRect(adjusted, dst);

        if (adjusted.left > src.left) {
            result.translateX += src.left - adjusted.left;
        } else if (adjusted.right < src.right) {
            result.translateX += src.right - adjusted.right;
        }

        if (adjusted.top > src.top) {
            result.translateY += src.top - adjusted.top;
        } else if (adjusted.bottom < src.bottom) {
            result.translateY += src.bottom - adjusted.bottom;
        }
        return result;
    }

    public static FitTransform fitWithin(RectF src, RectF dst, float fx, float fy) {
        // Identity transform: no translation, unit scale
        FitTransform result = new FitTransform(0f, 0f, 1f, 0f);
        if (dst.contains(src)) {
            return result;
        }
        // Scales only when dst is smaller on both axes, and then by the smaller ratio. For src
        // 200x300 and dst 100x100 that gives scale 2 and a 200x200 result, which applyOffsets
        // centres vertically.
        if (dst.width() < src.width() && dst.height() < src.height()) {
            result.scale = Math.min(src.width() / dst.width(), src.height() / dst.height());
        }
        RectF adjusted = new RectF();
        scratchMatrix.setScale(result.scale, result.scale, fx, fy);
        scratchMatrix.mapRect(adjusted, dst);
        applyOffsets(src, result, adjusted);

        return result;
    }

    /**
     * Pivots on dst's centre. disallowOverScale forces the min ratio even when dst contains src,
     * so dst can shrink. For src (0,0,100,100), dst (0,0,200,400) and true, scale 0.25 maps to
     * (75,150,125,250), and the offsets -50 and -150 land it at (25,0,75,100).
     */
    public static FitTransform fitCenter(RectF src, RectF dst, boolean disallowOverScale) {
        // Identity transform: no translation, unit scale
        FitTransform result = new FitTransform(0f, 0f, 1f, 0f);
        if (dst.contains(src) && !disallowOverScale) {
            return result;
        }
        if (disallowOverScale || (dst.width() < src.width() && dst.height() < src.height())) {
            result.scale = Math.min(src.width() / dst.width(), src.height() / dst.height());
        }

        RectF adjusted = new RectF();
        scratchMatrix.setScale(result.scale, result.scale, dst.centerX(), dst.centerY());
        scratchMatrix.mapRect(adjusted, dst);
        applyOffsets(src, result, adjusted);

        return result;
    }

    /**
     * On each axis, a mapped rectangle narrower than src is centred on it. Otherwise an edge
     * inside src is pulled out to src's edge, checking left or top first. For src 0..200 and
     * mapped 50..250, translateX gains -50.
     */
    public static void applyOffsets(RectF src, FitTransform result, RectF adjustedBounds) {
        if (adjustedBounds.width() < src.width()) {
            result.translateX += src.centerX() - adjustedBounds.centerX();
        } else if (adjustedBounds.left > src.left) {
            result.translateX += src.left - adjustedBounds.left;
        } else if (adjustedBounds.right < src.right) {
            result.translateX += src.right - adjustedBounds.right;
        }

        if (adjustedBounds.height() < src.height()) {
            result.translateY += src.centerY() - adjustedBounds.centerY();
        } else if (adjustedBounds.top > src.top) {
            result.translateY += src.top - adjustedBounds.top;
        } else if (adjustedBounds.bottom < src.bottom) {
            result.translateY += src.bottom - adjustedBounds.bottom;
        }
    }

    /**
     * Always applies the larger ratio, which may grow or shrink dst, then centres it on src. For
     * src (0,0,200,100) and dst (0,0,100,100) that gives scale 2 and translateX 50.
     */
    public static FitTransform coverCenter(RectF src, RectF dst) {

        // Identity transform: no translation, unit scale
        FitTransform result = new FitTransform(0f, 0f, 1f, 0f);
        if (src.equals(dst)) {
            return result;
        }

        result.scale = Math.max(src.width() / dst.width(), src.height() / dst.height());

        RectF adjusted = new RectF();
        scratchMatrix.setScale(result.scale, result.scale, dst.centerX(), dst.centerY());
        scratchMatrix.mapRect(adjusted, dst);
        result.translateX += src.centerX() - adjusted.centerX();
        result.translateY += src.centerY() - adjusted.centerY();
        return result;
    }

    public static void alignCenter(RectF target, RectF toTranslate) {
        float translateX = target.centerX() - toTranslate.centerX();
        float translateY = target.centerY() - toTranslate.centerY();
        toTranslate.offset(translateX, translateY);
    }

    /**
     * Resizes toTransformSize in place to the largest uniform scale that fits target less the
     * margins, then centres it. Empty input is left untouched, and an axis too small for its
     * margins drops both of them to 0. With fitWithMargin(20), a 100x100 rectangle in
     * (0,0,300,200) gets scale 1.6 and becomes (70,20,230,180).
     */
    public static void fitWithMargins(RectF target, RectF toTransformSize, float width, float height, float horizontalMargin, float verticalMargin) {
        if (target.isEmpty() || toTransformSize.isEmpty()) {
            return;
        }
        if (target.width() < width + horizontalMargin) {
            width = 0;
            horizontalMargin = 0;
        }
        if (target.height() < height + verticalMargin) {
            height = 0;
            verticalMargin = 0;
        }
        float availableWidth = target.width() - width - horizontalMargin;
        float availableHeight = target.height() - height - verticalMargin;
        float scale = Math.min(availableWidth / toTransformSize.width(), availableHeight / toTransformSize.height());
        toTransformSize.set(0, 0, toTransformSize.width() * scale, toTransformSize.height() * scale);
        toTransformSize.offset(
                target.centerX() + (width - horizontalMargin) / 2f - toTransformSize.centerX(),
                target.centerY() + (height - verticalMargin) / 2f - toTransformSize.centerY());
    }

    public static void fitWithMargin(RectF target, RectF toTransformSize, float margin) {
        fitWithMargins(target, toTransformSize, margin, margin, margin, margin);
    }

    /**
     * The loop counts the shifts that bring a down to 1. So 5 gives 8, 4 gives 4 and 1 gives 1.
     * Zero or a negative skips the loop and gives 2.
     */
    public static int nextPowerOfTwo(int a) {
        // Highest power of two not above a, doubled unless it equals a
        int b = 1;
        for (int shifted = a; shifted > 1; shifted >>= 1) {
            b = b << 1;
        }
        if (b != a) {
            b = b << 1;
        }
        return b;
    }
}
