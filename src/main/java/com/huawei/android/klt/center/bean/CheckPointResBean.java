/*
 * Paged response listing the resources of one map step. DataBean carries the paging counters, the
 * step's overall progress and the records. Each record describes one resource with its schedule,
 * status, score and live or replay details.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class CheckPointResBean extends BaseBean{

    public static final long serialVersionUID = -35602836984858872L;

    public String details;
    public int resultCode;

    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -8620754832452980910L;
        /**
         * pages, size, current and total describe the page set; the boolean flags and orders come
         * with the same paged result.
         */
        public int pages;
        public int size;
        public int current;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public int total;
        /**
         * Overall progress of the step as a float, next to the per-record integer progress values.
         */
        public float stepProgress;
        public List<?> orders;

        public List<RecordsBean> records;

        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = 1292203493862831170L;
            public String courseResourceId;
            public int dateStatus;
            public String homeworkStatus;
            public String stepId;
            public String applicationId;
            public int examStatus;
            public int linkStatus;
            public String linkUrl;
            public String resourceId;
            public String resourceTitle;
            /**
             * status is a string here, while applicationType below is an int; AbilityResourceBean
             * uses the opposite types for its fields of the same names.
             */
            public String status;
            public String startTime;
            public String endTime;
            public String score;
            public String imageUrl;
            public int userStayDuration;
            public String liveDuration;
            public String liveStatus;
            public String lecturer;
            public int pass;
            public String replayDuration;
            public String replayId;
            public String resourceType;
            public boolean mandatory;
            public boolean hasReplay;
            public int progress;
            public int applicationType;

            /**
             * Uses the same case-insensitive comparisons as AbilityResourceBean, so a null
             * liveStatus makes both helpers return false.
             */
            public boolean isLiving() {
                return "ongoing".equalsIgnoreCase(liveStatus);
            }

            public boolean isLiveNotStart() {
                return "notStart".equalsIgnoreCase(liveStatus);
            }
        }
    }
}
