package com.shared.android.modules.knowledge.util;

import android.app.Activity;

import app.common.base.lib.track.page.ActivityUtils;

/**
 * Reports the knowledge pages that start, so that helpers without an activity of their own can
 * find the page on screen.
 */
public class ActivityTracker {

    public static void onStart(Activity activity) {
        ActivityUtils.onActivityStart(activity);
    }
}
