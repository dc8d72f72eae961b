package app.shared.lib.core.tracking.click;

import android.os.SystemClock;

/**
 * Drops repeated taps on list items and links: a tap within 500 ms after the last tap let through
 * counts as too fast.
 */
public final class ClickDebouncer {
    private static final long WINDOW_MS = 500L;

    /**
     * Time of the last tap let through; negative before the first.
     */
    private static long lastClickTime = -1L;

    private ClickDebouncer() {
    }

    /**
     * True when this tap is too fast; otherwise it is let through and its time remembered.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime >= 0 && now - lastClickTime < WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isDebounced() {
        return isFastClick();
    }
}
