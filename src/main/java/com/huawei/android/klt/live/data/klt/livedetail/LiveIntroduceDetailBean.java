/*
 * Reply holder for a live's introduction: resultCode and details at the top, and a nested Data
 * describing the live. Getters are provided for the code and the data.
 */
package com.huawei.android.klt.live.data.klt.livedetail;

import com.huawei.android.klt.core.data.BaseBean;
import java.util.List;

/**
 * A live's introduction (also the replay details): resultCode 20000 on success, data the live.
 */
public class LiveIntroduceDetailBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public Data data;

    public int getResultCode() {
        return resultCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String id;

        public String actid;

        public String title;

        public String cover;

        public String overview;

        /** notStart, beginning, ongoing or ended. */
        public String status;

        /**
         * tenantId is a long here, while the other ids in Data are strings.
         */
        public long tenantId;

        public int scope;

        public String lecturer;

        public String originLecturer;

        public String lecturerId;

        public String createdBy;

        public String avatarUrl;

        public String startTime;

        public String endTime;

        /**
         * numberOfReservations arrives as a string, not a number.
         */
        public String numberOfReservations;

        /**
         * appointment is a primitive boolean, so it reads false when not set.
         */
        public boolean appointment;

        public List<Records> records;
    }
}
