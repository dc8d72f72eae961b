/*
 * A web view that loads H5 pages and exposes a native bridge to page scripts under the name "klt".
 * It calls page functions back with a JSON envelope of code, callbackId and data. Scripts passed
 * to runJavascript are retried every 100 ms until onPageFinished sets ready, then evaluated on the
 * view's thread. loadPage records the address so that shouldOverrideUrlLoading can drop
 * navigations back to that page, ignoring case and https versus http; other navigations are
 * decided by the LoadListener. Each scroll change is classed as bottom, top or in between for the
 * ScrollListener.
 */
package com.huawei.android.klt.knowledge.business.h5page.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.center.utils.StringUtils;
import app.host.shared.modules.core.util.WebConfigUtils;
import app.core.android.lib.knowledge.util.LogUtils;
import h5.bridge.JsBridge;
import h5.bridge.JsBridgeCallback;
import app.webview.client.BaseWebViewClient;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.widget.custom.KltWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理H5页面的JS读写方法
 */
public class KWebView extends KltWebView {
    public static final String TAG = KWebView.class.getSimpleName();
    /**
     * Holds the raw address given to loadPage, not the formatted one actually loaded. While it is
     * empty, isSameUrl returns false, so no navigation is dropped.
     */
    public String loadedUrl = "";
    /**
     * Set by onPageFinished. runJavascript keeps deferring scripts while this is false.
     */
    public boolean ready = false;
    public ScrollListener scrollListener;
    public LoadListener loadListener;

    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public void addJsInterface(JsBridgeCallback callback) {
        // Every method the JsBridge exposes becomes reachable from page scripts as properties of
        // the global object klt.
        addJavascriptInterface(new JsBridge(callback), "klt");
    }

    /**
     * 以下方法都是调用Js方法--callback
     *
     * @param methodName JS的方法名
     * @param param      回调时传递的额外参数
     * @param data       回调的具体返回数据
     */
    public void callJsWithData(String methodName, String param, int code, String data) {
        // For callJsWithData("onResult", "7", 0, "ok"), the page runs onResult with an object
        // whose code is 0, callbackId is "7" and data is the string "ok". Note that param is
        // stored under callbackId.
        runJavascript("javascript:" + methodName + "(" + buildBaseData(code, param, data) + ")");
    }

    /**
     * @param param 回调时传递的额外参数
     * @param data  回调的具体返回数据
     */
    public void callJsWithJson(String methodName, String param, int code, JSONObject data) {
        runJavascript("javascript:" + methodName + "(" + buildBaseJson(code, param, data) + ")");
    }

