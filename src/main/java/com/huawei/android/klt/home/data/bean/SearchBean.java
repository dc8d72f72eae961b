/*
 * Holds a paged search response with page counters, per-status counts, and three separate
 * SearchDataBean lists in contents, resourceData and data. Each list getter creates and stores an
 * empty list when its field is null, and none falls back to another. Which list holds the results
 * depends on the response, and reading the wrong one just gives an empty list.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SearchBean extends BaseBean {
    public static final long serialVersionUID = 7828709258642096466L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -8549254538606458964L;

        public int pageNumber;
        public int pageSize;
        public int totalPages;
        public int total;
        /**
         * Per-status counts set independently of each other; nothing here derives all from the
         * others or checks their sum.
         */
        public int all;
        public int ongoing;
        public int ended;
        public int notStart;
        public int publishing;
        public int published;
        public int finished;
        public List<SearchDataBean> contents;
        public List<SearchDataBean> resourceData;
        public List<SearchDataBean> data;

        public List<SearchDataBean> getContents() {
            if (contents == null) {
                contents = new ArrayList<>();
            }
            return contents;
        }

        public List<SearchDataBean> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        public List<SearchDataBean> getResourceData() {
            if (resourceData == null) {
                resourceData = new ArrayList<>();
            }
            return resourceData;
        }
    }

    /**
     * A flat result item where reservation, score and numberOfReservations are strings and
     * enrollStatus is an int defaulting to 0, so numeric use needs parsing first.
     */
    public static class SearchDataBean extends BaseBean {
        public static final long serialVersionUID = -5037042842288748237L;

        public String summary;
        public long duration;
        public String createdTime;
        public String authorId;
        public String title;
        public String name;
        public int enrollStatus;
        public String participant;
        public String startTime;
        public String endTime;
        public String introduction;
        public String author;
        public String owner;
        public String reservation;
        public String avatar;
        public String coverUrl;
        public String id;
        public String imageUrl;
        public String status;
        public String linker;
        public String score;
        public String numberOfReservations;
        public String ownerId;
        public String viewCount;
        public String source;
        public String type;
        public String code;
        public String enrollStart;
    }
}
