package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Body of the search-and-category request; it is sent as JSON, so the field names are the keys the
 * server reads. Fields left null are left out by Gson.
 */
public class SearchAndCategoryParamBean extends BaseBean {
    public static final long serialVersionUID = -6418795502436132705L;

    public String keyword;
    public List<Integer> category;
    public int currPage;
    public int pageSize;
    public String type;
    public int sort;
    public String member;
    public String packageId;
    public List<Node> nodes;
    public String tenantId;

    /**
     * One node of the classification tree chosen as a filter.
     */
    public static class Node extends BaseBean {
        public static final long serialVersionUID = 1528837104762239045L;

        public String id;
        public String title;
        public List<Node> children;
    }
}
