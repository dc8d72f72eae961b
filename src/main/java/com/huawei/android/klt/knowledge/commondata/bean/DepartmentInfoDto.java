/*
 * Basic department record whose name doubles as a library label and whose child count decides
 * drill-down.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 部门信息
 *
 */
public class DepartmentInfoDto extends BaseBean {

    public static final long serialVersionUID = -2293040762301133650L;
    public String deptId;
    public String deptName;
    //子部门个数
    public int subDeptCount;


    public String getLibName() {
        return deptName;
    }


    /**
     * Any positive count shows the expand arrow; zero or a negative count hides it.
     */
    public boolean isShowMore() {
        return subDeptCount > 0;
    }
}
