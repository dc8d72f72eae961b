/*
 * Page of member records; the list accessor never returns null, while isEmpty checks the list
 * without creating it.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the members of a school or group.
 */
public class MemberListData extends BaseListBean {
    public static final long serialVersionUID = 2814002934660941250L;

    public List<MemberData> data;

    /**
     * A missing list is replaced by an empty one stored in the field, so later calls return that
     * same list.
     */
    public List<MemberData> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Counts as empty when the list is absent or has no entries; unlike getData it never creates
     * the list.
     */
    @Override
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }
}
