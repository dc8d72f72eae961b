/*
 * isPortrait reads the flag from a view's layout attributes and answers portrait when no
 * attributes are given or the flag is not set.
 */
package com.huawei.android.klt.live.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resources.LiveStyleableRes;

/**
 * Reads the isPortrait flag (LiveOrientationTheme) that a live widget is given in its layout.
 */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    public static boolean isPortrait(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return true;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleableRes.LiveOrientationTheme);
        try {
            return typedArray.getBoolean(LiveStyleableRes.LiveOrientationTheme_isPortrait, true);
        } finally {
            // Recycling in finally releases the TypedArray even when reading the flag throws.
            typedArray.recycle();
        }
    }
}
