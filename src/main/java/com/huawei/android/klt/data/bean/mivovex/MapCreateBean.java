package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The reply to creating a learning map: the new map's id in data.
 */
public class MapCreateBean extends BaseResultBean {
    public static final long serialVersionUID = 1L;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String id;
    }
}
