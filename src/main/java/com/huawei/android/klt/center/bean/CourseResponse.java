/*
 * Answer of the course list: code, message, and a DataBean page of CourseContent rows.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Answer of the learning centre's course list.
 */
public class CourseResponse extends BaseBean {
    public static final long serialVersionUID = 5577470512698442305L;

    public String code;
    public String message;
    public DataBean data;

    /**
     * Page numbers and sizes of one page of courses.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 2450106208340946003L;
        public int pageNum;
        public int pageSize;
        public int totalPages;
        public int totalSize;
        public List<CourseContent> content;
    }
}
