package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the featured live lessons with the counts per status. The app reuses resultCode to
 * carry which tab (status) the page was loaded for.
 */
public class BoutiqueLiveBean extends BaseBean {
    public static final long serialVersionUID = -3340118612809547291L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 5012745580342119713L;

        public int pageNumber;
        public int pageSize;
        public int total;
        public int ongoingCount;
        public int notStartCount;
        public int endedCount;
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> list;

        /**
         * Never null: a missing list becomes an empty one stored in the field.
         */
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> getData() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }
}
