package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The reply to adding a step to a learning map: the new step's id in data.
 */
public class MapStepCreateBean extends BaseResultBean {
    public static final long serialVersionUID = 1L;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String id;
    }
}
