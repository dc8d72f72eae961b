package com.huawei.android.klt.data.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * A service reply whose payload is one string: a flag such as "true", a name, or nothing.
 */
public class StatusBean extends BaseResultBean {
    public static final long serialVersionUID = 5391784610264071823L;

    public String data;
    /**
     * Set by the verification-code service on a failed request when the code sent earlier is
     * still valid.
     */
    public boolean smsCodeValid;

    public boolean isSmsCodeValid() {
        return smsCodeValid;
    }
}
