package app.shared.platform.kit.core.thread.pool;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for request streams: requests and mapping run on the io pool, results are delivered
 * on the main thread.
 */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    /**
     * The pool that requests and their mapping run on.
     */
    public static Scheduler workerScheduler() {
        return Schedulers.io();
    }

    /**
     * Subscribes on the worker pool and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> defaultScheduler() {
        return upstream -> upstream.subscribeOn(workerScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
