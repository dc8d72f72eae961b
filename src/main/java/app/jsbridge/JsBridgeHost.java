/*
 * Lets bridge APIs reach the host Activity, hand a call on to the host, and show a message.
 */
package app.jsbridge;

import android.app.Activity;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * JS 桥接的宿主能力，供container实现。
 */
public interface JsBridgeHost {
    Activity getContext();
    boolean dispatchJsApi(String method, KltJsCallbackBean bean);
    void showMessage(String msg);
}
