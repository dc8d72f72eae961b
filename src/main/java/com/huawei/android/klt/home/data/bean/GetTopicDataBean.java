/*
 * Carries one page of the topic search answer. The result code and details wrap a DataBean with
 * the current page, page size, total and a list of ListData rows, one per resource.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * One page of the special topic search: mixed resources (courses, live lessons, classes).
 */
public class GetTopicDataBean extends BaseBean {
    public static final long serialVersionUID = -7454300146289335190L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 4573180918227395812L;

        public int currPage;
        public int pageSize;
        public int total;
        public List<ListData> list;
    }

    public static class ListData extends BaseBean {
        public static final long serialVersionUID = -1290731585613042286L;

        public String id;
        public String name;
        public String cover;
        public String description;
        public String deptName;
        public int viewCount;
        public int replayViewCount;
        public int reservationCount;
        public String status;
        public String avatar;
        public String author;
        /**
         * The type is a number, while status is kept as text.
         */
        public int type;
        /**
         * Both prices come as text, so any sum or comparison needs parsing first.
         */
        public String price;
        public String actualPrice;
        /**
         * Both times are kept as the raw strings the server sends; nothing here parses them.
         */
        public String startTime;
        public String endTime;
        public boolean existMember;
        public String enrollmentsNum;
        public int liveProdType;
        public String watchUrl;
    }
}
