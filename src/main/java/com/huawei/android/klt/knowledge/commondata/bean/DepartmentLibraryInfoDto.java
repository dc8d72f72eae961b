/*
 * Groups one department with its ancestor chain, its child departments and its libraries; nothing
 * here initializes the three lists, so any of them may be null.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseListBean;

import java.util.List;

/**
 * 部门、资料库集合基本信息
 *
 */
public class DepartmentLibraryInfoDto extends BaseListBean {
    public static final long serialVersionUID = 2593678730277024321L;
    //父部门信息
    public List<DepartmentInfoDto> parentDeptInfo;
    //部门ID
    public String deptId;
    public String deptName;
    //子部门列表
    public List<SubDepartmentInfoDto> subDeptLibBasicList;
    //资料库列表
    public List<LibraryInfoDto> libList;

}
