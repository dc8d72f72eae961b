package com.huawei.android.klt.common.log;

import app.core.log.AppLogger;

/**
 * The app log under the name some widgets use.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        AppLogger.error(tag, msg, throwable);
    }
}
