package app.core.android.lib.knowledge.util;

import android.util.Log;

/**
 * Logging for the knowledge and community screens, to the system log. Each level has the
 * spellings that the code uses; a call without a tag uses "Knowledge".
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "Knowledge";

    private LogUtils() {
    }

    public static void debug(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg) {
        println(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object msg) {
        println(Log.INFO, tag, msg);
    }

    public static void error(Object msg) {
        println(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    private static void println(int priority, String tag, Object msg) {
        String safeTag = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        String text = msg instanceof Throwable
            ? ((Throwable) msg).getMessage() + '\n' + Log.getStackTraceString((Throwable) msg)
            : String.valueOf(msg);
        try {
            Log.println(priority, safeTag, text);
        } catch (RuntimeException ignored) {
            // Plain JVM code has no log.
        }
    }
}
