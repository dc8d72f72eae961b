/*
 * Lets the web page store and read string values in the "preferences_klt" shared preferences,
 * limited to the keys listed in allowedKeys. A set writes the value and echoes the request
 * parameters back. A get replies with a one-entry object keyed by the requested key. Any other key
 * is answered with "-1" "failed", and nothing is read or written for it.
 */
package jsbridge.device;

import app.common.mobile.host.base.util.PreferenceUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageJsHandler extends AbstractJsApi {
    private static final String API_SET = "setObjectWithUserDefaults";
    private static final String API_GET = "getObjectWithUserDefaults";

    /**
     * The whitelist checked by isAllowedKey; a key not listed here can be neither written nor
     * read.
     */
    public final String[] allowedKeys = new String[]{"kltCertificateHintKey"};

    public StorageJsHandler(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_SET, API_GET};
    }

    @Override
    public void handle(String api, KltJsCallbackBean bean) {
        if (host == null) {
            return;
        }
        String key;
        String value;
        // An API name matching neither case falls through the switch, and no reply is sent.
        switch (api) {
            case API_SET:
                // A missing "key" reads as "", which is not whitelisted, so the request fails.
                key = bean.paramJson.optString("key");
                value = bean.paramJson.optString("value");
                if (isAllowedKey(key)) {
                    PreferenceUtils.putString("preferences_klt", key, value);
                    sendResult(bean, "0", "success", bean.paramJson.toString());
                } else {
                    sendResult(bean, "-1", "failed", "{}");
                }
                break;
            case API_GET:
                key = bean.paramJson.optString("key");
                if (isAllowedKey(key)) {
                    // A key that was never set reads back as "".
                    String result = PreferenceUtils.getString("preferences_klt", key, "");
                    try {
                        JSONObject obj = new JSONObject();
                        // For example, a stored value "x" for kltCertificateHintKey replies
                        // {"kltCertificateHintKey":"x"}.
                        obj.putOpt(key, result);
                        sendResult(bean, "0", "success", obj.toString());
                    } catch (JSONException e) {
                        LogTool.i(tag, e.getMessage());
                    }
                } else {
                    sendResult(bean, "-1", "failed", "{}");
                }
                break;
        }
    }

    /**
     * Uses an exact, case-sensitive comparison; a null key matches nothing and returns false.
     */
    public final boolean isAllowedKey(String key) {
        for (String k : allowedKeys) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
