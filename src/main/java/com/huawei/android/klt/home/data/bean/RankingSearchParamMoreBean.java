/*
 * Bundles the query for loading more ranking entries: filters, ordering, and paging through page
 * and pageSize, both of which start at 0 on a new instance.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * @Description 榜单查询更多参数
 */
public class RankingSearchParamMoreBean extends BaseBean {

    public static final long serialVersionUID = 2026127575268247892L;

    public String moduleId;
    public String labelId;
    public String type;
    public String resourceTypes;
    public String orderBy;
    public String orderRule;
    public int pageSize;
    public int page;

}
