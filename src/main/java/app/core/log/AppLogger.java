package app.core.log;

import android.util.Log;

/**
 * Logging for the network, bridge and framework code, to the system log. Each level has the
 * spellings that the code uses; a Throwable is logged with its stack trace.
 */
public final class AppLogger {
    private static final String DEFAULT_TAG = "AppLogger";

    private AppLogger() {
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        println(Log.ERROR, tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        println(Log.ERROR, tag, msg, throwable);
    }

    public static void logError(String msg) {
        println(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    private static void println(int priority, String tag, String msg, Throwable throwable) {
        String safeTag = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        String text = String.valueOf(msg);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        try {
            Log.println(priority, safeTag, text);
        } catch (RuntimeException ignored) {
            // Plain JVM code has no log.
        }
    }
}
