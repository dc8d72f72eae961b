package com.huawei.android.klt.knowledge.commondata.entity;

import app.host.core.modules.knowledge.permission.model.PermissionItem;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

/**
 * A user who holds a permission of a community; id is the user's id.
 */
public class UserEntity extends KEntity implements PermissionItem {

    public String name;

    public String avatarUrl;

    @Override
    public String getName() {
        return name;
    }
}
