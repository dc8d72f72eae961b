/*
 * Names the methods an API serves, then handles each call with its bean.
 */
package app.jsbridge;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

public interface JsApi extends JsApiLifecycle {
    String[] getApiNames();

    void handle(String apiName, KltJsCallbackBean bean);
}
