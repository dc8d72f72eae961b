package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The stream id the viewer publishes under when linked in. errcode 1000 means success.
 */
public class StreamIdData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String stream_id;
    }
}
