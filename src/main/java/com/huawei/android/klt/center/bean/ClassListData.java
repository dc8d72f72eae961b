/*
 * Paged holder of ClassListBean rows with page number, page size, and total page and item counts.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * A page of the user's classes.
 */
public class ClassListData extends BaseBean {
    public static final long serialVersionUID = -1200953224086338720L;

    public int pageNum;
    public int pageSize;
    public int totalPages;
    public int totalSize;
    public List<ClassListBean> content;
}
