/*
 * Flattens either a child department or a library into one list row, with type telling the two
 * kinds apart so a single list can mix them.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseListBean;

/**
 * 部门、资料库集合item基本信息
 *
 */
public class DepartmentLibraryItemInfoDto extends BaseListBean {
    public static final long serialVersionUID = -802124799031829537L;
    //部门
    public static final int DEPARTMENT_TYPE = 1;
    //资料库
    public static final int LIBRARY_TYPE = 2;
    //部门/资料库名称
    public String name;
    public String id;
    //部门是否有子部门 type = 1
    public boolean isShowMore = false;
    //type = 2资料库类型 type = 1部门类型
    public int type;
    //资料库数量 type = 1部门类型设置该值
    public int libQuantity;
    //是否被选中
    public boolean isSelected = false;


    /**
     * Builds a department row; when deptBasicInfo is null, name and id stay null and isShowMore
     * stays false, yet libQuantity is still copied from libCount.
     */
    public DepartmentLibraryItemInfoDto(SubDepartmentInfoDto dto) {
        this.type = DEPARTMENT_TYPE;
        if (null != dto.deptBasicInfo) {
            this.name = dto.deptBasicInfo.getLibName();
            this.id = dto.deptBasicInfo.deptId;
            this.isShowMore = dto.deptBasicInfo.isShowMore();
        }
        this.libQuantity = dto.libCount;
    }

    /**
     * Builds a library row that keeps the caller's selection flag; libQuantity and isShowMore keep
     * their defaults of 0 and false.
     */
    public DepartmentLibraryItemInfoDto(LibraryInfoDto dto, boolean isSelected) {
        this.type = LIBRARY_TYPE;
        this.name = dto.libName;
        this.id = dto.libId;
        this.isSelected = isSelected;
    }
}
