/*
 * Holds the upload target returned by the server, with Gson mapping "_id" to id, "id" to uuid,
 * "static_url" to staticUrl and "set_public" to publicUrl. The UploadResult getters return id,
 * uuid and staticUrl, and getSignature always returns an empty string.
 */
package com.huawei.android.klt.widget.filehelper.bean;

import com.google.gson.annotations.SerializedName;
import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.data.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class UploadUrlBean extends BaseBean implements UploadResult {

    @SerializedName("_id")
    public String id;
    @SerializedName("id")
    public String uuid;
    public String url;
    @SerializedName("static_url")
    public String staticUrl;
    @SerializedName("set_public")
    public String publicUrl;
    public Map<String, String> headers;

    /**
     * Creates an empty HashMap on the first call while headers is null and keeps it in the field,
     * so callers can add entries without a null check and later calls get the same map.
     */
    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getStaticUrl() {
        return staticUrl;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSignature() {
        return "";
    }
}
