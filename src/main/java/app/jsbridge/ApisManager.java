/*
 * Routes calls from page JavaScript to registered JsApi handlers by method name, and keeps the
 * page's event listeners and a short call history. callBridge parses the arguments on a background
 * executor and builds one callback bean. It then tries checkJsApi, addEventListener and
 * removeEventListener in that order before looking up apiMap. The dispatch methods pass the host's
 * lifecycle, permission and activity-result events to each distinct API, and destroy tears down
 * the maps.
 */
package app.jsbridge;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.core.log.AppLogger;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.core.util.DateUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.jsbridge.api.ShareApi;
import jsbridge.audio.CourseAudioJsHandler;
import app.jsbridge.auth.AuthBridge;
import app.jsbridge.log.H5LogBridge;
import app.jsbridge.image.ImageBridge;
import app.jsbridge.navigation.NavigationBridge;
import web.fetch.FetchBridge;
import web.fetch.PermissionApi;
import jsbridge.share.ShareJsHandler;
import jsbridge.device.CalendarJsHandler;
import jsbridge.device.ScreenSettingJsHandler;
import jsbridge.device.StorageJsHandler;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApisManager {
    public final JsBridgeHost host;
    /**
     * Maps each exposed method name to the API that serves it; a name registered twice keeps the
     * later API.
     */
    public final ConcurrentHashMap<String, JsApi> apiMap = new ConcurrentHashMap<>();
    /**
     * Holds each API instance once, however many names it has, so lifecycle hooks fire once per
     * API.
     */
    public final Set<JsApi> apiSet = new HashSet<>();
    /**
     * Back and close hold only the latest registering bean each, unlike the per-id map used for
     * other event types.
     */
    public KltJsCallbackBean backCallback = null;
    public KltJsCallbackBean closeCallback = null;
    /**
     * Keyed by event type, then by callbackId, so one type can have several listeners but one per
     * id.
     */
    public final Map<String, ConcurrentHashMap<String, KltJsCallbackBean>> eventCallbacks = new ConcurrentHashMap<>();
    /**
     * Created on the first non-empty addHistory call and null before that; getHistory and
     * clearHistory both allow for null.
     */
    public List<String> history;

    public ApisManager(JsBridgeHost host) {
        this.host = host;
        registerDefaultApis();
    }

    public final void registerApi(JsApi api) {
        // An API with no names is not added even to apiSet, so it gets no lifecycle callbacks
        // either.
        if (null == api || null == api.getApiNames() || api.getApiNames().length <= 0) {
            return;
        }
        apiSet.add(api);
        for (String apiName : api.getApiNames()) {
            // Empty names are skipped, but the API still joins apiSet.
            if (!TextUtils.isEmpty(apiName)) {
                apiMap.put(apiName, api);
            }
        }
    }

    public void addApi(JsApi api) {
        registerApi(api);
    }

    public void addHistory(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (null == history) {
            history = new CopyOnWriteArrayList<>();
        }
        // Trimming before the add keeps the list at ten at most: with ten entries, the oldest is
        // removed, leaving nine, and the new one makes ten.
        trimHistory();
        // 最多输出10条历史
        history.add(DateUtils.formatDate(new Date()) + " " + content);
    }

    public void callBridge(final String method, final String params, final String callback, final String callbackId, final String webviewCode, final String domain) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // All parsing, history logging and handler calls run off the caller's thread, so a JsApi's
        // handle runs on the executor and must switch threads itself for UI work.
        BackgroundExecutor.getInstance().execute(() -> {
            String jsContent = webviewCode + " callBridge ==> " + method + "(" + params + ") callback=" + callback + " callbackId=" + callbackId;
            addHistory(jsContent);
            AppLogger.info("ApisManager", jsContent + " domain=" + domain);
            JSONObject paramJson = null;
            // When params are not valid JSON, paramJson stays null, the three built-in handlers
            // decline, and the method goes straight to the apiMap lookup.
            try {
                paramJson = new JSONObject(params);
            } catch (Exception e) {
                LogTool.i("ApisManager", "error" + e.getMessage());
            }
            KltJsCallbackBean bean = new KltJsCallbackBean();
            bean.method = method;
            bean.domain = domain;
            bean.webviewCode = webviewCode;
            bean.paramJson = paramJson;
            bean.callback = callback;
            bean.callbackId = callbackId;
            // Order matters: these built-in names are checked before apiMap, so a registered API
            // with the same name would never be reached while they match.
            if (handleCheckJsApi(method, bean)) {
                return;
            }
            if (handleAddEventListener(method, bean)) {
                return;
            }
            if (handleRemoveEventListener(method, bean)) {
                return;
            }
            JsApi jsApi = this.apiMap.get(method);
            if (null != jsApi) {
                try {
                    jsApi.handle(method, bean);
                } catch (Exception e) {
                    AppLogger.error("ApisManager", "callBridge " + method + " error: " + e.getMessage());
                    // A handler that throws still answers the page, with code -1 and the exception
                    // message, so the JS callback is not left pending.
                    JsCallbacks.sendResult(bean, "-1", e.getMessage(), "{}");
                }
            } else {
                JsCallbacks.sendResult(bean, "-1", "method not found", "{}");
            }
        });
    }

    public final boolean handleCheckJsApi(String method, KltJsCallbackBean bean) {
        // checkJsApi处理
        if ("checkJsApi".equals(method) && null != bean && null != bean.paramJson) {
            // With an empty list or an empty array, the method returns false and callBridge goes
            // on to look up "checkJsApi" in apiMap.
            String jsApiList = bean.paramJson.optString("jsApiList");
            if (TextUtils.isEmpty(jsApiList)) {
                return false;
            }
            try {
                JSONArray jsApiArray = new JSONArray(jsApiList);
                if (jsApiArray.length() <= 0) {
                    return false;
                }
                JSONObject data = new JSONObject();
                String apiName;
                // Each non-empty name maps to whether an API is registered for it: for ["x","y"]
                // with only x registered, the reply data is {"x":true,"y":false}.
                for (int i = 0; i < jsApiArray.length(); i++) {
                    apiName = jsApiArray.optString(i);
                    if (!TextUtils.isEmpty(apiName)) {
                        JsApi jsApi = this.apiMap.get(apiName);
                        data.putOpt(apiName, jsApi != null);
                    }
                }
                JsCallbacks.sendResult(bean, "0", "success", data.toString());
            } catch (Exception e) {
                AppLogger.error("ApisManager", "callBridge checkJsApi error: " + e.getMessage());
                JsCallbacks.sendResult(bean, "-1", e.getMessage(), "{}");
            }
            // Returns true even after a parse failure, because the error reply has already been
            // sent.
            return true;
        }
        return false;
    }

    public final boolean handleAddEventListener(String method, KltJsCallbackBean bean) {
        // addEventListener处理
        if ("addEventListener".equals(method) && null != bean && null != bean.paramJson) {
            String eventType = bean.paramJson.optString("type");
            if ("back".equals(eventType)) {
                this.backCallback = bean;
            } else if ("close".equals(eventType)) {
                this.closeCallback = bean;
            } else {
                // Any other type, including an empty one, goes to addEventCallback, which ignores
                // it unless both the type and callbackId are non-empty.
                addEventCallback(eventType, bean);
            }
            return true;
        }
        return false;
    }

    public final boolean handleRemoveEventListener(String method, KltJsCallbackBean bean) {
        // removeEventListener处理
        if ("removeEventListener".equals(method) && null != bean && null != bean.paramJson) {
            String eventType = bean.paramJson.optString("type");
            // Back and close are cleared whatever callbackId the page sends.
            if ("back".equals(eventType)) {
                this.backCallback = null;
            } else if ("close".equals(eventType)) {
                this.closeCallback = null;
            } else {
                removeEventCallback(eventType, bean.callbackId);
            }
            return true;
        }
        return false;
    }

    /**
     * Drops only the oldest entry, so it keeps the size bounded only if called before each single
     * add, as addHistory does.
     */
    public final void trimHistory() {
        if (null != this.history && this.history.size() >= 10) {
            try {
                this.history.remove(0);
            } catch (Exception e) {
                LogTool.i("ApisManager", "error" + e.getMessage());
            }
        }
    }

    public void clearHistory() {
        if (null != this.history) {
            this.history.clear();
        }
    }

    public final void addEventCallback(String eventType, KltJsCallbackBean bean) {
        // Re-registering the same callbackId for a type replaces the earlier bean.
        if (!TextUtils.isEmpty(eventType) && null != bean && !TextUtils.isEmpty(bean.callbackId)) {
            ConcurrentHashMap<String, KltJsCallbackBean> map = eventCallbacks.get(eventType);
            if (null == map) {
                map = new ConcurrentHashMap<>();
            }
            map.put(bean.callbackId, bean);
            eventCallbacks.put(eventType, map);
        }
    }

    public final void removeEventCallback(String eventType, String callbackId) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        // An empty callbackId removes every listener for the type; otherwise only that one is
        // removed.
        if (TextUtils.isEmpty(callbackId)) {
            eventCallbacks.remove(eventType);
        } else {
            ConcurrentHashMap<String, KltJsCallbackBean> map = eventCallbacks.get(eventType);
            if (null != map) {
                map.remove(callbackId);
            }
        }
    }

    /**
     * Builds one script per listener of the type with JsCallbacks.buildEventJs and runs it in the
     * given WebView; listeners whose script comes back empty are skipped.
     */
    public void evaluateCallbacks(WebView webView, String eventType) {
        if (null == webView || TextUtils.isEmpty(eventType)) {
            return;
        }
        ConcurrentHashMap<String, KltJsCallbackBean> map = eventCallbacks.get(eventType);
        if (null != map && !map.isEmpty()) {
            for (String callbackId : map.keySet()) {
                KltJsCallbackBean bean = map.get(callbackId);
                String jsContent = JsCallbacks.buildEventJs(bean, eventType);
                if (!TextUtils.isEmpty(jsContent)) {
                    webView.evaluateJavascript(jsContent, null);
                }
            }
        }
    }

    public JsBridgeHost getHost() {
        return this.host;
    }

    public String getBackCallbackJson() {
        return JsCallbacks.buildCallbackJson(this.backCallback);
    }

    public String getCloseCallbackJson() {
        return JsCallbacks.buildCallbackJson(this.closeCallback);
    }

    /**
     * Entries are joined with newlines after a leading one: two entries A and B give "\nA\nB".
     */
    public String getHistory() {
        if (null != this.history && !this.history.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            int size = this.history.size();
            for (int i = 0; i < size; i++) {
                builder.append(this.history.get(i));
                if (i < size - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }
        // Returned both before the first call and after clearHistory empties the list.
        return "has not called any jsapi...";
    }


    /**
     * 注册所有的api
     */
    public final void registerDefaultApis() {
        // When two APIs share a method name, the one registered later here takes it in apiMap.
        registerApi(new CalendarJsHandler(this.host));
        registerApi(new NavigationBridge(this.host));
        registerApi(new ShareJsHandler(this.host));
        registerApi(new FetchBridge(this.host));
        registerApi(new ImageBridge(this.host));
        registerApi(new ShareApi(this.host));
        registerApi(new PermissionApi(this.host));
        registerApi(new AuthBridge(this.host));
        registerApi(new ScreenSettingJsHandler(this.host));
        registerApi(new CourseAudioJsHandler(this.host));
        registerApi(new StorageJsHandler(this.host));
        registerApi(new H5LogBridge(this.host));
    }

    public boolean hasCallbacks(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }
        ConcurrentHashMap<String, KltJsCallbackBean> map = eventCallbacks.get(eventType);
        return map != null && !map.isEmpty();
    }

    public void dispatchCreate() {
        // Like the other dispatch loops, this walks a HashSet, so APIs are called in no fixed
        // order.
        for (JsApi jsApi : apiSet) {
            if (jsApi == null) continue;
            (jsApi).onCreate();
        }
    }

    public void dispatchResume() {
        for (JsApi jsApi : apiSet) {
            if (jsApi == null) continue;
            (jsApi).onResume();
        }
    }

    public void dispatchPermissionsGranted(int requestCode, List<String> permissions) {
        for (JsApi jsApi : apiSet) {
            if (jsApi == null) continue;
            // Only APIs that opt in are told; AbstractJsApi opts out by default.
            if ((jsApi).wantsPermissionCallbacks()) {
                (jsApi).onPermissionsGranted(requestCode, permissions);
            }
        }
    }

    public void dispatchPermissionsDenied(int requestCode, List<String> permissions) {
        for (JsApi jsApi : this.apiSet) {
            if (jsApi == null) continue;
            if ((jsApi).wantsPermissionCallbacks()) {
                (jsApi).onPermissionsDenied(requestCode, permissions);
            }
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (JsApi jsApi : this.apiSet) {
            if (jsApi == null) continue;
            if ((jsApi).wantsActivityResult()) {
                (jsApi).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Each API's onDestroy runs before the name map is cleared.
     */
    public void destroy() {
        for (JsApi jsApi : apiSet) {
            if (jsApi == null) continue;
            (jsApi).onDestroy();
        }
        this.apiMap.clear();
        this.clearHistory();
        if (null != this.eventCallbacks) {
            this.eventCallbacks.clear();
        }
    }
}
