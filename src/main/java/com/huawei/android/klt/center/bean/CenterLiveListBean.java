/*
 * Paged answer of the live list: a result code and details, paging counters in DataBean, and one
 * RecordsBean per live. RecordsBean implements MultiItemEntity so it can sit in a multi-type list
 * next to other entities.
 */
package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * A page of lives the user booked or watched.
 */
public class CenterLiveListBean extends BaseBean {
    public static final long serialVersionUID = 8193652750011432207L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -7002386437154406052L;
        /**
         * Paging counters: current page, page count, page size and total records.
         */
        public int current;
        public int pages;
        public int size;
        public int total;
        public List<RecordsBean> records;

        /**
         * getItemType returns 3, unlike CourseContent's 1 and ExamRecord's 4, so a multi-type list
         * can pick a layout per kind.
         */
        public static class RecordsBean extends BaseBean implements MultiItemEntity {
            public static final long serialVersionUID = 2880771367385017096L;
            public String id;
            public String title;
            public String cover;
            public String originLecturer;
            /**
             * notStart, beginning, ongoing, ended, expired, expiredDisplayable, expiredEnded.
             */
            public String status;
            public String startTime;
            public String endTime;
            public long duration;
            public long seenCount;
            public long numberOfReservations;
            public long ongoingScnd;
            public boolean rePlay;

            @Override
            public int getItemType() {
                return 3;
            }
        }
    }
}
