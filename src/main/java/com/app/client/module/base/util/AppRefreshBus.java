package com.app.client.module.base.util;

import com.huawei.android.klt.core.mvvm.KltLiveData;

/**
 * App-wide "show again" signal: a value posted to refreshEvent (what changed) makes the open
 * screens that watch it reload their content.
 */
public final class AppRefreshBus {
    private static final AppRefreshBus INSTANCE = new AppRefreshBus();

    public final KltLiveData<String> refreshEvent = new KltLiveData<>();

    private AppRefreshBus() {
    }

    public static AppRefreshBus getInstance() {
        return INSTANCE;
    }
}
