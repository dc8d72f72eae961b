/*
 * Holds one step of a department breadcrumb path as a name and id pair.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Crumb 面包屑路径
 */
public class HomeGroupCrumbBean extends BaseBean {
    public static final long serialVersionUID = -7506211092763784177L;

    public String departmentName;
    public String departmentId;


    /**
     * The order is name then id; both are strings, so a swapped call still compiles.
     */
    public HomeGroupCrumbBean(String departmentName, String departmentId) {
        this.departmentName = departmentName;
        this.departmentId = departmentId;
    }

    /**
     * Leaves both fields null.
     */
    public HomeGroupCrumbBean() {
    }
}
