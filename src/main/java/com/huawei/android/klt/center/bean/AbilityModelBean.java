/*
 * Data model for a position's ability-model response: a result code and details string wrapping a
 * DataBean. The DataBean groups the current and next degree, the degrees the user selected,
 * in-progress and latest finished learning items, a recommended position and the outer list of
 * ability entries. The outer class implements Serializable; the nested classes extend BaseBean and
 * each declares its own serialVersionUID.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbilityModelBean implements Serializable{

    /**
     * Fixed serialization id; changing it makes previously serialized instances of this class
     * unreadable.
     */
    public static final long serialVersionUID = -8257524506712406408L;

    public String details;
    public int resultCode;
    public DataBean data;

    public static class DataBean extends BaseBean {

        public static final long serialVersionUID = -7107288606733160809L;

        public ProgressingListBean latestFinishedDto;
        public NextDegreeDtoBean nextDegreeDto;
        public CurrentDegreeDtoBean currentDegreeDto;
        public int degreeFlag;
        public RecommendPositionBean positionsResDto;
        public int progressFlag;

        public List<SelectDegreeListBean> selectDegreeList;
        public List<OuterListBean> outerList;
        /**
         * Elements are kept as raw Object, so callers must cast whatever the response holds.
         */
        public List<Object> innerList;
        public List<ProgressingListBean> progressingList;

        public int postionFlag;

        /**
         * Replaces a null outer list with an empty one and stores it in the field. Callers can
         * iterate without null checks, and later additions stay in the bean.
         */
        public List<OuterListBean> getOuterList() {
            if (outerList == null) {
                outerList = new ArrayList<>();
            }
            return outerList;
        }


        /**
         * One learning item with status, type, progress and pass as integers; score and endDate
         * arrive as strings.
         */
        public static class ProgressingListBean extends BaseBean {
            public static final long serialVersionUID = 8763884543698897750L;
            public String title;
            public String coverUrl;
            public String id;
            public String link;
            public String capLevelId;
            public String degreeId;
            public String endDate;
            public int status;
            public int type;
            public int progress;
            public int pass;
            public String schoolId;
            public String score;
        }

        /**
         * A degree the user has selected, with its position; passFlag and deleteFlag are integer
         * flags.
         */
        public static class SelectDegreeListBean extends BaseBean {
            public static final long serialVersionUID = -8905249442531810882L;
            public String degreeId;
            public String degreeName;
            public int passFlag;
            public String positionId;
            public String positionName;
            public int deleteFlag;

        }

        /**
         * Holds the same fields as CurrentDegreeDtoBean, but is a separate class, so the two types
         * cannot be assigned to each other.
         */
        public static class NextDegreeDtoBean extends BaseBean {
            public static final long serialVersionUID = 251757561819755770L;
            public String degreeName;
            public String degreeId;
            public String positionId;
            public String positionName;
            public int deleteFlag;
        }

        public static class CurrentDegreeDtoBean extends BaseBean {
            public static final long serialVersionUID = 6461350602851713795L;
            public String degreeName;
            public String degreeId;
            public String positionId;
            public String positionName;
            public int deleteFlag;
        }

        /**
         * One ability entry. AbilityDescriptionDialog reads capName, capDesc, level, name and
         * description from it; the integer counters hold per-kind resource counts.
         */
        public static class OuterListBean extends BaseBean {
            public static final long serialVersionUID = -3831547857471405584L;
            public String id;
            public String capabilityId;
            public String name;
            public String description;
            public String capName;
            public int level;
            public int courseCnt;
            public int examCnt;
            public int studyCnt;
            public int allCnt;
            public int peopleNum;
            public String nameEn;
            public String capDesc;
            public int linkCnt;
            public int knowledgeCnt;
            public int liveCnt;
            public int progress;
            /**
             * Typed with a wildcard, so nothing can be added to it without a cast.
             */
            public List<?> headList;
        }


    }
}
