package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Media hub info of the live vendor: Err 1000 means success; Config holds the analytics id.
 * Field names follow the vendor's capitalised JSON keys.
 */
public class GetMediaInfoResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int Err;

    public String Msg;

    public Result result;

    public static class Result extends BaseBean {
        public static final long serialVersionUID = 1L;

        public Config Config;
    }

    public static class Config extends BaseBean {
        public static final long serialVersionUID = 1L;

        public int AnalyticID;
    }
}
