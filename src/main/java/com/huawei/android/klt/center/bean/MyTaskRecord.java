/*
 * Model of one task in the user's task list, linking a map or position with its timing,
 * certificate state and progress. Progress comes both as counts, complishedCount out of stepCount,
 * and as the string percentages stepPercent and stepPercentInt.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class MyTaskRecord extends BaseBean {
    public static final long serialVersionUID = -8739528489631308639L;
    public String taskName;
    public int mapType;//地图类型
    public String relationId;
    public String applicationId;
    public int applicationType;
    public int status;
    public String id;
    public int mapStatus;
    public String positionId;//岗位ID
    public String positionName;//岗位名称
    public String userId;//用户ID
    public String nowTime;//当前时间
    public String createdTime;//创建时间
    public String tenantId;
    public String endTime;//结束时间
    public String startedTime;//开始时间
    public boolean isValid;
    public boolean isCertification;//是否通过了证书认证
    /**
     * Kept as an int, unlike the other time fields, which are strings.
     */
    public int certificationTime;//证书认证通过的时间
    public int complishedCount;//已完成的步骤数
    public String image;//封面
    public int stepCount;//步骤数
    public String formatedEndTime;//截止时间
    public String stepPercent;//完成百分比
    public String stepPercentInt;//完成百分比
    public int type;
    public int homeworkStatus;
    public String courseResourceId;
    public String modifiedTime;
    public String modifiedBy;
    public String createdBy;
}
