/*
 * Identifies one library by id and name, together with the id of its owning department.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 资料库信息
 *
 */
public class LibraryInfoDto extends BaseBean {
    public static final long serialVersionUID = -8924157911561101346L;

    public String deptId;

    public String libId;

    public String libName;

}
