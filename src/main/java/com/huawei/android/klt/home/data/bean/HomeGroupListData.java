/*
 * Holds a list of groups with an id and a total, on top of BaseResultBean.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupListData extends BaseResultBean {
    public static final long serialVersionUID = 5923910514091951748L;
    public String id;
    public int total;
    public List<GroupBean> records;

    /**
     * Replaces a null records field with an empty list and stores it, so later calls and direct
     * reads of records share one non-null list.
     */
    public List<GroupBean> getGroupList() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }
}
