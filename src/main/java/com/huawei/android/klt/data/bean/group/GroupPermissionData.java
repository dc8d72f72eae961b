/*
 * Result bean whose only payload is a boolean result flag, which isResult returns.
 */
package com.huawei.android.klt.data.bean.group;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 权限管理实体类 群聊权限管理展示
 */
public class GroupPermissionData extends BaseResultBean {
    public static final long serialVersionUID = -7131620431689624624L;
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
