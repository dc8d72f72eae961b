package com.huawei.android.klt.widget.web.jsbridge;

import org.json.JSONObject;

/**
 * One call from a web page through the JS bridge: the API method, its parameters as JSON, and the
 * callback (name and id) the answer goes back to, with the page's web view code and domain.
 */
public class KltJsCallbackBean {
    public String method;
    public JSONObject paramJson;
    public String callback;
    public String callbackId;
    public String webviewCode;
    public String domain;

    /**
     * A callback given as a "javascript:" URL is delivered with loadUrl; any other callback is run
     * through evaluateJavascript.
     */
    public boolean isLoadUrlMethod() {
        return callback != null && callback.trim().startsWith("javascript:");
    }
}
