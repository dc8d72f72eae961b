package app.webview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;

import host.route.base.router.Router;

/**
 * Web view client of the app's bridged pages. It tells the screens what happens to a page through
 * the event bus: "event_web_onPageStarted", "event_web_onPageFinished", "event_web_onPageError"
 * (the page itself failed to load) and "event_web_onRenderProcessGone", each with the web view's
 * code (its hashCode) under "key_js_callback_webviewcode", so that each screen acts only on its
 * own page. App addresses (ui://) open through the router.
 */
public class KltWebViewClient extends BaseWebViewClient {
    private static final String TAG = "KltWebViewClient";
    public static final String KEY_WEBVIEW_CODE = "key_js_callback_webviewcode";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && "ui".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            Router.getInstance().open(view.getContext(), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        post(view, "event_web_onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        post(view, "event_web_onPageFinished");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame()) {
            LogTool.i(TAG, "page error " + (error == null ? "" : error.getErrorCode() + " " + error.getDescription()));
            post(view, "event_web_onPageError");
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && request.isForMainFrame() && errorResponse != null
                && errorResponse.getStatusCode() >= 400) {
            LogTool.i(TAG, "page answered " + errorResponse.getStatusCode());
            post(view, "event_web_onPageError");
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        LogTool.i(TAG, "render process gone");
        post(view, "event_web_onRenderProcessGone");
        // The web view is not used again; the screen shows its crash state and recreates itself.
        return true;
    }

    private static void post(WebView view, String action) {
        Bundle extra = new Bundle();
        extra.putString(KEY_WEBVIEW_CODE, String.valueOf(view.hashCode()));
        EventBusHelper.post(new EventBusData(action, extra));
    }
}
