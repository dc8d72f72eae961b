package com.portal.android.app.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request bean into the name/value map that Retrofit sends with @QueryMap: the bean's
 * JSON field names become the keys, null fields are left out (Retrofit refuses null values),
 * primitive values are sent as text and nested objects or arrays as JSON.
 */
public final class RequestParams {
    private static final Gson GSON = new Gson();

    private RequestParams() {
    }

    public static Map<String, Object> toParams(Object bean) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (bean == null) {
            return params;
        }
        JsonElement tree = GSON.toJsonTree(bean);
        if (!tree.isJsonObject()) {
            return params;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    /**
     * The parameters of a status request: the same map as toParams.
     */
    public static Map<String, Object> toBody(Object bean) {
        return toParams(bean);
    }
}
