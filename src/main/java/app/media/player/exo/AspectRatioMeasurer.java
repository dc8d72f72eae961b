/*
 * Computes a video view's measured width and height from the parent's measure specs, the video's
 * pixel size, rotation, pixel aspect ratio and a numeric resize mode. The caller stores inputs
 * through the setters, calls measure, then reads the result through getMeasuredWidth and
 * getMeasuredHeight. measure picks a sizing path from the two spec modes. Its helpers write
 * straight into measuredWidth and measuredHeight, which measure reads back and writes again at the
 * end. getAspectRatio feeds resizeForMode and falls back to the pixel dimensions when the mode has
 * no fixed ratio.
 */
package app.media.player.exo;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    /**
     * Result of the last measure call; the helper methods also use these two fields as scratch
     * output that measure reads back.
     */
    public int measuredHeight;
    public int measuredWidth;
    /**
     * Pixel aspect ratio as a fraction; getAspectRatio applies it only when both parts are
     * positive.
     */
    public int pixelRatioDenominator;
    public int pixelRatioNumerator;
    /**
     * Sizing rule: 1 covers the box, 4 and 5 force fixed ratios, other nonzero values cap at
     * native size in resizeForMode, and 3 skips sizing in measure.
     */
    public int resizeMode = 0;
    /**
     * Only 90 and 270 count as rotated; 180 and every other value leave the axes unswapped.
     */
    public int rotationDegrees;
    public int videoHeight;
    public int videoWidth;

    public AspectRatioMeasurer(View view) {
        new WeakReference<>(view);
    }

    /**
     * Only AT_MOST bounds shrink the video, and the ratio is kept. For
     * example, 1920x1080 with a height of at most 540 becomes 960x540.
     */
    public final void clampToMaxSize(int widthMode, int widthSize, int heightMode, int heightSize) {
        int width = this.videoWidth;
        int height = this.videoHeight;
        if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
            width = (heightSize * width) / height;
            height = heightSize;
        }
        if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
            // Recomputes from the original video size rather than the height-clamped pair, since
            // both share one ratio. Example: 1920x1080 with height at most 540 gives 960x540, then
            // width at most 480 gives 1080*480/1920 = 270, so 480x270.
            height = (this.videoHeight * widthSize) / this.videoWidth;
            width = widthSize;
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public final float getAspectRatio() {
        int mode = this.resizeMode;
        // Modes 4 and 5 force 16:9 and 4:3, using the inverse ratio when rotated; any other mode
        // yields 0, meaning no fixed ratio.
        float fixedRatio = mode != 4 ? mode != 5 ? 0.0f : isRotated() ? 0.75f : 1.3333334f : isRotated() ? 0.5625f : 1.7777778f;
        if (fixedRatio != 0.0f) {
            return fixedRatio;
        }
        float ratio = (float) this.videoWidth / this.videoHeight;
        int numerator = this.pixelRatioNumerator;
        // Example: 1440x1080 with pixel ratio 4/3 gives 1.3333 * 4 / 3 = 1.7778.
        return (numerator <= 0 || this.pixelRatioDenominator <= 0) ? ratio : (ratio * numerator) / this.pixelRatioDenominator;
    }

    public final boolean isRotated() {
        int degrees = this.rotationDegrees;
        return degrees == 90 || degrees == 270;
    }

    /**
     * Fits the video ratio into a width by height box. Mode 1 fills the short side and overflows
     * the other, modes 0, 4 and 5 fit fully inside, and other modes fit inside without exceeding
     * the native video size.
     */
    public final void resizeForMode(int width, int height) {
        float availableWidth = width;
        float availableHeight = height;
        float aspectRatio = getAspectRatio();
        // True when the video is wider than the box, which decides which side is kept.
        boolean wider = aspectRatio > (availableWidth / availableHeight);
        int mode = this.resizeMode;
        if (mode != 0) {
            if (mode == 1) {
                if (wider) {
                    // Cover: keep the full height and let the width overflow. Example: ratio 2.0
                    // in 1000x1000 gives 2000x1000.
                    this.measuredWidth = (int) (availableHeight * aspectRatio);
                    this.measuredHeight = height;
                    return;
                } else {
                    this.measuredHeight = (int) (availableWidth / aspectRatio);
                    this.measuredWidth = width;
                    return;
                }
            }
            // Native-size cap. Example: a 640x320 video in a 1000x1000 box is wider, so width
            // becomes min(640, 1000) = 640 and height 640 / 2.0 = 320.
            if (mode != 4 && mode != 5) {
                if (wider) {
                    width = Math.min(this.videoWidth, width);
                    height = (int) (width / aspectRatio);
                } else {
                    height = Math.min(this.videoHeight, height);
                    width = (int) (height * aspectRatio);
                }
                this.measuredWidth = width;
                this.measuredHeight = height;
                return;
            }
        }
        // Fit: keep the constraining side and scale the other down. Example: ratio 2.0 in
        // 1000x1000 gives 1000x500.
        if (wider) {
            this.measuredWidth = width;
            this.measuredHeight = (int) (availableWidth / aspectRatio);
        } else {
            this.measuredHeight = height;
            this.measuredWidth = (int) (availableHeight * aspectRatio);
        }
    }

    /**
     * Shrinks one side of the box to match the video ratio, comparing by cross-multiplication
     * instead of floats; results truncate. Example: 1920x1080 in 1000x1000 has 1920*1000 >
     * 1000*1080, so height becomes 1080*1000/1920 = 562. An equal ratio leaves the box unchanged.
     */
    public final void shrinkToRatio(int width, int height) {
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        if (videoWidth * height < width * videoHeight) {
            width = (videoWidth * height) / videoHeight;
        } else if (videoWidth * height > width * videoHeight) {
            height = (videoHeight * width) / videoWidth;
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // For rotated video the video width is measured against the parent's height spec and the
        // other way round.
        if (isRotated()) {
            int swapped = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = swapped;
        }
        // Used only when the video size is unknown; View.getDefaultSize returns the spec size
        // unless the mode is UNSPECIFIED, when it returns the video size.
        int defaultWidth = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int defaultHeight = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // Mode 3 returns before any sizing and stores the two spec values as given, after any
        // rotation swap.
        if (this.resizeMode == 3) {
            this.measuredWidth = widthMeasureSpec;
            this.measuredHeight = heightMeasureSpec;
            return;
        }
        // Without a positive video size there is no ratio, so the divisions below are skipped and
        // the default sizes are used.
        if (this.videoWidth <= 0 || this.videoHeight <= 0) {
            this.measuredWidth = defaultWidth;
            this.measuredHeight = defaultHeight;
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // The helpers store their result, which is then read back as the measured size
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            // Both sides are upper limits, so the resize mode decides.
            resizeForMode(widthSize, heightSize);
            width = this.measuredWidth;
            height = this.measuredHeight;
        } else if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            shrinkToRatio(widthSize, heightSize);
            width = this.measuredWidth;
            height = this.measuredHeight;
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            // Height comes from the ratio, then an at-most height caps it, which can break the
            // ratio. Example: 1920x1080 at width 960 gives 540; with height at most 400 it becomes
            // 400.
            width = widthSize;
            height = (this.videoHeight * widthSize) / this.videoWidth;
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            // Neither side is exact here: an unspecified side keeps the video size, and an at-most
            // side shrinks with the ratio kept.
            clampToMaxSize(widthMode, widthSize, heightMode, heightSize);
            width = this.measuredWidth;
            height = this.measuredHeight;
        } else {
            // Mirror of the exact-width case: width comes from the ratio and is capped by an
            // at-most width.
            width = (this.videoWidth * heightSize) / this.videoHeight;
            height = heightSize;
            if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void setPixelRatio(int numerator, int denominator) {
        this.pixelRatioNumerator = numerator;
        this.pixelRatioDenominator = denominator;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }
}
