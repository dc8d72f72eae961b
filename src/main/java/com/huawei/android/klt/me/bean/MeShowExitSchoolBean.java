/*
 * Payload holder for whether the exit-current-school option is shown, paired with the tenant that
 * setting belongs to. It sits under data, on top of BaseResultBean's fields.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 是否显示“退出该学校”
 */
public class MeShowExitSchoolBean extends BaseResultBean {
    public static final long serialVersionUID = 3338137394559528381L;

    public Data data;

    /**
     * Pairs the show flag with the tenant id it applies to.
     */
    public static class Data extends BaseBean {
        public static final long serialVersionUID = 7516461600221540323L;

        public boolean showExitTheCurrentSchool;
        public String tenantId;
    }
}
