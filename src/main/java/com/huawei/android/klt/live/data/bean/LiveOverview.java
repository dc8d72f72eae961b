package com.huawei.android.klt.live.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import org.json.JSONObject;

/**
 * A live's overview: the server stores it as a JSON string holding the introduction text and
 * the cover. Text that is not JSON is taken as the introduction itself.
 */
public class LiveOverview extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String text;

    public String cover;

    public LiveOverview() {
    }

    public LiveOverview(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            text = object.optString("text");
            cover = object.optString("cover");
        } catch (Exception e) {
            text = json;
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("text", text == null ? "" : text);
            object.put("cover", cover == null ? "" : cover);
        } catch (Exception e) {
            // keys are fixed strings
        }
        return object.toString();
    }
}
