package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A learner who joined a learning map.
 */
public class MapMemberBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String userId;
    public String userName;
    public String headPhoto;
}
