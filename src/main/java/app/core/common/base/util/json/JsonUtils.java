package app.core.common.base.util.json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers for reply bodies: whole-object conversion, and reading one field of a JSON text.
 * Invalid JSON never throws; the readers then return null or "".
 */
public final class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * The field as text: a string value as it is, any other value as its JSON; "" when the field
     * is missing, null or the text is not a JSON object.
     */
    public static String getString(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /**
     * Same as getString; kept for the callers that read nested values with this name.
     */
    public static String getJsonString(String json, String key) {
        return getString(json, key);
    }

    /**
     * Parses one field of the JSON text into the given class; null when it is missing.
     */
    public static <T> T getObject(String json, String key, Class<T> clazz) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return null;
        }
        try {
            return GSON.fromJson(element, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "getObject: " + e.getMessage());
            return null;
        }
    }

    /**
     * The message that a service reply carries (error_description, error, message, msg or
     * details, in that order), or defaultValue when the text has none.
     */
    public static String getValue(String json, String defaultValue) {
        for (String key : new String[] {"error_description", "error", "message", "msg", "details"}) {
            String value = getString(json, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    private static JsonElement getElement(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : element;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
