/*
 * Holds a member's position and position-degree ids and names, plus a degreeList whose entries are
 * untyped Objects.
 */
package com.huawei.android.klt.me.bean.info;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class DegreeInfoBean extends BaseBean {
    public static final long serialVersionUID = 2105611985608903641L;

    public List<Object> degreeList;
    public String positionDegreeId;
    public String positionDegreeName;
    public String positionId;
    public String positionName;
}
