/*
 * Wraps a child department's basic info with the number of libraries in it that the user may
 * access.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 主页-文章 子部门信息，子部门资料库个数
 *
 */
public class SubDepartmentInfoDto extends BaseBean {
    public static final long serialVersionUID = 2480180805288304579L;

    public DepartmentInfoDto deptBasicInfo;

    //该部门下有权限资料库个数
    public int libCount;

}
