/*
 * Holds the details of one member: the member record, school, department group, position degree
 * and a list of extra fields. getGroupName and getPositionName read through the department and
 * degreeVo references. Each returns "" when that reference is null, so callers can display the
 * value without checking the nested object first.
 */
package com.huawei.android.klt.me.bean.info;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class MemberDetailBean extends BaseBean {
    public static final long serialVersionUID = 2708528183629239975L;

    public MemberInfoBean member;
    public SchoolInfoBean school;
    public GroupInfoBean department;
    public DegreeInfoBean degreeVo;
    /**
     * Extra per-member fields. Each element's getters turn a null name, type or value into "".
     */
    public List<ExtendFieldSelectMemberBean> extendFieldSelectMemberList;

    public static class MemberInfoBean extends BaseBean {

        public static final long serialVersionUID = 8305121962575986817L;

        public String id;
        public String tenantId;
        public String userId;
        public String studentNo;
        public String employeeId;
        public String entryTime;
        public String status;
        public String joiningMode;
        public String mobile;
        public String enterpriseMail;
        public String realName;
        public String createdTime;
        public String modifiedBy;
        public boolean isValid;
        public String createdBy;
        public String modifiedTime;
    }

    public static class SchoolInfoBean extends BaseBean {

        public static final long serialVersionUID = -4618886361843534567L;

        public String id;
        public String tenantId;
        public String schoolTypeId;
        public String groupId;
        public String departmentCode;
        public String schoolCode;
        public String description;
        public String responsibleId;
        public String name;
        public String nameEn;
        public String scale;
        public String parentSchoolId;
        public String domain;
        public boolean isDisabled;
        /**
         * codeReviewRequired is a boolean here, while urlModificationTimes and maxAddMemberCount
         * below are Strings, so those counts must be parsed before they can be compared.
         */
        public boolean codeReviewRequired;
        public boolean isOpenApi;
        public String createdTime;
        public String creator;
        public boolean isValid;
        public String modifiedTime;

        public String schoolStatus;      //注册状态

        public String modifiedBy;
        public String urlModificationTimes;
        public String disabledReasoning;
        public String schoolOperationType;
        public String maxAddMemberCount;
        public String createdBy;
    }

    public static class GroupInfoBean extends BaseBean {

        public static final long serialVersionUID = -3893523687772020377L;

        public String id;
        public String tenantId;
        public String parentGroupId;
        public String path;
        public String name;
        public String nameEn;
        public boolean isDepartment;
        public boolean isValid;
        public String createdTime;
        public String modifiedTime;
        public String modifiedBy;
        public String createdBy;
    }

    /**
     * The null check covers only the department object. If department exists but its name is null,
     * this returns null rather than "".
     */
    public String getGroupName() {
        if (department == null) {
            return "";
        }
        return department.name;
    }

    /**
     * Reads positionName from degreeVo, not positionDegreeName. As in getGroupName, a present
     * degreeVo with a null positionName yields null.
     */
    public String getPositionName() {
        if (degreeVo == null) {
            return "";
        }
        return degreeVo.positionName;
    }
}
