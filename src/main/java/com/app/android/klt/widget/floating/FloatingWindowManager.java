package com.app.android.klt.widget.floating;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.widget.floating.FloatData;

/**
 * Keeps the one floating mini window (a live or replay to return to). show and hide are
 * broadcast on the event bus ("float_window_show" with the FloatData, "float_window_hide"), so
 * the screen hosting the window can add or remove it.
 */
public class FloatingWindowManager {
    public static final String ACTION_SHOW = "float_window_show";

    public static final String ACTION_HIDE = "float_window_hide";

    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();

    private FloatData current;

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void show(FloatData data) {
        if (data == null) {
            return;
        }
        current = data;
        EventBusHelper.post(new EventBusData(ACTION_SHOW, data));
    }

    public synchronized void hide() {
        if (current == null) {
            return;
        }
        current = null;
        EventBusHelper.post(new EventBusData(ACTION_HIDE, null));
    }
}
