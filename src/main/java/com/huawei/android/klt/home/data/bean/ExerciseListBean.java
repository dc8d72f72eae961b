/*
 * Holds a paged list of exercise subjects with a code and a message.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class ExerciseListBean extends BaseBean {
    public static final long serialVersionUID = 2846078462911039073L;

    public DataBean data;
    public int code;
    public String message;

    /**
     * Paging block: total, size, current and pages are ints, while countId and maxLimit are kept
     * as strings.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -7066375211424680927L;

        public int total;
        public int size;
        public int current;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public String countId;
        public boolean searchCount;
        public int pages;
        public String maxLimit;
        public List<RecordsBean> records;

        /**
         * One subject per record. passRate is a string, and the type, difficulty, status and title
         * content type are int codes with no meaning defined here.
         */
        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = 7064471961086107870L;

            public String subjectId;
            public String subjectTitle;
            public int subjectType;
            public int difficulty;
            public int status;
            public int subjectTitleContentType;
            public String passRate;
        }
    }
}
