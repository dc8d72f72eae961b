package com.huawei.android.klt.widget.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Reply of the file service to an upload: data.id is the id of the transcoding job started for the
 * file (empty when none is started).
 */
public class UploadPartBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String id;
    }
}
