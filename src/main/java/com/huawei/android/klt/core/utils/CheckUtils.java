package com.huawei.android.klt.core.utils;

/**
 * Argument checks that fail fast.
 */
public final class CheckUtils {
    private CheckUtils() {
    }

    /** Throws NullPointerException when the value is null, and returns it otherwise. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return value;
    }
}
