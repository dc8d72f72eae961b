/*
 * Every public level method is a thin alias that passes a fixed Android priority and a tag to
 * write. write prints to logcat at once and, for INFO and above, queues the formatted line on one
 * background thread. That thread finds the directory lazily from the running application and
 * appends to the current day's file. It then renames a file that has grown past the size limit and
 * deletes the oldest files beyond the count limit, so callers never wait on disk.
 */
package com.huawei.android.klt.core.log;

import c.g.a.b.b1.w.AppContext;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's logger. Every call goes to logcat; info, warning and error lines are also appended
 * to a daily file in the log directory (files/log), which the feedback page offers for upload.
 * Each level has several spellings that the code uses; a call with one argument uses the default
 * tag, and a Throwable argument is logged with its stack trace.
 */
public final class LogTool {
    private static final String DEFAULT_TAG = "KLT";
    /**
     * 2 MiB, that is 2,097,152 bytes; the size is checked before each append, so a file can end up
     * one line larger.
     */
    private static final long MAX_FILE_SIZE = 2L * 1024L * 1024L;
    /**
     * Counts the current and the renamed files of all days together.
     */
    private static final int MAX_FILES = 5;

    /**
     * A single thread keeps appends in submission order; as a daemon it does not keep the process
     * alive.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LogTool-writer");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Cached once the directory exists; volatile so a path set on the writer thread is seen by
     * other threads.
     */
    private static volatile File logDir;

    private LogTool() {
    }

    // ---- verbose / debug ----

    public static void verbose(String tag, Object msg) {
        // This and every debug spelling below reach logcat only, since write sends priorities
        // below INFO to no file.
        write(Log.VERBOSE, tag, msg);
    }

    public static void trace(String tag, Object msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logMessage(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void logMessage(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void print(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    // ---- info ----

    public static void i(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    // ---- warning ----

    public static void w(Object msg) {
        write(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(Object msg) {
        write(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    // ---- error ----

    public static void e(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void printError(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logError(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logException(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logException(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logThrowable(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logThrowable(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void exception(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    // ---- log files ----

    /**
     * The log directory without a trailing separator.
     */
    public static String getLogPath() {
        File dir = getLogDirectory();
        // Empty when no application is available yet or the directory cannot be created.
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * The log directory with a trailing separator, so a file name can be appended.
     */
    public static String getLogDir() {
        String path = getLogPath();
        // Empty stays empty rather than becoming a bare separator that would point at the file
        // system root.
        return path.isEmpty() ? "" : path + File.separator;
    }

    private static void write(int priority, String tag, Object msg) {
        // A null or empty tag falls back to KLT, so file lines always carry a tag.
        String safeTag = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        Throwable throwable = msg instanceof Throwable ? (Throwable) msg : null;
        // A null message or a null msg becomes the text "null"; a Throwable's class name shows
        // only in the stack trace part.
        String text = throwable != null ? String.valueOf(throwable.getMessage()) : String.valueOf(msg);
        try {
            if (throwable != null) {
                Log.println(priority, safeTag, text + '\n' + Log.getStackTraceString(throwable));
            } else {
                Log.println(priority, safeTag, text);
            }
        } catch (RuntimeException ignored) {
            // Plain JVM unit tests have no logcat.
        }
        // Log.INFO is 4, so INFO, WARN, ERROR and ASSERT go to the file while VERBOSE (2) and
        // DEBUG (3) do not.
        if (priority >= Log.INFO) {
            appendToFile(priority, safeTag, throwable != null ? text + '\n' + Log.getStackTraceString(throwable) : text);
        }
    }

    private static void appendToFile(int priority, String tag, String text) {
        // Taken on the caller's thread so the stamp and the chosen day reflect the call, not when
        // the queue drains.
        final long time = System.currentTimeMillis();
        try {
            WRITER.execute(() -> writeLine(time, priority, tag, text));
        } catch (RuntimeException ignored) {
            // The writer is gone only when the process shuts down.
        }
    }

    private static void writeLine(long time, int priority, String tag, String text) {
        File dir = getLogDirectory();
        if (dir == null) {
            return;
        }
        // The day in the default time zone picks the file, so lines after midnight start a new
        // one.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
        File file = new File(dir, "klt_" + day + ".log");
        // Past 2,097,152 bytes the file is renamed to klt_<day>_<millis>.log and this line starts
        // a fresh file; if the rename fails the line is not written.
        if (file.length() > MAX_FILE_SIZE) {
            File old = new File(dir, "klt_" + day + "_" + time + ".log");
            if (!file.renameTo(old)) {
                return;
            }
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        // Priorities run from VERBOSE 2 to ASSERT 7, so WARN 5 gives index 3, which is W; anything
        // else prints as a question mark.
        char level = priority >= Log.VERBOSE && priority <= Log.ASSERT ? "VDIWEA".charAt(priority - Log.VERBOSE) : '?';
        // Opened in append mode and closed after every line.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(stamp + ' ' + level + '/' + tag + ": " + text + '\n');
        } catch (IOException ignored) {
            // Logging must never break the caller.
        }
        trimOldFiles(dir);
    }

    private static void trimOldFiles(File dir) {
        // Matches daily and renamed files; null when the directory cannot be listed.
        File[] files = dir.listFiles((d, name) -> name.startsWith("klt_") && name.endsWith(".log"));
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        // Oldest first, so with seven files the loop deletes two and keeps five.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - MAX_FILES; i++) {
            files[i].delete();
        }
    }

    private static File getLogDirectory() {
        File dir = logDir;
        if (dir != null) {
            return dir;
        }
        Context context = currentApplication();
        if (context == null) {
            return null;
        }
        dir = new File(context.getFilesDir(), "log");
        // A failed creation returns null without caching, so the next call tries again.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        logDir = dir;
        return dir;
    }

    private static Context currentApplication() {
        return AppContext.getApplication();
    }
}
