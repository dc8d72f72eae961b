package com.huawei.android.klt.core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.android.klt.core.image.ImageLoader;

/**
 * Small image helpers for views.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }

    /**
     * Loads a URL into the view. The placeholder (0 for none) also shows when the load fails.
     */
    public static void loadImage(ImageView view, String url, int placeholder) {
        ImageLoader.load(view, url, placeholder);
    }
}
