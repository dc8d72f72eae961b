/*
 * Pairs one page of task items with its pagination record; the list starts empty rather than null.
 */
package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;

public class TaskInfoDataBean extends BaseBean {
    public static final long serialVersionUID = -3222239109174485543L;

    public ArrayList<TaskItemInfoDto> list = new ArrayList();

    public PaginationBean pagination;
}
