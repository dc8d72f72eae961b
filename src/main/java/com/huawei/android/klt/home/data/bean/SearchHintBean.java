package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Search suggestions for the typed keyword; name may hold highlight markup.
 */
public class SearchHintBean extends BaseBean {
    public static final long serialVersionUID = -2704586123905520140L;

    public int resultCode;
    public String details;
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 6290367432158906341L;

        public String id;
        public String name;
        /**
         * 1 course, 2 exam, 3 knowledge, 4 live, 5 class.
         */
        public int type;
    }
}
