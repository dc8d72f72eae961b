/*
 * One course as a multi-type list entity (type 1). It carries progress and flags that the two
 * helper methods turn into finished and enrolled tests.
 */
package com.huawei.android.klt.center.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.android.klt.core.data.BaseBean;

/**
 * One course in the learning centre's list.
 */
public class CourseContent extends BaseBean implements MultiItemEntity {
    public static final long serialVersionUID = -8360468931035719306L;

    public String id;
    public String uuid;
    public String title;
    public String cardImageUrl;
    public String classId;
    public String classStartTime;
    public String classEndTime;
    public String nowTime;
    public String status;
    public String applicationId;
    public String applicationRelationId;
    public int applicationType;
    public int progress;
    /**
     * 1 when the user is enrolled (took the course himself), 0 when it was assigned.
     */
    public int enroll;
    public int courseFinish;

    /**
     * Example: progress 100 with courseFinish 0 still counts as finished, and so does courseFinish
     * 1 at progress 40.
     */
    public boolean isCourseFinish() {
        return courseFinish == 1 || progress >= 100;
    }

    public boolean isEnroll() {
        // Any value other than 1 counts as not enrolled.
        return enroll == 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
