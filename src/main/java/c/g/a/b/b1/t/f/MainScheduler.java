package c.g.a.b.b1.t.f;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for Rx streams.
 */
public final class MainScheduler {

    private MainScheduler() {
    }

    /**
     * Subscribes upstream on the I/O threads and delivers every item on the main thread.
     */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
