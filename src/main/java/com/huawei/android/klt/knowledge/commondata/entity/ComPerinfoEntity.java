/*
 * Holds permission holders as users plus departments grouped under string keys, and merges them
 * into one list of PermissionItem for display.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import app.host.core.modules.knowledge.permission.model.PermissionItem;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 权限信息
 *
 */
public class ComPerinfoEntity extends KEntity {

    public ArrayList<UserEntity> userInfo;

    public Map<String, ArrayList<DepartEntity>> departInfo;

    /**
     * Returns a new list with all departments first, in the map's iteration order, then all users;
     * a null map or null user list is skipped, so both null gives an empty list.
     */
    public ArrayList<PermissionItem> getShowList() {
        ArrayList<PermissionItem> rets = new ArrayList<PermissionItem>();
        if (departInfo != null) {
            Set<Map.Entry<String, ArrayList<DepartEntity>>> entryList =
                    departInfo.entrySet();
            for (Map.Entry<String, ArrayList<DepartEntity>> item : entryList) {
                if (item != null) {
                    rets.addAll(item.getValue());
                }
            }
        }
        if (userInfo != null) {
            rets.addAll(userInfo);
        }
        return rets;
    }

}
