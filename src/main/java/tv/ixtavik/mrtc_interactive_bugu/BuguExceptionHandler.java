package tv.ixtavik.mrtc_interactive_bugu;

import tv.ixtavik.mdwhiteboard.util.MDLog;

/**
 * Logs exceptions that the interaction client catches; the stack trace prints only in debug mode.
 */
public class BuguExceptionHandler {
    public static final String TAG = BuguExceptionHandler.class.getSimpleName();

    private static final BuguExceptionHandler INSTANCE = new BuguExceptionHandler();

    private BuguExceptionHandler() {
    }

    public static BuguExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handleException(Throwable e) {
        if (e == null) {
            return;
        }
        MDLog.e(TAG, "exception occurred: " + e);
        if (MDLog.getDebug()) {
            e.printStackTrace();
        }
    }
}
