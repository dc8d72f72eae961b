package app.common.base.modules.core.task.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class UiThreadExecutor {
    private static final UiThreadExecutor INSTANCE = new UiThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static UiThreadExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the task on the main thread (also when called from it, so it runs after the current
     * message).
     */
    public void post(Runnable task) {
        handler.post(task);
    }
}
