/*
 * Describes one task item: the resource it points to, its time window, bonus points and progress,
 * with isFinish deciding completion.
 */
package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

public class TaskItemInfoDto extends BaseBean {
    public static final long serialVersionUID = -520263878922636952L;

    /**
     * Known resourceType strings; nothing in this class compares against them.
     */
    public static final String JOBS_RESOURCE_TYPE = "homework";

    public static final String EXAM_RESOURCE_TYPE = "exam";

    public static final String COURSE_RESOURCE_TYPE = "course";

    public static final String CLASS_RESOURCE_TYPE = "class";

    public String id;

    public String tenantId;

    public String userId;

    public String resourceId;

    public String resourceName;

    public String imageUrl;

    public String resourceType;

    /**
     * 申请类型
     */
    public String applicationType;

    public String applicationId;

    public String startTime;

    public String endTime;

    public int bonusPoint;

    /**
     * 任务进度
     */
    public int progress;

    public int state;

    public int status;

    public boolean isFinish() {
        // Complete when progress is exactly 100 or state equals 2; for example, progress 40 with
        // state 2 still counts as finished.
        return progress == 100 || state == 2;
    }
}
