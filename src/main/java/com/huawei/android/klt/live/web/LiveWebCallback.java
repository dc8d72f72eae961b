package com.huawei.android.klt.live.web;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import app.jsbridge.JsBridgeHost;
import app.ui.toast.ToastUtils;

/**
 * Host of the live web pages: JS calls of the live bridge are handed to handleJsBridge.
 */
public interface LiveWebCallback extends JsBridgeHost {
    boolean handleJsBridge(String methodName, KltJsCallbackBean callbackBean);

    @Override
    default boolean dispatchJsApi(String method, KltJsCallbackBean bean) {
        return handleJsBridge(method, bean);
    }

    @Override
    default void showMessage(String msg) {
        if (getContext() != null && msg != null && !msg.isEmpty()) {
            ToastUtils.makeShortToast(getContext(), msg).show();
        }
    }
}
