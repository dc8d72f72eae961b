package com.platform.android.shared.live.util.activity;

import android.app.Activity;

/**
 * Whether an activity can no longer show anything (finishing or destroyed).
 */
public final class ActivityStateUtils {

    private ActivityStateUtils() {
    }

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
