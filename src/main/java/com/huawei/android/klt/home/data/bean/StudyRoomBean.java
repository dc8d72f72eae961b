/*
 * Models a study-space response whose DataBean holds two int counts and a list of LearningTaskData
 * rows. Each row describes one task's progress, timestamps and status codes. All nested classes
 * are public-field holders with no logic, so nothing here guards against null lists or unset
 * values.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class StudyRoomBean extends BaseBean {
    public static final long serialVersionUID = 3569495223332964368L;

    public String details;
    /**
     * May be null; unlike StudyCourseBean.getContent, no accessor here substitutes an empty value.
     */
    public DataBean data;

    public int resultCode;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 8069587457353318988L;

        // 学习空间-主线课程 中的课程总数
        public int tasks;
        public int total;
        /**
         * No empty-list substitution, so callers must check for null before iterating.
         */
        public List<LearningTaskData> learningTaskDataList;

        /**
         * Counters such as complishedCount, learnNum and completeNum are int and read as 0 when
         * unset. Rates and times such as completeRate, stepPercentInt and expireTime are String
         * and stay null.
         */
        public static class LearningTaskData extends BaseBean {
            public static final long serialVersionUID = 5451460947758496753L;

            public int complishedCount;
            public String createdTime;
            public String modifiedTime;
            public String startedTime;
            public String createdBy;
            public String modifiedBy;
            public String completeRate;
            public String isValid;
            public String stepPercentInt;

            public int status;
            public int mapStatus;
            public int learnNum;
            public int completeNum;
            public boolean appoint;

            // 课程id
            public String courseResourceId;
            public String applicationId;
            // 课程图片
            public String image;
            // 课程地图进度
            public String progress;
            // 课程标题
            public String taskName;
            public String userId;
            // 测试类型身份id 学习任务
            public String relationId;
            // 地图id
            public String id;
            public String tenantId;
            public String expireTime;
            public String endTime;
            public String nowTime;
            public int mapType;

            // 0:课程 1:考试 2:问卷
            public int type;
            // 活动总个数
            public int stepCount;
            public int applicationType;
        }
    }
}
