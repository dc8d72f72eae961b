package app.host.base.core.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.g.a.b.b1.w.AppContext;

/**
 * The launch state of the app: whether the main screen has started. Leaving the signed-in state
 * (a token that expired, a login that failed, an account cancelled) clears it, so that events
 * meant for the main screen are ignored until it starts again.
 */
public final class AppLaunchState {
    /**
     * Set by the main screen when its views are built.
     */
    public static volatile boolean mainActivityStarted;

    private AppLaunchState() {
    }

    public static void reset() {
        mainActivityStarted = false;
    }

    public static void clear() {
        reset();
    }

    public static void clearState() {
        reset();
    }

    public static void clearLoginState() {
        reset();
    }

    /**
     * Shows a short toast with the application context, on the main thread.
     */
    public static void showToast(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        Runnable show = () -> Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
