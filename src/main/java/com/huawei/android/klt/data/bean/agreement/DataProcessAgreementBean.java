package com.huawei.android.klt.data.bean.agreement;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The latest school data processing agreement: its id (sent when a school is created) and its
 * text.
 */
public class DataProcessAgreementBean extends BaseResultBean {
    public static final long serialVersionUID = -2398406182556120713L;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 6620147732900843356L;

        public String id;
        public String content;
    }
}
