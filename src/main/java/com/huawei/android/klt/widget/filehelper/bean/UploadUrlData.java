package com.huawei.android.klt.widget.filehelper.bean;

/**
 * The upload-address reply as the file helpers name it; same content as the bridge's.
 */
public class UploadUrlData extends com.huawei.android.klt.widget.web.jsbridge.network.upload.UploadUrlData {
    public static final long serialVersionUID = -3206719462508417322L;
}
