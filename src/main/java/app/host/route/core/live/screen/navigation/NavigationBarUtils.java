package app.host.route.core.live.screen.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;

/**
 * Navigation bar and activity state checks used by the live pages.
 */
public class NavigationBarUtils {

    private NavigationBarUtils() {
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    private static int resourceNavigationBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the navigation bar. For an activity it is the bar it actually shows (0 when the
     * bar is hidden or absent); for any other context it is the system's configured height when
     * the device has a navigation bar.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            return visibleNavigationBarHeight(activity);
        }
        Resources res = context.getResources();
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (show > 0 && !res.getBoolean(show)) {
            return 0;
        }
        return resourceNavigationBarHeight(res);
    }

    @SuppressWarnings("deprecation")
    private static int visibleNavigationBarHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                    return 0;
                }
                int bottom = insets.getStableInsetBottom();
                int side = Math.max(insets.getStableInsetLeft(), insets.getStableInsetRight());
                return Math.max(bottom, side);
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(real.y - usable.y, real.x - usable.x);
    }

    public static boolean hasNavigationBar(Activity activity) {
        return activity != null && visibleNavigationBarHeight(activity) > 0;
    }

    /**
     * True when the navigation bar is on screen and not hidden by the window's system UI flags.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNavigationBarVisible(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            return false;
        }
        return visibleNavigationBarHeight(activity) > 0;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /**
     * True when there is no activity or it is finishing or destroyed, so no window may be shown.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityGone(activity);
    }
}
