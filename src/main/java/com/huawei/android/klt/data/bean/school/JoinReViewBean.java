/*
 * Holds one page of join applications: a result flag and code, then a data block with paging
 * counters and a records list of ReViewDTO entries. Each entry carries the applicant, approver,
 * inviter, department and timing fields plus a numeric status and a text approval status. Every
 * field is public and there are no methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * 入校申请分页查询
 *
 */
public class JoinReViewBean extends BaseResultBean {
    public static final long serialVersionUID = 4305673600259781162L;
    /**
     * Both result and resultCode are primitives, so missing values read as false and 0.
     */
    public boolean result;
    public int resultCode;
    public DataDTO data;

    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = 6606770334079690896L;
        /**
         * Unlike the paging block in InactiveMembersBean, these counters are primitives, so
         * missing values read as 0 or false rather than null.
         */
        public boolean hitCount;
        public boolean searchCount;
        public int pages;
        public int total;
        public boolean optimizeCountSql;
        public int size;
        public int current;
        /**
         * May be null or empty independently of total.
         */
        public List<ReViewDTO> records;

        public static class ReViewDTO extends BaseBean {
            public static final long serialVersionUID = -8555486391637490124L;
            public String avatarUrl;
            public String approvalTime;
            public String tenantId;
            public String approvalName;
            public String inviterUserId;
            // 1：通过2：拒绝
            public int status = 0;
            public String remark;
            public String deptId;
            public String fillingTime;
            public String inviterCodeId;
            // 工号
            public String number;
            // 更新人
            public String userName;
            public String schoolName;
            // 更新时间+申请时间
            public String createdTime;
            public String id;
            // 受邀群体名
            public String inviterGroupName;
            public String userId;
            // 待申请，申请中，此状态
            public String approvalStatus;
            // 加入模式
            public String joiningMode;
        }

    }
}
