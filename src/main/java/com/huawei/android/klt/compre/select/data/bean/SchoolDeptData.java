/*
 * Wraps one page of department and person records with its paging counters; the getters replace
 * null lists with empty ones so callers can iterate without checks.
 */
package com.huawei.android.klt.compre.select.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description  分页查询结果包装类
 */
public class SchoolDeptData extends BaseBean {

    public static final long serialVersionUID = 4286600365832549420L;

    public int current;
    public boolean hitCount;
    public boolean optimizeCountSql;
    public List<SchoolDeptBean> orders;
    public int pages;
    public List<SchoolDeptBean> records;
    public boolean searchCount;
    public int size;
    public int total;

    public List<SchoolDeptBean> getOrders() {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        return orders;
    }

    /**
     * Creates and stores an empty list when records is null.
     */
    public List<SchoolDeptBean> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }
}
