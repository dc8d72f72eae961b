package app.client.android.main.core.task.executor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of background threads for work that must stay off the main thread (files, bitmaps,
 * network answers, camera setup), and the main thread's Handler for work that must run on it.
 * A task that throws is logged and does not stop its thread.
 */
public final class BackgroundExecutor {
    private static final String TAG = "BackgroundExecutor";

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        pool = Executors.newCachedThreadPool(factory);
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on a background thread.
     */
    public void execute(Runnable task) {
        pool.execute(guard(task));
    }

    public void runInBackground(Runnable task) {
        execute(task);
    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public void post(Runnable task) {
        mainHandler.post(guard(task));
    }

    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guard(task).run();
        } else {
            post(task);
        }
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(guard(task), Math.max(0L, delayMillis));
    }

    /**
     * Runs the task on the main thread after delayMillis, handing it the delay.
     */
    public void postDelayed(Consumer<Long> task, long delayMillis) {
        long delay = Math.max(0L, delayMillis);
        postDelayed(() -> {
            try {
                task.accept(delay);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, delay);
    }

    private static Runnable guard(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable e) {
                Log.e(TAG, "task failed", e);
            }
        };
    }
}
