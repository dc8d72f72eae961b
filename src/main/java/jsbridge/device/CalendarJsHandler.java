/*
 * Answers web-page queries about the device (brand, model, device id), network state and whether
 * WeChat is installed, and adds or deletes calendar events. Calendar requests run on the
 * background executor. Before they can succeed, onCreate must have built the CalendarHelper and
 * LiveEventCacheManager; otherwise each one gets a failure reply. The latest calendar request is
 * kept in pendingCallback. When the host delivers a permission result for REQUEST_ADD, that
 * request is either replayed in full or answered with a failure.
 */
package jsbridge.device;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.core.util.DateUtils;
import app.shared.platform.core.infra.util.DeviceUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.client.android.main.widget.calendar.CalendarHelper;
import app.route.school.BridgeHolder;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.agenda.LiveEventCacheManager;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarJsHandler extends AbstractJsApi {

    /**
     * Permission results carrying any other request code are ignored by both permission callbacks.
     */
    private static final int REQUEST_ADD = 65218;

    private static final String API_GET_SYSTEM_INFO = "getSystemInfo";
    private static final String API_GET_NETWORK_TYPE = "getNetworkType";
    private static final String API_IS_WX_APP_INSTALLED = "isWXAppInstalled";
    private static final String API_H5_LOCATION_ENABLE = "h5LocationEnable";
    private static final String API_CALENDAR = "calendar";

    public CalendarHelper permissionHelper;
    public LiveEventCacheManager eventCacheManager;

    /**
     * Written by handleEventAction on a background thread and read by the permission callbacks; it
     * holds only the most recent calendar request.
     */
    public KltJsCallbackBean pendingCallback;

    public CalendarJsHandler(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_GET_SYSTEM_INFO, API_GET_NETWORK_TYPE, API_IS_WX_APP_INSTALLED, API_H5_LOCATION_ENABLE, API_CALENDAR};
    }

    @Override
    public boolean wantsPermissionCallbacks() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helpers are created only when a context exists; while they stay null,
        // handleEventAction and addCalendarEvent answer "failed".
        if (host != null && host.getContext() != null) {
            permissionHelper = new CalendarHelper();
            eventCacheManager = new LiveEventCacheManager(host.getContext(), permissionHelper);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The field is read once into a local, so a concurrent handleEventAction replacing it
        // cannot switch callbacks partway through.
        KltJsCallbackBean callback = pendingCallback;
        if (callback == null) {
            return;
        }
        if (requestCode == REQUEST_ADD) {
            sendResult(callback, "-1", "failed", "{}");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KltJsCallbackBean callback = pendingCallback;
        if (callback == null) {
            return;
        }
        if (requestCode == REQUEST_ADD) {
            // A grant replays the whole action from the stored bean, so its parameters are re-read
            // and validated again.
            handleEventAction(callback);
        }
    }

    @Override
    public void handle(String api, KltJsCallbackBean bean) {
        if (API_CALENDAR.equals(api)) {
            handleEventAction(bean);
        } else if (API_GET_SYSTEM_INFO.equals(api)) {
            try {
                JSONObject systemObject = new JSONObject();
                systemObject.putOpt("brand", Build.BRAND); // 品牌
                systemObject.put("model", Build.MODEL); // 型号
                systemObject.put("deviceId", DeviceUtils.getDeviceId()); // 设备id
                sendResult(bean, "0", "success", systemObject.toString());
            } catch (JSONException e) {
                LogTool.i(tag, e.getMessage());
            }
        } else if (API_GET_NETWORK_TYPE.equals(api)) {
            try {
                JSONObject systemObject = new JSONObject();
                boolean isConnected = NetworkUtils.isConnected();
                systemObject.putOpt("status", isConnected); // 网络状态
                // When no connection is reported, the type is the fixed string "notReachable"
                // rather than the utility's network type.
                systemObject.putOpt("type", isConnected ? NetworkUtils.getNetworkType() : "notReachable"); // 网络类型
                sendResult(bean, "0", "success", systemObject.toString());
            } catch (JSONException e) {
                LogTool.i(tag, e.getMessage());
            }
        } else if (API_IS_WX_APP_INSTALLED.equals(api)) {
            try {
                JSONObject systemObject = new JSONObject();
                systemObject.putOpt("status", BridgeHolder.getNavigator().isWXAppInstalled()); // 微信安装状态
                sendResult(bean, "0", "success", systemObject.toString());
            } catch (JSONException e) {
                LogTool.i(tag, e.getMessage());
            }
        } else {
            LogTool.debug(tag, "will not get here!");
        }
    }

    public final void addCalendarEvent(KltJsCallbackBean bean, String eventId, String webTitle) {
        // An empty or missing beginTime fails before any permission check.
        String beginTime = bean.paramJson.optString("beginTime", "");
        if (permissionHelper == null || eventCacheManager == null || TextUtils.isEmpty(beginTime)) {
            sendResult(bean, "-1", "failed", "{}");
            return;
        }
        // Permission checking is on by default for adds, but deleteCalendarEvent defaults it to
        // false. When it is off, the check is skipped and false is also passed to insertEvent.
        boolean checkPermission = bean.paramJson.optBoolean("isCheckPermission", true);
        if (checkPermission) {
            if (!permissionHelper.hasPermission(host.getContext())) {
                // Code "1" is distinct from "-1", so the page can tell a missing permission apart
                // from other failures.
                sendResult(bean, "1", "no permission", "{}");
                return;
            }
        }
        // 格式化下时间
        beginTime = DateUtils.convertDateFormat(beginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS+00:00");
        //提醒时间
        int interval = bean.paramJson.optInt("interval", 10);
        // The reminder interval defaults to 10 when absent. It is stored on the helper before
        // insertEvent, so the event being inserted uses it.
        permissionHelper.setInterval(interval);
        String des = bean.paramJson.optString("note", "");

        Uri uri = permissionHelper.insertEvent(host.getContext(), webTitle, des, beginTime, checkPermission);
        // When the insert returns null, a failure reply is sent.
        if (uri != null) {
            // 事件成功， 则缓存事件
            eventCacheManager.addEventUri(eventId, webTitle, uri);
            sendResult(bean, "0", "success", "{}");
        } else {
            sendResult(bean, "-1", "failed", "{}");
        }
    }

    public final void deleteCalendarEvent(KltJsCallbackBean bean, String eventId, String webTitle) {
        // This path uses eventCacheManager directly, without a null check, so it relies on
        // handleEventAction having checked it first.
        boolean checkPermission = bean.paramJson.optBoolean("isCheckPermission", false);
        if (checkPermission) {
            if (!permissionHelper.hasPermission(host.getContext())) {
                sendResult(bean, "1", "no permission", "{}");
                return;
            }
        }
        // The boolean from handleEvent alone decides between success and failure.
        if (eventCacheManager.handleEvent(eventId, webTitle)) {
            sendResult(bean, "0", "success", "{}");
        } else {
            sendResult(bean, "-1", "failed", "{}");
        }
    }

    public final void handleEventAction(KltJsCallbackBean bean) {
        // Every reply from the calendar path, including the failures, is sent from the background
        // executor's thread.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                if (permissionHelper == null || eventCacheManager == null) {
                    sendResult(bean, "-1", "failed", "{}");
                    return;
                }
                // The bean is stored before validation, so even a request that fails here becomes
                // the one a later permission grant replays.
                pendingCallback = bean;
                String actionType = bean.paramJson.optString("type");
                final String eventId = bean.paramJson.optString("eventId", "");
                final String webTitle = bean.paramJson.optString("title", "");
                //校验参数是否有效
                if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(webTitle)) {
                    sendResult(bean, "-1", "failed", "{}");
                    return;
                }

                // optString returns "" for a missing "type", which matches neither "add" nor
                // "delete" and gets "failed".
                if ("add".equals(actionType)) {
                    addCalendarEvent(bean, eventId, webTitle);
                } else if ("delete".equals(actionType)) {
                    deleteCalendarEvent(bean, eventId, webTitle);
                } else {
                    sendResult(bean, "-1", "failed", "{}");
                }
            } catch (Exception e) {
                // Any exception from add or delete becomes a "-1" failure reply after its message
                // is logged.
                LogTool.i(tag, e.getMessage());
                sendResult(bean, "-1", "failed", "{}");
            }
        });
    }

}
