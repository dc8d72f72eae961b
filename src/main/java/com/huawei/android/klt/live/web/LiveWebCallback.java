package com.huawei.android.klt.live.web;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import app.jsbridge.JsBridgeHost;

/**
 * Host of the live web pages: JS calls of the live bridge are handed to handleJsBridge.
 */
public interface LiveWebCallback extends JsBridgeHost {
    boolean handleJsBridge(String methodName, KltJsCallbackBean callbackBean);

    @Override
    default boolean dispatchJsApi(String method, KltJsCallbackBean bean) {
        return handleJsBridge(method, bean);
    }

    /**
     * A page's title, as it loads: the live pages show no title bar, so it is not shown.
     */
    @Override
    default void showMessage(String msg) {
    }
}
