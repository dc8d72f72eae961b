/*
 * Reads the screen width in pixels from the given context's display metrics.
 */
package app.host.common.base.widget.util.display;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
