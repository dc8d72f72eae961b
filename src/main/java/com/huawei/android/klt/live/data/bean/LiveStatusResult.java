package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Whether the activity is streaming now. Answer of the live vendor's service: errcode 1000 means success.
 */
public class LiveStatusResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Result result;

    public static class Result extends BaseBean {
        public static final long serialVersionUID = 1L;

        public boolean live;

        public int status;
    }
}
