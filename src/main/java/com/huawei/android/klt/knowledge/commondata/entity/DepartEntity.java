/*
 * Department entry usable as a PermissionItem whose display name is the plain name field; nameEn
 * is stored but getName does not read it.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import app.host.core.modules.knowledge.permission.model.PermissionItem;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

/**
 * 部门信息
 *
 */
public class DepartEntity extends KEntity implements PermissionItem {

    public String name;
    public String nameEn;

    @Override
    public String getName() {
        return name;
    }

}
