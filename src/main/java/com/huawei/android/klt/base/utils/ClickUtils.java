package com.huawei.android.klt.base.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap counts as too fast when it comes within the window after the last
 * tap that was let through (500 ms unless the caller gives its own window). All callers share one
 * last-tap time, so a fast tap on a second button is dropped too.
 */
public final class ClickUtils {
    private static final long DEFAULT_WINDOW_MS = 500L;

    /**
     * Time of the last tap let through; negative before the first.
     */
    private static long lastClickTime = -1L;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_WINDOW_MS);
    }

    /**
     * True when this tap comes within windowMs of the last one let through; otherwise the tap is
     * let through and its time remembered.
     */
    public static synchronized boolean isFastClick(long windowMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime >= 0 && now - lastClickTime < windowMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClickWithin(long windowMs) {
        return isFastClick(windowMs);
    }

    public static boolean isClickedWithin(long windowMs) {
        return isFastClick(windowMs);
    }

    public static boolean isClickWithin(long windowMs) {
        return isFastClick(windowMs);
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
