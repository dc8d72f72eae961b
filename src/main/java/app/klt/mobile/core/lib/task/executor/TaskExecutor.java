package app.klt.mobile.core.lib.task.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs small tasks on the main thread: dialogs and toasts asked for from a background thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task at once when called on the main thread, else queues it there.
     */
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
