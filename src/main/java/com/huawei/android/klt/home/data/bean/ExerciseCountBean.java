/*
 * Wraps a block of exercise counters with a code and a message.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 习题数量返回对象
 *
 */
public class ExerciseCountBean extends BaseBean {
    public static final long serialVersionUID = 5433340023832340426L;

    public DataBean data;
    public int code;
    public String message;

    /**
     * Counts are plain ints, and nothing here checks how they relate to one another.
     */
    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 4565030945492316460L;

        public int allCount;
        public int finishCount;
        public int unFinishCount;
        public int successCount;
        public int failCount;
        public int programCount;
    }
}
