/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-strip library that no
 * registry reachable here serves. Only the members the app's code uses are written.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    /**
     * dp to pixels with the screen density of the context, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
