/*
 * Answer of the exam results: code, message, and a DataBean page of ExamRecord rows.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Answer of the user's exam results.
 */
public class ExamResponse extends BaseBean {
    public static final long serialVersionUID = -2973271939713325447L;

    public String code;
    public String message;
    public DataBean data;

    /**
     * Paging counters: current page, page count, page size and total.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 6712853290364181407L;
        public int current;
        public int pages;
        public int size;
        public int total;
        public List<ExamRecord> records;
    }
}
