/*
 * One page of MyTaskRecord rows with current page, page count, page size and total.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * A page of the user's tasks.
 */
public class MyTaskData extends BaseBean {
    public static final long serialVersionUID = -3363504440532813120L;

    public int current;
    public int pages;
    public int size;
    public int total;
    public List<MyTaskRecord> records;
}
