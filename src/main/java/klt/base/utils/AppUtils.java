package klt.base.utils;

import c.g.a.b.b1.w.AppContext;
import android.app.Activity;
import android.content.Context;

/**
 * The running application and questions about an activity's state.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The Application object of this process, as AppContext holds it. */
    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * True when the activity is finishing or already destroyed, so it can no longer show windows.
     */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
