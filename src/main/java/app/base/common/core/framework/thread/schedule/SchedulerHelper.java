package app.base.common.core.framework.thread.schedule;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for background work.
 */
public final class SchedulerHelper {
    private SchedulerHelper() {
    }

    /** RxJava's I/O scheduler, for network and disk requests. */
    public static Scheduler io() {
        return Schedulers.io();
    }
}
