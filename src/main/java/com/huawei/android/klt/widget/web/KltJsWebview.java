package com.huawei.android.klt.widget.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.host.shared.base.ui.web.util.JsCallbacks;
import app.jsbridge.ApisManager;
import app.jsbridge.JsApi;
import app.jsbridge.JsBridgeHost;
import app.jsbridge.WebBridge;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.custom.KltWebView;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view of the app's own pages, with the JS bridge: a page calls
 * {@code klt.callBridge(method, params, callback, callbackId)}, the call goes to the API
 * registered for the method (see ApisManager) and the answer comes back to the page's callback in
 * this web view (found by its code, its hashCode). The page may also listen for "back" and
 * "close" to decide itself whether it is left, and for its own events ("pageShow", "pageHide"...).
 */
public class KltJsWebview extends KltWebView {
    private static final String TAG = "KltJsWebview";
    private static final String BRIDGE_NAME = "klt";

    private JsBridgeHost bridgeHost;
    private ApisManager apisManager;
    private final List<JsApi> pendingApis = new ArrayList<>();
    private boolean initialized;

    public KltJsWebview(Context context) {
        super(context);
    }

    public KltJsWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KltJsWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The screen that answers the bridge calls of the page (its context, messages, own APIs).
     */
    public void setBridgeHost(JsBridgeHost host) {
        this.bridgeHost = host;
        apisManager = new ApisManager(host);
        for (JsApi api : pendingApis) {
            apisManager.addApi(api);
        }
        pendingApis.clear();
    }

    public void addJsApi(JsApi api) {
        if (api == null) {
            return;
        }
        if (apisManager == null) {
            pendingApis.add(api);
        } else {
            apisManager.addApi(api);
        }
        if (initialized) {
            api.onCreate();
        }
    }

    /**
     * Registers the web view for answers and opens the bridge to its pages.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (apisManager == null) {
            setBridgeHost(bridgeHost);
        }
        JsCallbacks.initWebView(this);
        addJavascriptInterface(new WebBridge((method, params, callback, callId) ->
                apisManager.callBridge(method, params, callback, callId, String.valueOf(hashCode()), currentDomain())),
                BRIDGE_NAME);
        for (JsApi api : apisManager.apiSet) {
            api.onCreate();
        }
    }

    private String currentDomain() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The page's title arrived: it goes to the screen that hosts the page.
     */
    public void handleReceivedTitle(WebView view, String title) {
        if (bridgeHost != null) {
            bridgeHost.showMessage(title);
        }
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public void stopPageLoad() {
        stopLoading();
    }

    /**
     * Hands a screen result to the APIs that wait for one (a picked file, a scanned code...).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (apisManager == null) {
            return;
        }
        for (JsApi api : new ArrayList<>(apisManager.apiSet)) {
            if (api.wantsActivityResult()) {
                api.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (apisManager == null) {
            return;
        }
        for (JsApi api : new ArrayList<>(apisManager.apiSet)) {
            if (api.wantsPermissionCallbacks()) {
                api.onPermissionsGranted(requestCode, perms);
            }
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (apisManager == null) {
            return;
        }
        for (JsApi api : new ArrayList<>(apisManager.apiSet)) {
            if (api.wantsPermissionCallbacks()) {
                api.onPermissionsDenied(requestCode, perms);
            }
        }
    }

    /**
     * The screen went to the background: the page is told ("pageHide") and paused.
     */
    public void pauseWeb() {
        if (apisManager != null) {
            apisManager.evaluateCallbacks(this, "pageHide");
        }
        onPause();
    }

    /**
     * The screen is back: the page runs again and is told ("pageShow"), as are the APIs.
     */
    public void resumeWeb() {
        onResume();
        if (apisManager != null) {
            apisManager.evaluateCallbacks(this, "pageShow");
            for (JsApi api : new ArrayList<>(apisManager.apiSet)) {
                api.onResume();
            }
        }
    }

    /**
     * Asks the page whether it handles the back key itself. Returns false when the page does not
     * listen for "back"; otherwise the page's answer goes to the callback ("false" when it
     * handled the key).
     */
    public boolean dispatchBack(ValueCallback<String> resultCallback) {
        return dispatchToPage(apisManager == null ? null : apisManager.backCallback, resultCallback);
    }

    /**
     * Asks the page whether it may be closed, as dispatchBack does for the back key.
     */
    public boolean dispatchClose(ValueCallback<String> resultCallback) {
        return dispatchToPage(apisManager == null ? null : apisManager.closeCallback, resultCallback);
    }

    private boolean dispatchToPage(KltJsCallbackBean callback,
            ValueCallback<String> resultCallback) {
        String script = JsCallbacks.buildScript(callback);
        if (TextUtils.isEmpty(script)) {
            return false;
        }
        if (script.startsWith("javascript:")) {
            loadUrl(script);
            if (resultCallback != null) {
                // A javascript: address gives no answer, so the page is taken as handling it.
                resultCallback.onReceiveValue("false");
            }
        } else {
            evaluateJavascript(script, resultCallback);
        }
        return true;
    }

    /**
     * Empties the web view (blank page, no history) so it can show another page from scratch.
     */
    public void reset() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
        if (apisManager != null) {
            apisManager.clearHistory();
        }
    }

    /**
     * The screen is gone: the APIs are told, the bridge is closed and the web view destroyed.
     */
    public void release() {
        if (apisManager != null) {
            for (JsApi api : new ArrayList<>(apisManager.apiSet)) {
                try {
                    api.onDestroy();
                } catch (RuntimeException e) {
                    LogTool.i(TAG, "api release failed: " + e.getMessage());
                }
            }
        }
        removeJavascriptInterface(BRIDGE_NAME);
        stopLoading();
        setWebChromeClient(null);
        destroy();
    }
}
