package com.huawei.android.klt.widget.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * The management permissions of the signed-in user in the current school: one entry per
 * permission code (for example "MEMBERS_MANAGEMENT_MEMBERS_LIST").
 */
public class PermissionBean extends BaseResultBean {
    public static final long serialVersionUID = -1247712650218834431L;

    public List<DataDTO> data;

    /**
     * Whether the permission with this code is granted.
     */
    public boolean has(String code) {
        if (data == null || code == null) {
            return false;
        }
        for (DataDTO item : data) {
            if (item != null && code.equals(item.code)) {
                return true;
            }
        }
        return false;
    }

    public static class DataDTO extends com.huawei.android.klt.core.data.BaseBean {
        public static final long serialVersionUID = 5603337408125367720L;

        public String code;
        public String name;
    }
}
