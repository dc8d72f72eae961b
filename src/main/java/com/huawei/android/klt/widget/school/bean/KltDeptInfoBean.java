/*
 * Response bean whose data field holds one department: its id and two name fields. The nested bean
 * only carries these strings and has no logic of its own.
 */
package com.huawei.android.klt.widget.school.bean;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.data.BaseBean;

/**
 * The signed-in member's department in the current school.
 */
public class KltDeptInfoBean extends BaseResultBean {
    public static final long serialVersionUID = -2475180034119364102L;

    public DeptInfo data;

    public static class DeptInfo extends BaseBean {
        public static final long serialVersionUID = 3081765104211736620L;

        public String deptId;
        public String deptName;
        public String deptNameEn;
    }
}
