/*
 * Carries one page of exam search resources as Gson reads it: the result code and details wrap a
 * DataBean that holds the page number, page size, total and the list of Resource entries.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * One page of the exam search card's resources.
 */
public class ExamSearchResourceBean extends BaseBean {
    public static final long serialVersionUID = 7183357249801765542L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -2051470375520944471L;

        public int pageNumber;
        public int pageSize;
        public int total;
        /**
         * Left null when the answer has no list; no getter here fills it in.
         */
        public List<Resource> resourceData;
    }

    public static class Resource extends BaseBean {
        public static final long serialVersionUID = 3872145903371216208L;

        public String id;
        public String name;
        public String imageUrl;
        public String participant;
    }
}
