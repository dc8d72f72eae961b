package common.global.app.base.live.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.android.klt.R;

/**
 * Reads the attributes the player's control buttons share in XML: isPortrait tells whether the
 * button sits in the portrait controls (the default) or in the fullscreen ones.
 */
public final class ButtonAttributeHelper {

    private ButtonAttributeHelper() {
    }

    public static boolean applyAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return true;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiveOrientationTheme);
        try {
            return array.getBoolean(R.styleable.LiveOrientationTheme_isPortrait, true);
        } finally {
            array.recycle();
        }
    }
}
