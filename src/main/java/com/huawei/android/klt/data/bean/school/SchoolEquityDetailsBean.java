/*
 * Holds one equity result: a processing time, a result flag and a data block. The data block holds
 * an end time, a privilege type string, a list of current privileges with usage figures, and a
 * member limit with its own time window and counts. Every field is public and there are no
 * methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * 权益详情
 *
 */
public class SchoolEquityDetailsBean extends BaseResultBean {
    public static final long serialVersionUID = 8613976642627214036L;
    public String processingTime;
    public DataDTO data;
    public boolean result;

    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = -7775824254405424158L;
        /**
         * This endTime and the one inside MemberLimitDTO are separate fields; nothing here keeps
         * them equal.
         */
        public String endTime;
        public String usingMaxLevelVersionTypePrivilegeType;
        public List<CurrPrivilegeDTO> currPrivileges;
        /**
         * Member limit and member count are Strings, so comparing them needs parsing.
         */
        public MemberLimitDTO memberLimit;

        public static class MemberLimitDTO extends BaseBean {
            public static final long serialVersionUID = 497629724518366100L;
            public String endTime;
            public String memberLimit;
            public String startTime;
            public String usingMaxLevelVersionTypePrivilegeOrderId;
            public String memberCount;
        }

        /**
         * Usage and availability appear twice, as totalUsed and totalAvailable and as the
         * Gb-suffixed variants, all as Strings with no conversion between them in this class.
         */
        public static class CurrPrivilegeDTO extends BaseBean {
            public static final long serialVersionUID = -3075990256593596261L;
            public String privilegeTypeCode;
            public String totalUsedGb;
            public String totalRemaining;
            // 状态（0 未过期 1 已过期）
            public int isExpired;
            public String totalUsed;
            // （0 已分配数量 1 已配置实际占用）
            public int isUsageValue;
            public String totalAvailable;
            // （开启数超后开启额不起作用，默认为5%）
            public int maxOverageThreshold;
            // （存储单位,0:Kb,1:Mb,2:Gb）
            public int typeUnit;
            // 过期天数
            public int expiredRemainingDay;
            public String totalAvailableGb;
        }
    }
}
