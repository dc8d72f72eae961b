package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Tool audience login: the token and the viewer's tool user id. errcode 1000 means success.
 */
public class ToolTokenData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String wtoken;

        public int wlt_user_id;
    }
}
