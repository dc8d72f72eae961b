package com.learning.android.app.base.image.blur;

import android.graphics.Bitmap;

import com.klt.android.modules.common.utils.ImageSaveUtils;

/**
 * Blurs a bitmap with three passes of a box blur of the given radius (close to a Gaussian blur).
 * With reuse set and a mutable bitmap, the pixels are blurred in place and the same bitmap is
 * returned; otherwise a blurred copy is returned.
 */
public final class BitmapBlurUtil {

    private BitmapBlurUtil() {
    }

    public static Bitmap blur(Bitmap bitmap, int radius, boolean reuse) {
        if (bitmap == null || bitmap.isRecycled() || radius < 1) {
            return bitmap;
        }
        Bitmap target = reuse && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        if (width <= 0 || height <= 0) {
            return target;
        }
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            ImageSaveUtils.BlurTransformation.boxBlur(pixels, width, height, radius, true);
            ImageSaveUtils.BlurTransformation.boxBlur(pixels, width, height, radius, false);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
