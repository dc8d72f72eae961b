package app.klt.host.common.base.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "klt" object of the in-app browser. A page calls klt.callBridge(method, params, callback,
 * callId) with its parameters as a JSON object; each call becomes a message to the browser
 * screen's handler, which runs it on the main thread:
 * <ul>
 * <li>setTitle {title}: shows the title (message 1)</li>
 * <li>close: closes the page (message 2)</li>
 * <li>go2PersonHomePage {id}: opens that person's space (message 3)</li>
 * <li>openExamInfo {paperId}: opens the exam (message 4)</li>
 * <li>reloadOnResume: rebuilds the page when the user comes back to it (message 901)</li>
 * </ul>
 */
public class JsBridge {
    public static final int MSG_SET_TITLE = 1;
    public static final int MSG_CLOSE = 2;
    public static final int MSG_OPEN_PERSON = 3;
    public static final int MSG_OPEN_EXAM = 4;
    public static final int MSG_RECREATE_ON_RESUME = 901;

    private static final String TAG = "JsBridge";

    private final Handler handler;

    public JsBridge(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void callBridge(String method, String params, String callback, String callId) {
        if (TextUtils.isEmpty(method) || handler == null) {
            return;
        }
        JSONObject json = parse(params);
        switch (method) {
            case "setTitle":
                send(MSG_SET_TITLE, json.optString("title", ""));
                break;
            case "close":
            case "closeNativeCurrentPage":
                send(MSG_CLOSE, null);
                break;
            case "go2PersonHomePage":
                sendIfPresent(MSG_OPEN_PERSON, json.optString("id"));
                break;
            case "openExamInfo":
                sendIfPresent(MSG_OPEN_EXAM, json.optString("paperId"));
                break;
            case "reloadOnResume":
                send(MSG_RECREATE_ON_RESUME, null);
                break;
            default:
                Log.w(TAG, "unknown bridge method: " + method);
                break;
        }
    }

    private void sendIfPresent(int what, String value) {
        if (!TextUtils.isEmpty(value)) {
            send(what, value);
        }
    }

    private void send(int what, Object obj) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    private static JSONObject parse(String params) {
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
