package app.http.client;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that subclasses override only where they care: it keeps the subscription so it can be
 * disposed, and logs errors instead of letting them crash the stream.
 */
public class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    public Disposable disposable;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull T value) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
