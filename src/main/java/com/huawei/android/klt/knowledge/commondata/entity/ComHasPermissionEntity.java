package com.huawei.android.klt.knowledge.commondata.entity;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

/**
 * Whether publishing in a community is checked, and whether the current user may publish.
 */
public class ComHasPermissionEntity extends KEntity {
    public boolean needCheck;
    public boolean hasPermission;

    public boolean isNeedCheck() {
        return needCheck;
    }

    public boolean noCurPermission() {
        return !hasPermission;
    }
}
