/*
 * Model of one class entry in the user's class list, with almost every field kept as a string. It
 * is a MultiItemEntity so it can share a multi-type list with map records and operation items. The
 * two list getters never return null.
 */
package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的班级 --- 返回的数据
 */
public class ClassListBean extends BaseBean implements MultiItemEntity {

    public String courseCode;
    public String courseId;
    public String courseLevel;
    public String courseName;
    public String createdBy;
    public String creationDate;
    public String description;
    public String effort;
    public String enrollMethod;
    public String headTeacherAvatarUrl;
    public String headTeacherJobNum;
    public String headTeacherName;
    public String isActive;
    public String isDesignee;
    public String lastUpdateDate;
    public String lastUpdatedBy;
    public String lecturerIdsICTs;
    public String location;
    public String projectName;
    public String schoolId;
    public String source;
    public String status;
    public String students;
    public String tenantId;
    public String title;
    public String typeId;
    public String endTime;
    public String confirmStatus;
    public String enrollState;
    public String enrollStart;

    /**
     * courseInfo and lecturers hold raw Object elements; read them through the getters below so
     * that a missing list comes back empty.
     */
    public List<Object> courseInfo;
    public List<Object> lecturers;
    public String id;
    public String code;

    public String headTeacher;
    public String inviteCode;
    public String maxEnroll;
    public String cardImageUrl;
    public String enrollConfirm;
    public String enrollStatus;
    public String enrollEnd;
    public String startTime;
    public String courseTitle;
    /**
     * A list of strings, whereas lecturerIdsICTs above is a single string.
     */
    public List<String> lecturerIdsICT;
    public String technicalDirectionName;
    public String technicalDirection;
    public String isNew;

    /**
     * Reports item type 0 to the MultiItemEntity multi-type list. Map records use 2 and operation items use 5,
     * so the values must stay distinct.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Creates and stores an empty list when the field is null, so later additions persist.
     * getLecturers follows the same rule.
     */
    public List<Object> getCourseInfo() {
        if (courseInfo == null) {
            courseInfo = new ArrayList<>();
        }
        return courseInfo;
    }

    public List<Object> getLecturers() {
        if (lecturers == null) {
            lecturers = new ArrayList<>();
        }
        return lecturers;
    }

}
