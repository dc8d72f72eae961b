/*
 * Registers three JS API names and forwards every call, with its callback type and argument, to
 * the host; with no host, the call is dropped.
 */
package app.widget.jsbridge;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * web网页JS api
 */
public class WebJsBridge extends AbstractJsApi {

    public WebJsBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{"toRaiders", "dismiss", "fetchVercodeIfSwipeCorrectly"};
    }

    @Override
    public void handle(String callbackType, KltJsCallbackBean argument) {
        if (host != null) {
            host.dispatchJsApi(callbackType, argument);
        }
    }
}
