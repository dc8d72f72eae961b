package com.platform.android.shared.live.util;

import android.content.Context;
import android.util.AttributeSet;

import com.app.android.klt.live.util.AttrUtils;

/**
 * Style flag of a live widget, read from its layout attributes (liveStyleFlag).
 */
public final class AttributeUtils {

    private AttributeUtils() {
    }

    public static boolean getStyleFlag(Context context, AttributeSet attrs) {
        return AttrUtils.getStyleFlag(context, attrs);
    }
}
