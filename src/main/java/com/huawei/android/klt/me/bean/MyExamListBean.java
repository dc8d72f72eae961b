/*
 * Paged exam list holder with a code, a message and a data block. The records in that block are
 * held as plain Objects and returned as a List of ListItem.
 */
package com.huawei.android.klt.me.bean;

import app.core.common.base.module.resource.list.ListItem;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyExamListBean extends BaseBean {
    public static final long serialVersionUID = 5493061203040643515L;

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 6148021018364975187L;

        public int current;
        public boolean hitCount;
        public boolean optimizeCountSql;
        public List<?> orders;
        public int pages;
        public List<Object> records;

        /**
         * Returns a new list holding the same record objects, created through the raw ArrayList
         * constructor, so no element is checked or converted. A null or empty records field gives
         * a new empty list.
         */
        public List<ListItem> getRecords() {
            if (records == null || records.isEmpty()) {
                return new ArrayList<>();
            } else {
                return new ArrayList(records);
            }
        }

        public boolean searchCount;
        public int size;
        public int total;
    }
}
