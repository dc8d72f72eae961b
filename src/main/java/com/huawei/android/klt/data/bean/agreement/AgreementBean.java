package com.huawei.android.klt.data.bean.agreement;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Signing state of one platform agreement for the current user: "FW" is the service agreement,
 * "YS" the privacy statement.
 */
public class AgreementBean extends BaseBean {
    public static final long serialVersionUID = 3318829067351092245L;

    public String agreementType;
    public String version;
    public String url;
    /**
     * The user has to sign this agreement (a new version was published).
     */
    public boolean needSign;
    /**
     * The user has signed the current version.
     */
    public boolean signed;

    public boolean needAgreementSign() {
        return needSign && !signed;
    }
}
