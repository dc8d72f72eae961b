package app.platform.shared.module.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

/**
 * Reads extras that may be missing or unreadable (a value the class loader cannot restore):
 * those come back as null instead of failing the page.
 */
public final class IntentUtil {
    private static final String TAG = "IntentUtil";

    private IntentUtil() {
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

    public static Serializable getSerializableExtra(Intent intent, String key) {
        if (intent == null || key == null) {
            return null;
        }
        try {
            return intent.getSerializableExtra(key);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read extra " + key, e);
            return null;
        }
    }
}
