/*
 * Paged answer of positions recommended to a user who studies for none, with counters and
 * RecordsBean rows.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * A page of positions recommended to a user who studies for none.
 */
public class RecommendPositionBean extends BaseBean {
    public static final long serialVersionUID = 3127764061428931275L;

    public int current;
    public int pages;
    public int size;
    public int total;
    public List<RecordsBean> records;

    /**
     * RecommendPositionCardAdapter reads positionName, degreeCount, abilityCount and description,
     * and opens the profile with positionId.
     */
    public static class RecordsBean extends BaseBean {
        public static final long serialVersionUID = -2446716237781139624L;
        public String positionId;
        public String positionName;
        public String positionDegreeId;
        public String positionDegreeName;
        public String degreeId;
        public String degreeName;
        public String description;
        public int isNext;
        public int isJoin;
        public int degreeCount;
        public int abilityCount;
    }
}
