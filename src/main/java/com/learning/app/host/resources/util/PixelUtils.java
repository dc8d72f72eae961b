package com.learning.app.host.resources.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the current screen.
 */
public final class PixelUtils {
    private PixelUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
