/*
 * Groups the data about one user's membership in a school: the user profile, the member record,
 * the school, the position degree, the user's groups and the sub-school names. All nested types
 * hold only public fields with no logic. Values are read and written directly, and any field may
 * be null or left at its default when absent.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class UserMemberDetailBean extends BaseBean {
    public static final long serialVersionUID = -1899542065161700580L;

    public UserBean user;
    public MemberBean member;
    public SchoolBean school;
    public PositionDegreeBean positionDegree;
    /**
     * Flat list of group records. Nesting is expressed only through each entry's parentGroupId and
     * path fields, not by the list structure.
     */
    public List<GroupsBean> groups;
    /**
     * The element type is left open as List<?>, so readers must cast or inspect the entries.
     * Nothing in this class fixes what they hold.
     */
    public List<?> uniPortalIds;
    public List<String> subSchoolNames;

    public static class GroupsBean extends BaseBean {

        public static final long serialVersionUID = -8480087402402140851L;

        public String id;
        public String tenantId;
        public String parentGroupId;
        public String path;
        public String name;
        public String nameEn;
        /**
         * childrenCnt is an int that defaults to 0 when unset, while childList below is a String,
         * not a list of groups.
         */
        public int childrenCnt;
        public boolean isDepartment;
        public boolean isValid;
        public String childList;
    }

    public static class UserBean extends BaseBean {
        public static final long serialVersionUID = 1317678540809697135L;

        public String id;
        /**
         * Mixes snake_case names (user_name, county_code, modified_by, created_by) with camelCase
         * ones. The two styles are not interchangeable, so look up a field by its exact spelling.
         */
        public String user_name;
        public String password;
        public String nickName;
        public String mobile;
        public String familyName;
        public String firstName;
        /**
         * gender, enable and educationLevel are int codes that default to 0 when unset, so a
         * stored 0 cannot be told apart from a missing value.
         */
        public int gender;
        public int enable;
        public String birthday;
        public String introduction;
        public String avatarUrl;
        public String address;
        public String county_code;
        public String createdTime;
        public String modifiedTime;
        public String modified_by;
        public String created_by;
        public int educationLevel;
        public String realName;
    }

    public static class SchoolBean extends BaseBean {

        public static final long serialVersionUID = -3189407070614181259L;

        public String id;
        public String schoolTypeId;
        public String groupId;
        public String departmentCode;
        public String schoolCode;
        public String description;
        public String responsibleId;
        public String name;
        public String nameEn;
        public String scale;
        /**
         * start and urlModificationTimes are ints here and codeReviewRequired is a String. The
         * school record in MemberDetailBean uses a String and a boolean for those two fields, so
         * moving values between the two classes needs explicit conversion.
         */
        public int start;
        public String childrenList;
        public int urlModificationTimes;
        public String codeReviewRequired;
        public String parentSchoolId;
        public String domain;
        public String createdBy;
        public String modifiedTime;
        public String createdTime;
    }

    public static class MemberBean extends BaseBean {

        public static final long serialVersionUID = 233361181642124334L;

        public String id;
        public String userId;
        public String studentNo;
        public String employeeId;
        public String entryTime;
        /**
         * status and joiningMode are free strings, and no set of allowed values is enforced here.
         */
        public String status;
        public String joiningMode;
        public String mobile;
        public String enterpriseMail;
        public String positionId;
        public String positionName;
        public String name;
    }

    public static class PositionDegreeBean extends BaseBean {

        public static final long serialVersionUID = 5898874019166950249L;

        public String id;
        public String positionId;
        public String name;
        public String nameEn;
        /**
         * sortNum is a String, so ordering by it is textual unless it is parsed first: "10" sorts
         * before "9".
         */
        public String sortNum;
        public String description;
        public String positionName;
    }
}
