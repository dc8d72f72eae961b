/*
 * Page of interaction records plus audit fields and a paging block. Callers reading returnData
 * through its getter always receive a non-null list.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class InteractionData extends BaseBean {
    public static final long serialVersionUID = 3515678154980184901L;

    public String createdBy;
    public String createdByName;
    public String creationDate;
    public String lastUpdateDate;
    public String lastUpdatedBy;
    public String lastUpdatedByName;
    public PageInfoBean pageVO;
    public List<InteractionBean> returnData;

    /**
     * A null list is replaced by a new empty ArrayList that is stored back into the field. Later
     * calls then return that same list, and items added to it stay in this object.
     */
    public List<InteractionBean> getReturnData() {
        if (returnData == null) {
            returnData = new ArrayList<>();
        }
        return returnData;
    }

    /**
     * Paging details for the page. These include current page, page size, total pages and rows,
     * start and end indexes, and filter and order strings.
     */
    public static class PageInfoBean extends BaseBean {
        public static final long serialVersionUID = -6898022464274799624L;
        public int curPage;
        public int endIndex;
        public String filterStr;
        public int mysqlEndIndex;
        public int mysqlStartIndex;
        public String orderBy;
        public int pageSize;
        public int resultMode;
        public int startIndex;
        public int totalPage;
        public int totalRows;
    }
}
