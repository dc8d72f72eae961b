package com.huawei.android.klt.compre.select.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the search results when picking departments and people: cardType 1 holds
 * departments, any other value people. isExpand keeps whether a long card is unfolded.
 */
public class SchoolCardBean extends BaseBean {
    public static final long serialVersionUID = -5127740918262389473L;
    public static final int TYPE_DEPT = 1;
    public static final int TYPE_MEMBER = 2;

    public int cardType;
    public boolean isExpand;
    public List<SchoolDeptBean> data;

    public SchoolCardBean() {
    }

    public SchoolCardBean(int cardType, List<SchoolDeptBean> data) {
        this.cardType = cardType;
        this.data = data;
    }

    /**
     * Never null; a missing list becomes an empty, kept list.
     */
    public List<SchoolDeptBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
