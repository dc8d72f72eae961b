package com.huawei.android.klt.widget.web.jsbridge.network.upload;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.widget.filehelper.bean.UploadUrlBean;

/**
 * Reply of the upload-address service: where to PUT the file, the headers to send with it, and
 * the addresses of the stored file.
 */
public class UploadUrlData extends BaseResultBean {
    public static final long serialVersionUID = 8712365017398623741L;

    public UploadUrlBean data;
}
