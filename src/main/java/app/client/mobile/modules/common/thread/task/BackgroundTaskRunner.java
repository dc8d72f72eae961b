package app.client.mobile.modules.common.thread.task;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs work on the right thread: tasks on the main thread (now, later or repeatedly), work on the
 * I/O threads, and work whose result is then handed to the main thread. Every call returns a
 * Disposable that cancels what has not run yet. The Consumer tasks receive a tick number: 0 for a
 * single run, 0, 1, 2... for a repeated one. A task that throws is logged and does not stop the
 * thread.
 */
public final class BackgroundTaskRunner {
    private static final String TAG = "BackgroundTaskRunner";

    private static final BackgroundTaskRunner INSTANCE = new BackgroundTaskRunner();

    private BackgroundTaskRunner() {
    }

    public static BackgroundTaskRunner getInstance() {
        return INSTANCE;
    }

    private static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    // ---- on the main thread ----

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public Disposable execute(Consumer<Long> task) {
        return main().scheduleDirect(once(task));
    }

    public Disposable runOnMain(Consumer<Long> task) {
        return execute(task);
    }

    public Disposable post(Runnable task) {
        return main().scheduleDirect(guard(task));
    }

    /**
     * Runs the task on the main thread after delayMillis. The returned Disposable reads as disposed
     * once the task has run.
     */
    public Disposable runDelayed(Consumer<Long> task, long delayMillis) {
        return Observable.timer(Math.max(0L, delayMillis), TimeUnit.MILLISECONDS, main())
            .subscribe(tick -> accept(task, tick));
    }

    public Disposable postDelayed(Consumer<Long> task, long delayMillis) {
        return runDelayed(task, delayMillis);
    }

    public Disposable schedule(Consumer<Long> task, long delayMillis) {
        return runDelayed(task, delayMillis);
    }

    /**
     * Runs the task on the main thread every periodMillis, first after one period, until the
     * returned Disposable is disposed.
     */
    public Disposable interval(Consumer<Long> task, long periodMillis) {
        Repeater repeater = new Repeater(task, Math.max(1L, periodMillis));
        repeater.scheduleNext();
        return repeater.handle;
    }

    // ---- in the background ----

    public Disposable runInBackground(Consumer<Long> task) {
        return Schedulers.io().scheduleDirect(once(task));
    }

    /**
     * Computes on an I/O thread, then hands the result (which may be null) to the callback on
     * the main thread. A failing computation is logged and the callback is not called.
     */
    public <T> Disposable execute(Callable<T> work, Consumer<T> callback) {
        final CompositeDisposable handle = new CompositeDisposable();
        handle.add(Schedulers.io().scheduleDirect(() -> {
            final T result;
            try {
                result = work.call();
            } catch (Throwable e) {
                Log.e(TAG, "background work failed", e);
                return;
            }
            handle.add(main().scheduleDirect(() -> accept(callback, result)));
        }));
        return handle;
    }

    public <T> Disposable run(Callable<T> work, Consumer<T> callback) {
        return execute(work, callback);
    }

    public <T> Disposable runAsync(Callable<T> work, Consumer<T> callback) {
        return execute(work, callback);
    }

    // ---- helpers ----

    /**
     * Runs a task on the main thread, then schedules the next run one period after it ended.
     */
    private static final class Repeater implements Runnable {
        final SerialDisposable handle = new SerialDisposable();
        final Consumer<Long> task;
        final long periodMillis;
        final AtomicLong tick = new AtomicLong();

        Repeater(Consumer<Long> task, long periodMillis) {
            this.task = task;
            this.periodMillis = periodMillis;
        }

        void scheduleNext() {
            if (!handle.isDisposed()) {
                handle.replace(main().scheduleDirect(this, periodMillis, TimeUnit.MILLISECONDS));
            }
        }

        @Override
        public void run() {
            if (handle.isDisposed()) {
                return;
            }
            accept(task, tick.getAndIncrement());
            scheduleNext();
        }
    }

    private static Runnable once(Consumer<Long> task) {
        return () -> accept(task, 0L);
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

    private static <T> void accept(Consumer<T> task, T value) {
        try {
            task.accept(value);
        } catch (Throwable e) {
            Log.e(TAG, "task failed", e);
        }
    }
}
