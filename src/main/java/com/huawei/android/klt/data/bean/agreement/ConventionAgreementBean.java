/*
 * Result bean for a convention agreement query. The data object carries the signing flags and the
 * latest agreement record. Two derived checks read the flags and report whether signing is still
 * needed.
 */
package com.huawei.android.klt.data.bean.agreement;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 公约签署信息 bean
 */
public class ConventionAgreementBean extends BaseResultBean {
    /**
     * 公约签署是否成功
     */
    public static boolean result;
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 1805339707577416043L;
    /**
     * 获取公约信息
     */
    public ConventionAgreementContentData data;

    /**
     * 公约签署详细信息
     */
    public static class ConventionAgreementContentData extends BaseBean {
        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -1187751848979573293L;
        /**
         * 是否签署公约
         */
        public boolean needSign;

        /**
         * 是否已经签署公约
         */
        public boolean signed;

        /**
         * 公约是否发生变更
         */
        public boolean agreementUpdated;

        /**
         * 最新签署版本公约
         */
        public LatestAgreementDTO latestAgreement;

        /**
         * 个人-公约签署是否发生变换
         *
         * @return 公约是否发生变更
         */
        public boolean isAgreementUpdated() {
            return agreementUpdated;
        }

        /**
         * 个人-是否需要签署公约
         *
         * @return 是否需要签署公约
         */
        public boolean needAgreementSign() {
            // True only when signing is required and not yet done: needSign true with signed false
            // gives true, and any other pair gives false.
            return needSign && !signed;
        }

        /**
         * 单位-是否需要签署公约
         *
         * @return 是否需要签署公约
         */
        public boolean needSchoolDataProcessAgreement() {
            // Uses the same expression over the same two fields as needAgreementSign, so both
            // methods always return the same value for one data object.
            return needSign && !signed;
        }
    }

    /**
     * 最新签署公约信息
     */
    public static class LatestAgreementDTO extends BaseBean {
        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -692588340835512978L;
        public String createdBy;
        public String createdTime;
        public String modifiedBy;
        public String modifiedTime;
        public String name;
        public String id;
        public String content;
        public String version;
        public String lang;
        public Object secondaryType;
        public int isDelete;
        public String primaryType;
        public String url;
        public String tenantId;
    }
}
