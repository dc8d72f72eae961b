package app.host.base.core.common.activity;

import android.app.Activity;

/**
 * Activity stack operations.
 */
public final class ActivityStackHelper {
    private ActivityStackHelper() {
    }

    /**
     * Finishes the given activity and every activity below it in its task, so that what starts
     * next begins a fresh stack.
     */
    public static void clearTask(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finishAffinity();
    }
}
