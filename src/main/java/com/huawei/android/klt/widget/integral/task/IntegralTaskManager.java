package com.huawei.android.klt.widget.integral.task;

import app.common.mobile.host.base.util.PreferenceUtils;

/**
 * The points tasks the user has under way (watching, sharing...), kept in the "integral_task"
 * preferences.
 */
public final class IntegralTaskManager {
    private static final String PREFERENCES = "integral_task";

    private IntegralTaskManager() {
    }

    /** Drops every task under way, as when the user leaves for the home page. */
    public static void reset() {
        PreferenceUtils.clear(PREFERENCES);
    }
}
