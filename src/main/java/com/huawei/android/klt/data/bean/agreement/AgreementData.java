package com.huawei.android.klt.data.bean.agreement;

import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * The signing state of the platform agreements, one entry per agreement type.
 */
public class AgreementData extends BaseResultBean {
    public static final long serialVersionUID = -4529018412776650318L;

    public List<AgreementBean> data;

    /**
     * The entry of the given type ("FW", "YS"), or null when the answer holds none.
     */
    public AgreementBean getAgreementBean(String type) {
        if (data == null || type == null) {
            return null;
        }
        for (AgreementBean bean : data) {
            if (bean != null && type.equals(bean.agreementType)) {
                return bean;
            }
        }
        return null;
    }
}
