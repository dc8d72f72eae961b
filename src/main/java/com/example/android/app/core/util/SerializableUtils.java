package com.example.android.app.core.util;

import com.huawei.android.klt.core.log.LogTool;

import java.io.Serializable;
import java.util.Collection;

/**
 * Checks objects read back from the serialized cache.
 */
public final class SerializableUtils {
    private static final String TAG = "SerializableUtils";

    private SerializableUtils() {
    }

    /**
     * True when the cached object can be used as stored: null (nothing cached), or a Serializable
     * whose elements, for a collection, are all Serializable. Anything else is logged and gives
     * false.
     */
    public static boolean check(Object cached) {
        if (cached == null) {
            return true;
        }
        if (!(cached instanceof Serializable)) {
            LogTool.w(TAG, "cached value is not serializable: " + cached.getClass().getName());
            return false;
        }
        if (cached instanceof Collection) {
            for (Object element : (Collection<?>) cached) {
                if (element != null && !(element instanceof Serializable)) {
                    LogTool.w(TAG, "cached element is not serializable: " + element.getClass().getName());
                    return false;
                }
            }
        }
        return true;
    }
}
