/*
 * Reads one boolean attribute, liveNarrowMode, from a view's XML attributes through the
 * LiveInputBarTheme styleable. It returns false when the attribute is absent.
 */
package app.modules.shared.core.live.attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.android.klt.R;

/**
 * Reads the narrow-mode flag (liveNarrowMode) of the live message input bar.
 */
public final class LiveAttributeReader {

    private LiveAttributeReader() {
    }

    public static boolean isNarrowMode(Context context, AttributeSet attrs) {
        // Without attrs, as for a view built in code, narrow mode is off.
        if (attrs == null) {
            return false;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveInputBarTheme);
        try {
            return typedArray.getBoolean(R.styleable.LiveInputBarTheme_liveNarrowMode, false);
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws, and it must not
            // be used after this.
            typedArray.recycle();
        }
    }
}
