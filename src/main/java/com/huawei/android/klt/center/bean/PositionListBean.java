/*
 * Answer of the position list: result code, details, a page of positions in positionsResDto, and
 * recommendList with the recommended jobs.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Answer of the position list: a page of positions and the jobs recommended next.
 */
public class PositionListBean extends BaseBean {
    public static final long serialVersionUID = 6046386823409563321L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -4190379442185409512L;
        /**
         * Paging counters together with the RecordsBean rows that MoreJobListAdapter shows.
         */
        public PositionsResDtoBean positionsResDto;
        public List<RecommendListBean> recommendList;

        public static class PositionsResDtoBean extends BaseBean {
            public static final long serialVersionUID = 2217381954425787146L;
            public int current;
            public int pages;
            public int size;
            public int total;
            public List<RecordsBean> records;
        }

        /**
         * MoreJobListAdapter reads name, description, degreeCount and isJoin, and passes id and
         * name on when a row is tapped.
         */
        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = 7720315385071906371L;
            public String id;
            public String name;
            public String nameEn;
            public String description;
            public int degreeCount;
            /**
             * 1 selects the joined wording of the degree count; other values select the plain one.
             */
            public int isJoin;
        }

        /**
         * A recommended position and degree pair, with the isNext flag.
         */
        public static class RecommendListBean extends BaseBean {
            public static final long serialVersionUID = -1879104538212305870L;
            public String positionId;
            public String positionName;
            public String positionDegreeId;
            public String positionDegreeName;
            public int isNext;
        }
    }
}
