package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Configuration of the interactive tool of an activity. errcode 1000 means success.
 */
public class ToolConfigData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String tool_hashid;

        public String tool_id;
    }
}
