package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Last document actions of an activity (page turns, board strokes). Answer of the live vendor's service: errcode 1000 means success.
 */
public class GetLastActionHistoryResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public java.util.List<Action> data;

    public static class Action extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String docid;

        public String type;

        public String content;

        public long time;
    }
}
