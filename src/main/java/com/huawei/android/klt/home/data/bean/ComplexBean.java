/*
 * Holds a paged list of home-page content items together with a result code and a details string.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * 个人态获取资源列表返回bean
 *
 */
public class ComplexBean extends BaseBean {
    public static final long serialVersionUID = -6033585396147849824L;

    public DataBean data;
    public String details;
    public int resultCode;

    /**
     * Paging counters with the page's items; contents reuses HomePageBean's ContentsBean type.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 783482142369067434L;

        public int totalSize;
        public int totalPages;
        public int pageNum;
        public int pageSize;
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents;
    }
}
