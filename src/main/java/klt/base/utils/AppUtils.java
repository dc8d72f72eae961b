package klt.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The running application and questions about an activity's state.
 */
public final class AppUtils {
    private static Application application;

    private AppUtils() {
    }

    /**
     * The Application object of this process (the one every Android process, and Robolectric,
     * exposes through ActivityThread).
     */
    public static synchronized Context getContext() {
        if (application == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                application = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return application;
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
