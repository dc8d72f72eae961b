/*
 * Serves two JavaScript bridge calls from web pages. One writes page-supplied text to the native
 * log at a level the page chooses. The other forwards a named function and its content to
 * AppBridgeHelper and relays that helper's result. handle() dispatches on the API name, and each
 * path answers the page through sendResult: code "0" on success, "-1" when a required field is
 * empty.
 */
package app.jsbridge.log;

import android.text.TextUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.AppBridgeHelper;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONObject;

public class H5LogBridge extends AbstractJsApi {
    public H5LogBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{
                "printLog",
                "directBridge",
        };
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        if ("printLog".equals(apiName)) {
            // optString returns "" for an absent key, so a missing paramJson, a missing content or
            // an empty content is rejected with -1 before anything is logged.
            if (bean.paramJson == null || TextUtils.isEmpty(bean.paramJson.optString("content"))) {
                sendResult(bean, "-1", "content is empty", "{}");
                return;
            }
            String level = bean.paramJson.optString("level");
            // Level matching ignores case; any other or missing level, such as "verbose", falls
            // through to info.
            if ("DEBUG".equalsIgnoreCase(level)) {
                LogTool.debug("H5Log", bean.paramJson.optString("content"));
            } else if ("WARNING".equalsIgnoreCase(level)) {
                LogTool.warn("H5Log", bean.paramJson.optString("content"));
            } else if ("ERROR".equalsIgnoreCase(level)) {
                LogTool.error("H5Log", bean.paramJson.optString("content"));
            } else {
                LogTool.info("H5Log", bean.paramJson.optString("content"));
            }
            sendResult(bean, "0", "success", "{}");
        } else if ("directBridge".equals(apiName)) {
            runDirectBridge(bean);
        }
    }

    public final void runDirectBridge(KltJsCallbackBean bean) {
        // function is required; content may be absent and is then passed on as "".
        if (bean.paramJson == null || TextUtils.isEmpty(bean.paramJson.optString("function"))) {
            sendResult(bean, "-1", "function is empty", "{}");
            return;
        }
        String fun = bean.paramJson.optString("function");
        String content = bean.paramJson.optString("content");
        LogTool.debug("directBridge", fun + " " + content);
        // The success reply is sent from inside the callback, with its result string as the data
        // payload, so the page hears back only when AppBridgeHelper calls it.
        AppBridgeHelper.init(host.getContext(), fun, content, res -> sendResult(bean, "0", "success", res));
    }
}
