package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Counts of the current school: child schools, groups, members and resources.
 */
public class SchoolStatsData extends BaseResultBean {
    public static final long serialVersionUID = -2203614719860472563L;

    public StatsBean data;

    public static class StatsBean extends BaseBean {
        public static final long serialVersionUID = 6650925283771340714L;

        public int subCollegeCount;
        public int groupCount;
        /**
         * Groups the manager has not opened yet.
         */
        public int notClickedGroupCount;
        public int memberCount;
        /**
         * Members the manager has not opened yet.
         */
        public int notClickedMemberCount;
        /**
         * Members that have not activated their account.
         */
        public int inactiveCount;
        public int curriculumQty;
        public int examQty;
        public int knowledgeCount;
        public int mapCount;
    }
}
