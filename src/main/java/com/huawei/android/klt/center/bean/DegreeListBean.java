/*
 * Answer of the degree list of one position: result code, details, and a DataBean with total and
 * RecordsBean rows.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * Answer of the degree list of one position.
 */
public class DegreeListBean extends BaseBean {
    public static final long serialVersionUID = -5320916411473650928L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 4469937282245104761L;
        public int total;
        public List<RecordsBean> records;

        public static class RecordsBean extends BaseBean {
            public static final long serialVersionUID = -606347431808061219L;
            public String id;
            public String name;
            public String nameEn;
            public String description;
            public String positionId;
            /**
             * level and abilityCount fill the info line in DegreeListAdapter.
             */
            public int level;
            public int abilityCount;
            /**
             * DegreeListAdapter treats 1 as joined and any other value as not, and updateJoinState
             * writes it.
             */
            public int isJoin;
        }
    }
}
