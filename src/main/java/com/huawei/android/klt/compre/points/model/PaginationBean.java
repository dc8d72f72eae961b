package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Where a page of a list stands: its 1-based number, its size and the total of items.
 */
public class PaginationBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int page;

    public int pageSize;

    public int totalCount;
}
