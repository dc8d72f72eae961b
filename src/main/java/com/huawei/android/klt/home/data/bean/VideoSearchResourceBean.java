/*
 * Carries one page of the short video card's resources: the result code and details wrap the
 * paging counts and the Resource list.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * One page of the short video card's resources.
 */
public class VideoSearchResourceBean extends BaseBean {
    public static final long serialVersionUID = 1964207364455082375L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -8216617046315993280L;

        public int pageNumber;
        public int pageSize;
        public int total;
        /**
         * This list sits under the outer data field, so it is reached as data.data.
         */
        public List<Resource> data;
    }

    public static class Resource extends BaseBean {
        public static final long serialVersionUID = 6604853125478311940L;

        public String id;
        public String name;
        public String cover;
        public long duration;
        public int likeCount;
        /**
         * Text, unlike the numeric likeCount.
         */
        public String viewCount;
    }
}
