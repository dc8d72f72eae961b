package com.learning.android.app.widget.camera.util;

/**
 * Carries booleans through int-only slots (such as a Message's arg1 and arg2) as 1 or 0.
 */
public final class BoolUtils {
    private BoolUtils() {
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
