package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One step of a learning map: its name, its position in the map and how many resources it holds.
 */
public class MapStepBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public int index;
    public int resourceCount;
}
