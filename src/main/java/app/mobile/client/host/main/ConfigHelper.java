package app.mobile.client.host.main;

import android.content.Context;

import c.g.a.b.b1.w.AppContext;

/**
 * Settings of the main screen: the keys under which its tabs and their fragments are kept, and
 * whether its first tab loads late (klt.delayedInit).
 */
public final class ConfigHelper {
    private static final String TABS_CACHE_KEY = "main_navigation_tabs";

    private ConfigHelper() {
    }

    /**
     * The key of a tab's fragment: its module and its position, for example "home_0".
     */
    public static String buildTabKey(String module, int index) {
        return module + "_" + index;
    }

    /**
     * The cache key of the tab list, which belongs to the selected school.
     */
    public static String getTabsCacheKey() {
        String schoolId = AppContext.getContext().getSharedPreferences("preferences_klt", Context.MODE_PRIVATE)
            .getString("school_id", "");
        return TABS_CACHE_KEY + "_" + schoolId;
    }

    /**
     * Whether the main screen waits before loading its first tab; off unless the system property
     * klt.delayedInit is true.
     */
    public static boolean isDelayedInit() {
        return Boolean.parseBoolean(System.getProperty("klt.delayedInit", "false").trim());
    }
}
