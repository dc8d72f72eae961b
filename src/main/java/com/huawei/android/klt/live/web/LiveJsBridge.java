/*
 * Registers a single API name and routes every call for it to the host: a LiveWebCallback host
 * gets it through handleJsBridge, any other host through dispatchJsApi.
 */
package com.huawei.android.klt.live.web;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

/**
 * The live page's JS bridge: "onLiveJSBridge" calls go to the live screen (its host).
 */
public class LiveJsBridge extends AbstractJsApi {

    public static final String API_LIVE = "onLiveJSBridge";

    public LiveJsBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_LIVE};
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        // With no host the call is dropped without any reply.
        if (host instanceof LiveWebCallback) {
            ((LiveWebCallback) host).handleJsBridge(apiName, bean);
        } else if (host != null) {
            host.dispatchJsApi(apiName, bean);
        }
    }
}