    /**
     * 基础数据JSONObject--传String
     *
     * @param callbackId 回调时传递的额外参数
     * @param data       传给H5的数据
     */
    public final JSONObject buildBaseData(int code, String callbackId, String data) {
        // If a put throws, the error is logged and the partly filled object is still returned. A
        // null callbackId or data leaves that key out, because putting null removes the mapping.
        JSONObject baseData = new JSONObject();
        try {
            baseData.put("code", code);
            baseData.put("callbackId", callbackId);
            baseData.put("data", data);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        LogUtils.i(TAG, "getBaseData()---" + baseData.toString());
        return baseData;
    }

    /**
     * 基础数据JSONObject--传对象
     *
     * @param callbackId 回调时传递的额外参数
     * @param data       传给H5的数据
     */
    public final JSONObject buildBaseJson(int code, String callbackId, JSONObject data) {
        // Unlike buildBaseData, data is nested here as a JSON object rather than a string, so the
        // page receives structured fields.
        JSONObject baseData = new JSONObject();
        try {
            baseData.put("code", code);
            baseData.put("callbackId", callbackId);
            baseData.put("data", data);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        LogUtils.i(TAG, "getBaseData()---" + baseData.toString());
        return baseData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        WebSettings webSetting = getSettings();
        JsCallbacks.register(this);
        getSettings().setAllowContentAccess(false);
        setScrollContainer(false);
        setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i(TAG, "onPageFinished:" + url);
                super.onPageFinished(view, url);
                // The page is ready at whatever address it finished (a redirect or the view's own
                // form of the stored address included), so waiting scripts run from here on.
                ready = true;
                LogUtils.i(TAG, "onPageFinished:url:" + url);
                LogUtils.i(TAG, "onPageFinished:setupHtml:" + loadedUrl);
                LogUtils.i(TAG, "onPageFinished:isReady:" + ready);

                if (loadListener != null) {
                    loadListener.onPageReady(ready);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.i(TAG, "onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "shouldOverrideUrlLoading:" + url);
                // Returning true stops the view from loading the address, so a navigation back to
                // the current page is dropped. The listener is not told.
                if (isSameUrl(loadedUrl, url)) {
                    LogUtils.i(TAG, "shouldOverrideUrlLoading:" + "--equalsUrl(setupHtml, url):" + isSameUrl(loadedUrl, url));
                    return true;
                }
                // The listener's answer becomes the result. True keeps the view where it is; false
                // lets the view load the address.
                if (loadListener != null) {
                    LogUtils.i(TAG, "mLoadListener.onUrlJump:" + url);
                    return loadListener.onUrlJump(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // When isSafeMode() returns true, JavaScript keeps the WebView default of off and no
        // chrome client or remote debugging is set.
        if (!WebConfigUtils.isSafeMode()) {
            // API 19 is the first level with setWebContentsDebuggingEnabled and
            // evaluateJavascript.
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // 支持JS功能
            webSetting.setJavaScriptEnabled(true);
            setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // The content height is in CSS pixels, so it is multiplied by the scale. Example: a 2000
        // px page at scale 1.5 is 3000 px. A view 800 px high scrolled to 2200 gives 3000, a
        // difference below 1, so it counts as bottom.
        boolean b = Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1f;
        if (b) {
            // webView 滑动到底部
            if ((scrollListener != null)) {
                scrollListener.onBottom(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        } else if (getScrollY() == 0) {
            // webView 顶部
            if ((scrollListener != null)) {
                scrollListener.onTop(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        } else {
            if ((scrollListener != null)) {
                scrollListener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    }

    /**
     * 调用JS方法，页面未就绪时延迟重试
     *
     * @param jsonData 要执行的JS语句
     */
    public void runJavascript(String jsonData) {
        // No retry cap exists. While ready stays false, each call reposts itself every 100 ms for
        // as long as the view's queue runs.
        if (ready) {
            // Posting moves evaluation to the view's UI thread, so this can be called from bridge
            // callbacks, which arrive on a background thread.
            post(() -> {
                evaluateJs(jsonData);
            });
        } else {
            postDelayed(() -> {
                runJavascript(jsonData);
            }, 100);
        }
    }

    public final void evaluateJs(String js) {
        // The "javascript:" prefix that callers add is what makes the loadUrl path run the text as
        // script. evaluateJavascript parses the same prefix as a statement label, so it does no
        // harm there.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(js, null);
            LogUtils.i(TAG, "evaluateJavascript()---" + js);
        } else {
            loadUrl(js);
            LogUtils.i(TAG, "loadUrl()---" + js);
        }
    }

    // 忽略 https/http 差异后比较两个URL
    public final boolean isSameUrl(String loadedUrl, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(loadedUrl))
            return false;
        if (URLUtil.isHttpsUrl(loadedUrl)) {
            loadedUrl = loadedUrl.replace("https://", "http://");
        }
        if (URLUtil.isHttpsUrl(url)) {
            url = url.replace("https://", "http://");
        }

        LogUtils.i(TAG, "equalsUrl----" + loadedUrl + "-------" + url + ":" + loadedUrl.equalsIgnoreCase(url));
        return loadedUrl.equalsIgnoreCase(url);
    }

    public void loadPage(String url) {
        // The raw address is stored before formatting. Comparisons in shouldOverrideUrlLoading
        // therefore use what the caller passed, not what StringUtils.formatUrl produced.
        loadedUrl = url;
        LogUtils.i(TAG, "\u52a0\u8f7d\u9875\u9762:" + url);
        loadUrl(StringUtils.formatUrl(url));
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setmLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    /**
     * Each scroll change triggers exactly one of these three callbacks, in the priority order
     * bottom, then top, then scrolled.
     */
    public interface ScrollListener {
        void onTop(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onBottom(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * onUrlJump returns true to keep the view on its page. onPageReady is called from
     * onPageFinished with ready already true.
     */
    public interface LoadListener {
        boolean onUrlJump(String url);

        void onPageReady(boolean ready);
    }
}
