/*
 * Holds one study-course response: a result code, a details string and a list of StudyContent
 * entries. Each entry is a flat record of course, exam and learning-map values, kept in public
 * fields that are mostly String. getContent is the null-free way to read the list, because it
 * swaps a missing list for an empty one and keeps that list in the field.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class StudyCourseBean extends BaseBean {
    /**
     * Java serialization compares this value when the class is serialized, so changing it makes
     * instances written under the old value fail to deserialize.
     */
    public static final long serialVersionUID = -8098422009037449117L;
    public int resultCode;
    public String details;
    /**
     * May be null until assigned; read it through getContent where a non-null list is needed.
     */
    public List<StudyContent> data;

    /**
     * Replaces a null list with a new empty ArrayList and stores it in the field. Later calls and
     * direct reads of data then see that same instance, and elements a caller adds persist in this
     * bean.
     */
    public List<StudyContent> getContent() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Numeric-looking values such as progress, stepCount, stepPercent and maxScore are held as
     * String. Callers must parse them and handle null or non-numeric text.
     */
    public static class StudyContent extends BaseBean {
        public static final long serialVersionUID = 4288568535461559007L;
        public String cardImageUrl;
        public String userId;
        public String courseResourceId;
        public String complishedStep;
        public String classId;
        public String examBeginTime;
        public String examEndTime;
        public String examId;
        public String examName;
        public String isValid;
        /** 是否通过 0 未参加 */
        public int isPassed;
        public String maxScore;
        public String mapId;
        /** 地图模型 1 单人模型 2 群组模型 */
        public int mapType;
        public String progress;
        public String stepCount;
        public String stepPercent;
        public String title;
        /** 图片 */
        public String image;
        public String targetTrainee;
        public String code;
        public String createdTime;
        /** 测试类型身份id 群组id */
        public String applicationId;
        public String applicationRelationId;
        /** 身份类型 0单人 1群组 */
        public String applicationType;
        public String uuid;
        public String modifiedTime;
        public String schoolUuid;
        public String createdBy;
        public String modifiedBy;
        /** 测试类型身份id 明细id */
        public String sessionsId;

        /**
         * Primitive fields such as existMember, isPassed and mapType default to false or 0 when
         * never assigned.
         */
        public boolean existMember;
        public String cover;

        public String description;
        public String duration;
        public String endTime;
        public String id;
        public String language;
        public String name;
        public String owner;
        public String publishDate;
        public String status;
        public String typeId;

        /** 0：创建学习地图 1：创建学习通知 2：开始学习 */
        public String target;
        /** 1: 学习报名 2: 学习推送 3: 学习地图 4: 主线课程 5: 跳过 6: 报名跳过 */
        public String type;
        /** 课程目录 */
        public String curriculumPlan;
    }
}
