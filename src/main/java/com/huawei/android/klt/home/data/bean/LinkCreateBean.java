package com.huawei.android.klt.home.data.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.IOException;

/**
 * Answer to creating a link resource: data holds the new link's id. The id may come as the value
 * itself or as the "id" of the created link object.
 */
public class LinkCreateBean extends BaseBean {
    public static final long serialVersionUID = -1846630294187201265L;

    public String code;
    public String message;
    @JsonAdapter(IdAdapter.class)
    public String data;

    /**
     * Reads a text or number as it is, and an object as its "id".
     */
    public static class IdAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.STRING || token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) {
                return token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
            }
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonObject() && element.getAsJsonObject().has("id")
                && !element.getAsJsonObject().get("id").isJsonNull()) {
                return element.getAsJsonObject().get("id").getAsString();
            }
            return element.toString();
        }
    }
}
