package app.host.shared.base.ui.web.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.learning.mobile.client.base.util.DefaultNameUtils;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import host.route.base.router.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of its web pages.
 * <p>
 * Answers to the pages' bridge calls: a call names its callback (a function, or a "javascript:"
 * URL) and the web view it came from by code (the web view's hashCode). The answer is
 * {@code callback({"code":..., "errMsg":..., "callbackId":..., "data":...})}, run in that web
 * view; a web view that takes bridge calls registers itself with register().
 * <p>
 * Opening pages: the platform's web pages open in the app's web page (KltWebViewActivity), app
 * addresses through the router. The flags are the web page's: full screen ("screenMode"), the
 * status bar style ("statusBarMode"), a class page ("is_class_page").
 * <p>
 * Web view set-up and the checks of addresses (web, the platform's own, trusted) are here too.
 */
public final class JsCallbacks {
    private static final String TAG = "JsCallbacks";

    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";
    private static final String JS_URL_PREFIX = "javascript:";

    /**
     * Pages that an enterprise sign-in does not intercept: the sign-in and account pages and the
     * agreements.
     */
    private static final String[] LOGIN_EXEMPT_PATHS = {
        "mobile/login.htm", "mobile/account.htm", "oauth/", "commonUsage/userAgreement.htm",
        "commonUsage/privacyStatement.htm", "commonUsage/exclusiveStatement.htm"
    };

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Web views that take bridge calls, by code.
     */
    private static final Map<String, WeakReference<WebView>> WEB_VIEWS = new ConcurrentHashMap<>();

    /**
     * Whether a page reloads after a sign-in it asked for, by its activity.
     */
    private static final Map<Context, Boolean> RELOAD = new WeakHashMap<>();

    private JsCallbacks() {
    }

    // ---- answers to bridge calls ----

    public static void sendResult(KltJsCallbackBean bean, String code, String errMsg, String data) {
        deliver(bean, buildScript(bean, code, errMsg, data));
    }

    public static void respond(KltJsCallbackBean bean, String code, String errMsg, String data) {
        sendResult(bean, code, errMsg, data);
    }

    public static void sendBeanResult(KltJsCallbackBean bean, String code, String errMsg, String data) {
        sendResult(bean, code, errMsg, data);
    }

    public static void invokeCallback(KltJsCallbackBean bean, String code, String errMsg, String data) {
        sendResult(bean, code, errMsg, data);
    }

    public static void invokeErrorCallback(KltJsCallbackBean bean, String code, String errMsg, String data) {
        sendResult(bean, code, TextUtils.isEmpty(errMsg) ? "failed" : errMsg, data);
    }

    /**
     * Tells a page of an event it listens to: its data are the event's name and parameters.
     */
    public static void sendEvent(String name, String params, String callback, String callbackId,
        String webviewCode, String domain) {
        KltJsCallbackBean bean = new KltJsCallbackBean();
        bean.method = name;
        bean.callback = callback;
        bean.callbackId = callbackId;
        bean.webviewCode = webviewCode;
        bean.domain = domain;
        JSONObject data = new JSONObject();
        try {
            data.put("type", name == null ? "" : name);
            data.put("data", toJsonValue(params));
        } catch (JSONException e) {
            Log.w(TAG, "event " + name, e);
        }
        deliver(bean, buildScript(bean, "0", "success", data.toString()));
    }

    /**
     * The script that tells a page's listener of eventType that the event happened.
     */
    public static String buildEventJs(KltJsCallbackBean bean, String eventType) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", eventType == null ? "" : eventType);
        } catch (JSONException e) {
            Log.w(TAG, "event " + eventType, e);
        }
        return buildScript(bean, "0", "success", data.toString());
    }

    /**
     * The script that runs a callback the page left for a moment of its own (page started or
     * finished, a title bar button...), with success and no data.
     */
    public static String buildScript(KltJsCallbackBean bean) {
        return buildScript(bean, "0", "success", "{}");
    }

    /**
     * A callback the page registered (for the back key or closing), as JSON for the page, or ""
     * without one.
     */
    public static String buildCallbackJson(KltJsCallbackBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.callback)) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("method", bean.method == null ? "" : bean.method);
            json.put("callback", bean.callback);
            json.put("callbackId", bean.callbackId == null ? "" : bean.callbackId);
            json.put("webviewCode", bean.webviewCode == null ? "" : bean.webviewCode);
            json.put("params", bean.paramJson == null ? new JSONObject() : bean.paramJson);
        } catch (JSONException e) {
            Log.w(TAG, "callback of " + bean.method, e);
        }
        return json.toString();
    }

    // ---- web views ----

    /**
     * Makes webView reachable for the answers to its bridge calls.
     */
    public static void register(WebView webView) {
        if (webView == null) {
            return;
        }
        WEB_VIEWS.values().removeIf(ref -> ref.get() == null);
        WEB_VIEWS.put(String.valueOf(webView.hashCode()), new WeakReference<>(webView));
    }

    /**
     * Sets a web view up for the platform's pages and registers it.
     */
    public static void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        configureSettings(webView.getSettings(), true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        register(webView);
    }

    public static void configureWebView(WebView webView) {
        initWebView(webView);
    }

    public static void bind(WebView webView) {
        initWebView(webView);
    }

    /**
     * Settings of the platform's pages: scripts (as asked), DOM storage, pages fitted to the
     * screen, no file access from pages, mixed content only as the browser allows it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureSettings(WebSettings settings, boolean javaScriptEnabled) {
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Two web view codes name the same web view.
     */
    public static boolean isSameWebViewCode(String code, String otherCode) {
        return !TextUtils.isEmpty(code) && code.equals(otherCode);
    }

    public static boolean matches(String code, String otherCode) {
        return isSameWebViewCode(code, otherCode);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The web page of activity may reload: it is alive and did not ask to stay as it is after a
     * sign-in (setReload).
     */
    public static boolean isWebActive(Activity activity) {
        if (!isActivityAlive(activity)) {
            return false;
        }
        synchronized (RELOAD) {
            Boolean reload = RELOAD.get(activity);
            return reload == null || reload;
        }
    }

    /**
     * Whether the web page of context reloads when the user has signed in.
     */
    public static void setReload(Context context, boolean reload) {
        if (context == null) {
            return;
        }
        synchronized (RELOAD) {
            RELOAD.put(context, reload);
        }
    }

    /**
     * The loading skeleton that a page asks for by name: 1 course, 6 learning details, 7 exam,
     * 0 the plain one; a number is taken as it is.
     */
    public static int toLoadingType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        String value = type.trim();
        if (value.matches("\\d+")) {
            return Integer.parseInt(value);
        }
        switch (value.toLowerCase(Locale.ROOT)) {
            case "course":
                return 1;
            case "learndetails":
            case "learn_details":
                return 6;
            case "exam":
                return 7;
            default:
                return 0;
        }
    }

    // ---- addresses ----

    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * A page of the platform itself (on its host).
     */
    public static boolean isInternalUrl(String url) {
        return isWebUrl(url) && isTrustedDomain(Uri.parse(url.trim()).getHost());
    }

    /**
     * A page of the platform's web app ("/h5/" pages) or any other page on its host.
     */
    public static boolean isH5Url(String url) {
        return isInternalUrl(url) || (isWebUrl(url) && url.contains("/h5/"));
    }

    /**
     * domain (a host, or an address) is the platform's host or one under it.
     */
    public static boolean isTrustedDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = domain.contains("://") ? Uri.parse(domain.trim()).getHost() : domain.trim();
        String platform = Uri.parse(DefaultNameUtils.getBaseUrl()).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(platform)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        platform = platform.toLowerCase(Locale.ROOT);
        return host.equals(platform) || host.endsWith("." + platform);
    }

    /**
     * Pages an enterprise sign-in lets through: sign-in, account and agreement pages.
     */
    public static boolean isLoginUrlExempt(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        for (String path : LOGIN_EXEMPT_PATHS) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An address of the platform: a path is put after the platform's root; a full address stays.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.contains("://") || value.startsWith(JS_URL_PREFIX) || value.startsWith("about:")) {
            return value.replace(" ", "%20");
        }
        if (value.startsWith("//")) {
            return "https:" + value.replace(" ", "%20");
        }
        String root = DefaultNameUtils.getBaseUrl();
        return (root + (value.startsWith("/") ? value.substring(1) : value)).replace(" ", "%20");
    }

    public static String normalizeUrl(String url) {
        return buildUrl(url);
    }

    public static String processUrl(String url) {
        return buildUrl(url);
    }

    public static String wrapUrl(String url) {
        return buildUrl(url);
    }

    public static String toJsUrl(String url) {
        return buildUrl(url);
    }

    public static String toAppUrl(String url) {
        return buildUrl(url);
    }

    // ---- opening pages ----

    /**
     * Opens url in the web page; fullScreen hides the title bar, statusBarMode styles the status
     * bar like the title bar.
     */
    public static void openWebPage(Context context, String url, boolean fullScreen, boolean statusBarMode) {
        Intent intent = webIntent(context, url);
        if (intent == null) {
            return;
        }
        intent.putExtra("screenMode", fullScreen);
        intent.putExtra("statusBarMode", statusBarMode);
        start(context, intent);
    }

    /**
     * Opens url full screen on a background colour ("#EDF5FB"; empty keeps the page's own).
     */
    public static void openWebPage(Context context, String url, String backgroundColor) {
        Intent intent = webIntent(context, url);
        if (intent == null) {
            return;
        }
        intent.putExtra("screenMode", true);
        if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.startsWith("#")) {
            intent.putExtra("backgroud_color", backgroundColor);
        }
        start(context, intent);
    }

    /**
     * As openWebPage(context, url, fullScreen, statusBarMode), with the title shown until the
     * page has its own.
     */
    public static void openWebPage(Context context, String url, boolean fullScreen, boolean statusBarMode,
        String title) {
        Intent intent = webIntent(context, url);
        if (intent == null) {
            return;
        }
        intent.putExtra("screenMode", fullScreen);
        intent.putExtra("statusBarMode", statusBarMode);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("titlebar_title", title);
        }
        start(context, intent);
    }

    public static void openWeb(Context context, String url, boolean fullScreen, boolean statusBarMode, String title) {
        openWebPage(context, url, fullScreen, statusBarMode, title);
    }

    public static void openUrl(Context context, String url, boolean fullScreen, boolean statusBarMode) {
        openWebPage(context, url, fullScreen, statusBarMode);
    }

    public static void openPage(Context context, String url, boolean fullScreen, boolean statusBarMode) {
        openWebPage(context, url, fullScreen, statusBarMode);
    }

    public static void openWebUrl(Context context, String url, boolean fullScreen, boolean statusBarMode) {
        openWebPage(context, url, fullScreen, statusBarMode);
    }

    /**
     * Opens an address inside the app: an app address through the router, a web address in the
     * web page.
     */
    public static void openNative(Context context, String url, boolean fullScreen, boolean statusBarMode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isWebUrl(url) && url.contains("://")) {
            Router.getInstance().open(context, url);
            return;
        }
        openWebPage(context, url, fullScreen, statusBarMode);
    }

    /**
     * As openNative; classPage opens the page as a class's page.
     */
    public static void openRouteWithFlags(Context context, String url, boolean fullScreen, boolean statusBarMode,
        boolean classPage) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isWebUrl(url) && url.contains("://")) {
            Router.getInstance().open(context, url);
            return;
        }
        Intent intent = webIntent(context, url);
        if (intent == null) {
            return;
        }
        intent.putExtra("screenMode", fullScreen);
        intent.putExtra("statusBarMode", statusBarMode);
        intent.putExtra("is_class_page", classPage);
        start(context, intent);
    }

    /**
     * Opens the page that builder describes.
     */
    public static void open(Context context, Builder builder) {
        if (builder == null) {
            return;
        }
        Intent intent = webIntent(context, builder.url);
        if (intent == null) {
            return;
        }
        intent.putExtra("screenMode", builder.fullScreen);
        intent.putExtra("isShowClose", builder.showToolbar);
        start(context, intent);
    }

    /**
     * A web page to open: its address, full screen or not, and whether its title bar offers the
     * close button. The web page has no pull-to-refresh, so refreshable only records the wish.
     */
    public static class Builder {
        String url;
        boolean fullScreen;
        boolean showToolbar = true;
        boolean refreshable = true;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setShowToolbar(boolean showToolbar) {
            this.showToolbar = showToolbar;
            return this;
        }

        public Builder setRefreshable(boolean refreshable) {
            this.refreshable = refreshable;
            return this;
        }
    }

    // ---- helpers ----

    /**
     * The answer script for bean: callback(result) (as a "javascript:" URL when the callback is
     * one), or the callback itself when it is a whole statement; "" without a callback.
     */
    private static String buildScript(KltJsCallbackBean bean, String code, String errMsg, String data) {
        if (bean == null || TextUtils.isEmpty(bean.callback)) {
            return "";
        }
        String callback = bean.callback.trim();
        boolean urlForm = callback.startsWith(JS_URL_PREFIX);
        String function = urlForm ? callback.substring(JS_URL_PREFIX.length()).trim() : callback;
        if (function.contains("(")) {
            return callback;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code == null ? "0" : code);
            result.put("errMsg", errMsg == null ? "" : errMsg);
            result.put("callbackId", bean.callbackId == null ? "" : bean.callbackId);
            result.put("data", toJsonValue(data));
        } catch (JSONException e) {
            Log.w(TAG, "answer of " + bean.method, e);
        }
        String call = function + "(" + result + ")";
        return urlForm ? JS_URL_PREFIX + call : call;
    }

    /**
     * data as JSON when it is JSON, otherwise as text.
     */
    private static Object toJsonValue(String data) {
        if (data == null) {
            return JSONObject.NULL;
        }
        String value = data.trim();
        if (value.startsWith("{") || value.startsWith("[")) {
            try {
                Object parsed = new JSONTokener(value).nextValue();
                if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                    return parsed;
                }
            } catch (JSONException e) {
                // plain text
            }
        }
        return data;
    }

    /**
     * Runs script in the web view that made the call, on the main thread.
     */
    private static void deliver(KltJsCallbackBean bean, String script) {
        if (bean == null || TextUtils.isEmpty(script)) {
            return;
        }
        WeakReference<WebView> ref = bean.webviewCode == null ? null : WEB_VIEWS.get(bean.webviewCode);
        WebView webView = ref == null ? null : ref.get();
        if (webView == null) {
            Log.w(TAG, "no web view " + bean.webviewCode + " for the answer to " + bean.method);
            return;
        }
        MAIN.post(() -> {
            if (script.startsWith(JS_URL_PREFIX)) {
                webView.loadUrl(script);
            } else {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private static Intent webIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", buildUrl(url));
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }
}
