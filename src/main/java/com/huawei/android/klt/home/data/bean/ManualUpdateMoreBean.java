package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a manually updated home card's "more" list.
 */
public class ManualUpdateMoreBean extends BaseBean {
    public static final long serialVersionUID = 2751106370988164527L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -6017369201487226514L;

        public int currPage;
        public int pageSize;
        public int total;
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents;

        /**
         * Never null: a missing list becomes an empty one stored in the field.
         */
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> getContents() {
            if (contents == null) {
                contents = new ArrayList<>();
            }
            return contents;
        }
    }
}
