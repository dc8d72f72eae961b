package com.huawei.android.klt.reddot;

import app.common.mobile.host.base.util.PreferenceUtils;

/**
 * Keeps the bottom tabs' red dots across launches: a dot set for the knowledge or the video tab
 * stays until that tab is opened.
 */
public final class RedDotHelper {
    public static final String PREFERENCES = "preferences_klt";
    public static final String KEY_KNOWLEDGE = "red_dot_knowledge";
    public static final String KEY_VIDEO = "red_dot_video";

    private RedDotHelper() {
    }

    public static void setKnowledgeRedDot(boolean show) {
        PreferenceUtils.putBoolean(PREFERENCES, KEY_KNOWLEDGE, show);
    }

    public static boolean hasKnowledgeRedDot() {
        return PreferenceUtils.getBoolean(PREFERENCES, KEY_KNOWLEDGE, false);
    }

    public static void setVideoRedDot(boolean show) {
        PreferenceUtils.putBoolean(PREFERENCES, KEY_VIDEO, show);
    }

    public static boolean hasVideoRedDot() {
        return PreferenceUtils.getBoolean(PREFERENCES, KEY_VIDEO, false);
    }
}
