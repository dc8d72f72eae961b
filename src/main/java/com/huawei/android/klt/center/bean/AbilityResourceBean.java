/*
 * Paged response listing the learning resources attached to an ability. Each ListBean classifies
 * itself from the integer type field through the isCourse to isLink helpers. It reports live state
 * by comparing the liveStatus string.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class AbilityResourceBean extends BaseBean{

    public static final long serialVersionUID = -8360676150610504064L;
    public String details;
    public int resultCode;
    public DataBean data;


    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 5865134543509989894L;
        /**
         * pageCurrent, count and pageCount carry the paging state of this response.
         */
        public int pageCurrent;
        public int count;
        public int pageCount;
        public List<ListBean> list;

        public static class ListBean extends BaseBean {
            public static final long serialVersionUID = -116370968744980018L;

            /**
             * Type codes are 1 course, 2 exam, 3 knowledge, 4 live and 5 link. At most one helper
             * is true, and any other value makes all five false.
             */
            public boolean isCourse() {
                return 1 == type;
            }

            public boolean isExam() {
                return 2 == type;
            }

            public boolean isKnowledge() {
                return 3 == type;
            }

            public boolean isLive() {
                return 4 == type;
            }

            public boolean isLink() {
                return 5 == type;
            }

            public int status;


            /**
             * The comparison ignores case, so "ONGOING" also counts. A null liveStatus makes both
             * live helpers return false.
             */
            public boolean isLiving() {
                return "ongoing".equalsIgnoreCase(liveStatus);
            }

            public boolean isLiveNotStart() {
                return "notStart".equalsIgnoreCase(liveStatus);
            }

            public int progress;
            public String title;
            public String applicationId;
            public String applicationType;
            public int type;
            public String startDate;
            public String score;
            public String endDate;
            public int pass;
            public String link;
            public String id;
            public String associationId;
            public String coverUrl;//直播图片
            public String lecturer;//直播主讲人
            public String liveDuration;
            public String liveStatus;
            public int dateStatus;
            public String schoolId;

            public int examStatus;

            public String courseStatus;
            public String courseResourceId;

            public boolean hasReplay;//是否有录像
            public String replayId;//录像ID

            public String replayDuration;
        }
    }
}
