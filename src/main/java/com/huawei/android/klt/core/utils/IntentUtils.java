package com.huawei.android.klt.core.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Intent reading that never fails the page: unreadable extras come back as null.
 */
public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    /**
     * The extra under key, whatever its type (Serializable or Parcelable), or null.
     */
    public static Object getExtra(Intent intent, String key) {
        if (intent == null || key == null) {
            return null;
        }
        try {
            Bundle extras = intent.getExtras();
            return extras == null ? null : extras.get(key);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read extra " + key, e);
            return null;
        }
    }

    /**
     * The launcher started the app again while its task already runs (the launcher's main
     * intent, or an intent that only brought the task to the front): the new launch page is not
     * wanted and should close.
     */
    public static boolean isFinishRequested(Intent intent) {
        if (intent == null) {
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return true;
        }
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
    }
}
