package com.huawei.android.klt.widget.util;

import android.app.ActivityManager;
import android.content.Context;

import c.g.a.b.b1.w.AppContext;

/**
 * Decisions about the shared video view of the feeds.
 */
public final class PlayerViewUtils {
    private PlayerViewUtils() {
    }

    /**
     * Whether the player should be taken out of the page while the page is hidden (and put back
     * when shown), which frees its drawing surface. Done on devices short of memory.
     */
    public static boolean shouldReattach() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
