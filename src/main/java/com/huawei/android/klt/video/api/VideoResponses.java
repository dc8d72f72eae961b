package com.huawei.android.klt.video.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the short video service's replies: the code, the data, and the video lists inside them.
 */
public final class VideoResponses {
    private static final Gson GSON = new Gson();
    private static final Type VIDEO_LIST = new TypeToken<ArrayList<SmallVideoDataDto>>() {
    }.getType();

    private VideoResponses() {
    }

    /** The reply as an object, or null when it is not JSON. */
    public static JsonObject parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The reply's code (a number or numeric text); -1 when there is none. */
    public static int code(JsonObject reply) {
        if (reply == null || !reply.has("code") || reply.get("code").isJsonNull()) {
            return -1;
        }
        try {
            return reply.get("code").getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static boolean isSuccess(JsonObject reply) {
        return code(reply) == 200;
    }

    public static JsonElement data(JsonObject reply) {
        return reply == null ? null : reply.get("data");
    }

    /**
     * The videos of a list reply, whether data is the list itself or holds it under "data" or
     * "list"; null when the reply is not a success.
     */
    public static List<SmallVideoDataDto> videos(String body) {
        JsonObject reply = parse(body);
        if (!isSuccess(reply)) {
            return null;
        }
        JsonElement data = data(reply);
        if (data != null && data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            data = object.has("data") ? object.get("data") : object.get("list");
        }
        List<SmallVideoDataDto> list = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            List<SmallVideoDataDto> parsed = GSON.fromJson(data, VIDEO_LIST);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }

    /** The data of a success reply read as the given type; null otherwise. */
    public static <T> T dataAs(String body, Class<T> type) {
        JsonObject reply = parse(body);
        if (!isSuccess(reply)) {
            return null;
        }
        JsonElement data = data(reply);
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
