package com.huawei.android.klt.core.mvvm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData whose postValue delivers every value: on the main thread the value is set at
 * once, from other threads each value is queued on the main looper instead of being merged with
 * the next one as MutableLiveData would do.
 */
public class KltLiveData<T> extends MutableLiveData<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public KltLiveData() {
        super();
    }

    public KltLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            MAIN_HANDLER.post(() -> setValue(value));
        }
    }
}
