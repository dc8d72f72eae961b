/*
 * Logs board exceptions that carry a non-empty message; the cause's stack trace is printed only
 * when MDLog debug is on, and null or message-less exceptions are ignored.
 */
package tv.ixtavik.mdwhiteboard;

import android.text.TextUtils;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MuduBoardExceptionHandler {

    public static final String TAG = MuduBoardExceptionHandler.class.getSimpleName();

    public static void handleException(MuduBoardException e) {
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        MDLog.d(TAG, "exception occurred" + e.getMessage());
        if (MDLog.getDebug() && e.getCause() != null) {
            e.getCause().printStackTrace();
        }
    }
}
