/*
 * Keeps one shared list of objects registered with the event bus helper, so they can all be
 * unregistered together. observe registers an object and records it; unobserveAll unregisters
 * every recorded object and empties the list. An ON_DESTROY event triggers unobserveAll, once this
 * instance is attached to a lifecycle.
 */
package com.huawei.android.klt.live.player;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventBusObserveManager implements LifecycleEventObserver {

    /**
     * Created lazily by the synchronized getInstance.
     */
    public static LiveEventBusObserveManager mInstance;
    /**
     * Copy-on-write list, so unobserveAll iterates over a snapshot. The list allows duplicates, so
     * an object observed twice is unregistered twice.
     */
    public CopyOnWriteArrayList observers = new CopyOnWriteArrayList();

    public static synchronized LiveEventBusObserveManager getInstance() {
        if (mInstance == null) {
            mInstance = new LiveEventBusObserveManager();
        }
        return mInstance;
    }

    public void addObserver(Object observer) {
        observers.add(observer);
    }

    /**
     * 订阅
     */
    public void observe(Object observer) {
        EventBusHelper.register(observer);
        addObserver(observer);
    }

    /**
     * 取消订阅
     */
    public void unobserveAll() {
        for (Object o : observers) {
            if (o != null) {
                EventBusHelper.unregister(o);
            }
        }
        observers.clear();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY acts; all other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            unobserveAll();
        }
    }
}
