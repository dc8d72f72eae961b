/*
 * Converts between dp, sp and pixels, and reads screen size and system-bar heights. Conversions
 * take their metrics from metrics(), which uses the system display metrics when the context is
 * null, and the int forms go through round(). The many same-signature methods are aliases of
 * dp2px, px2dp or sp2px. The bar helpers choose between window insets, system UI flags and display
 * sizes by API level. hideSystemBars uses the insets controller from API 30 and the older
 * visibility flags below that.
 */
package com.huawei.android.klt.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * dp/sp/px conversions and screen metrics. The one-argument forms use the system display metrics,
 * so they need no context; the others use the given context's resources.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics systemMetrics() {
        // The system resources exist without any app context, so the one-argument conversions can
        // run before a context is available.
        return Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system metrics instead of throwing.
        return context == null ? systemMetrics() : context.getResources().getDisplayMetrics();
    }

    private static int round(float px) {
        // Adds 0.5 before truncating (subtracts for negative values), so 10dp at density 2.75 is
        // 27.5 + 0.5 = 28px and -40dp stays symmetric with 40dp.
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int dp2px(float dp) {
        return round(dp * systemMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return round(dp * metrics(context).density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp2pxByContext(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxByDisplay(float dp) {
        return dp2px(dp);
    }

    public static int dpToPxBySystem(float dp) {
        return dp2px(dp);
    }

    public static int dpToPxFromSystem(float dp) {
        return dp2px(dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Unrounded pixel value, for radii and stroke widths that accept fractions.
     */
    public static float dpToPxFloat(Context context, float dp) {
        // applyDimension multiplies dp by density without rounding, so 1.5 dp at density 2.75
        // gives 4.125.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int px2dp(float px) {
        return round(px / systemMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        // Example: 100 px at density 3 is 33.33, rounded to 33 dp.
        return round(px / metrics(context).density);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity is density times the user's font scale, so sp grows with the font setting.
        // Example: 14 sp at density 3 and font scale 1.15 is 48.3, rounded to 48 px.
        return round(sp * metrics(context).scaledDensity);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    /**
     * Font-scaled conversion, the same as sp2px.
     */
    public static int toPixels(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        // This is the width from display metrics, which may be smaller than the real width that
        // getScreenSize reads.
        return metrics(context).widthPixels;
    }

    /**
     * Full physical size of the display, system bars included: {width, height}.
     */
    public static int[] getScreenSize(Activity activity) {
        int[] size = new int[2];
        // Without an activity the system metrics are used, and their height may not include the
        // system bars, unlike getRealSize.
        if (activity == null) {
            DisplayMetrics dm = systemMetrics();
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
            return size;
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        size[0] = point.x;
        size[1] = point.y;
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // The framework's status_bar_height dimension is looked up by name; getIdentifier returns
        // 0 when it is missing, and then the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the navigation bar the activity actually shows; 0 when there is none (gesture
     * navigation hidden, full screen, or no activity).
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decor.getRootWindowInsets();
            // Root insets are null until the decor view is attached; in that case the display-size
            // comparison below is used.
            if (insets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From API 30 the current navigation-bar inset is read directly, and it is 0
                    // while the bar is hidden.
                    return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                }
                // On API 23 to 29 a set hide-navigation flag means no bar. Otherwise the stable
                // bottom inset is used, which counts the bar even while it is shown only briefly.
                if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                    return 0;
                }
                return insets.getStableInsetBottom();
            }
        }
        Point real = new Point();
        Point usable = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(real);
        display.getSize(usable);
        // The difference between the real and usable display heights, for example 2400 − 2270 =
        // 130, is clamped at 0. A bar at the side in landscape changes only the width, so it gives
        // 0 here.
        return Math.max(0, real.y - usable.y);
    }

    /**
     * Hides the status and navigation bars of the window; they come back transiently on a swipe.
     */
    @SuppressWarnings("deprecation")
    public static void hideSystemBars(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            // With no controller the method falls through to the older flags.
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                return;
            }
        }
        // The LAYOUT flags keep the content laid out behind the bars so it does not jump when they
        // hide. IMMERSIVE_STICKY hides bars again after a swipe has shown them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
