/*
 * Holds one invite code with its school, validity text, time window, link and root-department
 * flag. The school name and time getters return an empty string for null, and the time getters
 * also reformat the stored timestamp for display. isValid reads validityPeriod as a text flag
 * rather than a boolean.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 邀请码实体类
 *
 */
public class InviteCodeBean extends BaseBean {
    public static final long serialVersionUID = 8908490306922768389L;
    public String schoolId;
    public String code;
    public String schoolName;
    // 未生效还是已生效
    public String validityPeriod;
    // 翻新计划中，邀请码与用户的关系id, 不传就是生成邀请码
    public String id;
    public String startTime;
    public String endTime;
    // 邀请码访问地址
    public String invitationLink;
    // 是否根组织
    public boolean isRootDept;

    public String getEndTime() {
        if (endTime != null) {
            // String.replace swaps every T, not just the date-time separator, then strips the
            // exact .000+00:00 suffix; a value like dateTtime.000+00:00 becomes date time, while
            // one with a different offset or fraction keeps its suffix.
            return endTime.replace("T", " ").replace(".000+00:00", "");
        }
        return "";
    }

    public String getSchoolName() {
        if (schoolName != null) {
            return schoolName;
        }
        return "";
    }

    public String getStartTime() {
        if (startTime != null) {
            // Same reformatting as getEndTime, with null giving an empty string.
            return startTime.replace("T", " ").replace(".000+00:00", "");
        }
        return "";
    }

    public boolean isValid() {
        // Only the exact lowercase text true counts as valid; null, TRUE or any other text gives
        // false, and calling equals on the literal avoids a null check.
        return "true".equals(validityPeriod);
    }
}
