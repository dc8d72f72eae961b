package app.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display metrics helpers: dp to px conversion and the current screen width.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
            : context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Uses the system display metrics, so no context is needed.
     */
    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    /**
     * Width in px of the display area the context sees (it follows the current orientation).
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }
}
