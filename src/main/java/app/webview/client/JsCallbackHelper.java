package app.webview.client;

import android.os.Bundle;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * Passes a web dialog's verification-code request (the page's slider check passed) to the screen
 * that waits for it, through EventBus action "event_js_fetch_vercode" (the bean as data, its parts
 * in the extras), and closes the dialog.
 */
public final class JsCallbackHelper {
    public static final String ACTION_FETCH_VERCODE = "event_js_fetch_vercode";

    private JsCallbackHelper() {
    }

    public static void dispatch(WebDialogListener listener, KltJsCallbackBean bean) {
        if (bean == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("key_js_callback_webviewcode", bean.webviewCode);
        extra.putString("method", bean.method);
        extra.putString("params", bean.paramJson == null ? null : bean.paramJson.toString());
        extra.putString("callback", bean.callback);
        extra.putString("callbackId", bean.callbackId);
        EventBusData event = new EventBusData(ACTION_FETCH_VERCODE, extra);
        event.data = bean;
        EventBusHelper.post(event);
        if (listener != null) {
            listener.dismiss();
        }
    }
}
