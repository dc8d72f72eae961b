package com.huawei.android.klt.core.utils;

import android.graphics.drawable.Drawable;

import com.klt.android.modules.common.utils.ViewUtils;

/**
 * Drawables of the app's resources.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * A copy of the drawable tinted with the colour resource.
     */
    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        return ViewUtils.getTintedDrawable(drawableRes, colorRes);
    }
}
