package app.client.mobile.base.knowledge.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the parameters that web pages pass to the bridge as a JSON object text. A missing key or
 * text that is not a JSON object gives "", 0 or false.
 */
public final class JsonParamUtils {
    private JsonParamUtils() {
    }

    public static String getString(String json, String key) {
        JSONObject object = parse(json);
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * The value of the key as JSON text when it is an object or array, otherwise as plain text.
     */
    public static String getJsonString(String json, String key) {
        JSONObject object = parse(json);
        if (object == null || object.isNull(key)) {
            return "";
        }
        Object value = object.opt(key);
        return value == null ? "" : value.toString();
    }

    public static int getInt(String json, String key) {
        JSONObject object = parse(json);
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static boolean getBoolean(String json, String key) {
        JSONObject object = parse(json);
        return object != null && object.optBoolean(key, false);
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
