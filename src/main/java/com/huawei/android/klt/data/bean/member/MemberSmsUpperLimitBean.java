/*
 * SMS quota bean carrying a response code, message, result flag and processing time, plus a
 * DataDTO of usage figures. It offers two checks over that data, and both return false when data
 * is null.
 */
package com.huawei.android.klt.data.bean.member;

import android.view.View;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 短信配额超过上限相关信息
 */
public class MemberSmsUpperLimitBean extends BaseBean {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 1807323654821053572L;
    public int code;

    public String msg;

    public boolean result;

    public String processingTime;

    public DataDTO data;

    /**
     * transient keeps the attached View out of Java serialization, so after a serialized copy is
     * read back this field is null.
     */
    public transient View view;

    /**
     * 短信是否超过上限
     *
     * @return true or false
     */
    public boolean isExcessData() {
        // Only isExcessStatus equal to 2 counts; any other value, including the int default 0,
        // gives false.
        return data != null && data.isExcessStatus == 2;
    }

    /**
     * 短信是否超过上限
     *
     * @return true or false
     */
    public boolean isSMSOutOfData() {
        // Zero or negative means the quota is used up: the sample totalRemaining of 934 gives
        // false, while 0 or -5 gives true.
        return data != null && data.totalRemaining <= 0;
    }

    /**
     * data
     */
    public static class DataDTO extends BaseBean {

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 8686713644607569452L;
        /**
         * totalUsed : 66
         * isUsageValue : 1
         * maxOverageThreshold : 80
         * isExpired : 0
         * expiredRemainingDay : 4686
         * typeUnit : 条
         * totalRemaining : 934
         * isExcessStatus :
         * totalAvailable : 1000
         * purchaseLinkagePc :
         * purchaseLinkageH5 :
         * privilegeTypeCode :
         * expiredTime :
         */

        public int totalUsed;

        // 0 不显示，1 显示
        public int isUsageValue;
        public int maxOverageThreshold;
        public int isExpired;
        public int expiredRemainingDay;
        public String typeUnit;

        public int isExcessStatus;

        /**
         * 短信剩余量
         */
        public int totalRemaining;
        /**
         * In the sample, totalUsed 66 plus totalRemaining 934 equals totalAvailable 1000, but
         * nothing here enforces that sum.
         */
        public int totalAvailable;
        public String purchaseLinkagePc;
        public String purchaseLinkageH5;

        public Object privilegeTypeCode;
        public Object expiredTime;
    }
}
