package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Address of the real-time (link-in) room of a tool. errcode 1000 means success.
 */
public class MRTCUrlData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Data data;

    /** Not from the server: the params gathered along the request chain. */
    public transient MuduRequestParams muduRequestParams;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String mrtc_url;
    }
}
