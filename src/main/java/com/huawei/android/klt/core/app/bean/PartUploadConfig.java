/*
 * Holds a file path, MIME type, module and a map of extra combine parameters for an upload; the
 * map starts empty.
 */
package com.huawei.android.klt.core.app.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class PartUploadConfig extends BaseBean {
    public static final long serialVersionUID = 1187156356961933063L;
    public String filepath;
    public String mimeType;
    public String module;
    public Map<String, Object> combineParam = new HashMap<>();
}
