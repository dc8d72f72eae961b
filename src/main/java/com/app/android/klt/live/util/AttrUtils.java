package com.app.android.klt.live.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.android.klt.R;

/**
 * Reads the style flag (liveStyleFlag: the landscape/full-screen look) a live button is given in
 * its layout.
 */
public final class AttrUtils {

    private AttrUtils() {
    }

    public static boolean getStyleFlag(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveStyleTheme);
        try {
            return typedArray.getBoolean(R.styleable.LiveStyleTheme_liveStyleFlag, false);
        } finally {
            typedArray.recycle();
        }
    }
}
