/*
 * Member-count limit bean with response fields and a DataDTO of current and maximum counts, from
 * which isUpperLimit decides whether the limit is reached.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 人数是否超过上限相关信息
 */
public class MemberUpperLimitBean extends BaseBean {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -2588373311229984953L;
    public int code;

    public String msg;

    public boolean result;

    public String processingTime;

    public DataDTO data;

    /**
     * 人数是否超过上限
     *
     * @return true or false
     */
    public boolean isUpperLimit() {
        if (data != null) {
            // A maximum of -1 switches the check off, so any current count gives false.
            if (data.maxMemberCount == -1) {
                return false;
            }

            // Reaching the maximum counts as the limit: current 5 with maximum 5 gives true, and 4
            // gives false; with both fields at their default 0 this also gives true.
            return data.curMemberCount >= data.maxMemberCount;
        }
        // Without data the limit is never reported as reached.
        return false;
    }

    /**
     * 人数上限
     */
    public static class DataDTO extends BaseBean {

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -1471706223316666181L;

        /**
         * curMemberCount : 1
         * maxMemberCount : 1
         */

        /**
         * 当前人数
         */
        public int curMemberCount = 0;

        /**
         * 最大人数
         */
        public int maxMemberCount = 0;
    }
}
