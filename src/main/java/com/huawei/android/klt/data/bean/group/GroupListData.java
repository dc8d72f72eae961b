package com.huawei.android.klt.data.bean.group;

import com.huawei.android.klt.core.data.BaseListBean;
import com.huawei.android.klt.core.login.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of groups (departments) of a school: the groups themselves, the page number, the total
 * number of groups and the number of pages.
 */
public class GroupListData extends BaseListBean {
    public static final long serialVersionUID = 5309813760273014712L;

    public int pages;
    public List<GroupBean> records;

    /**
     * The groups of this page; never null.
     */
    public List<GroupBean> getGroupList() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }
}
