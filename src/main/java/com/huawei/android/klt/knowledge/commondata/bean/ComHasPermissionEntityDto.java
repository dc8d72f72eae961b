/*
 * Wraps a community's publish-check answer in the shared response envelope; getData hands back the
 * parsed entity unchanged, or null when data is absent.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.entity.ComHasPermissionEntity;

/**
 * {code, message, data: {needCheck, hasPermission}}.
 */
public class ComHasPermissionEntityDto extends KDto<ComHasPermissionEntity> {
    public static final long serialVersionUID = 5310482271049163310L;

    public ComHasPermissionEntity getData() {
        return data;
    }
}
