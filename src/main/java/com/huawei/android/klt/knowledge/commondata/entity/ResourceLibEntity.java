package com.huawei.android.klt.knowledge.commondata.entity;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

/**
 * A document library (resource library) that the user can see.
 */
public class ResourceLibEntity extends KEntity {
    public static final long serialVersionUID = 3301920745213402751L;

    public String libId;

    public String libName;

    public String getLibId() {
        return libId;
    }

    public String getLibName() {
        return libName == null ? "" : libName;
    }
}
