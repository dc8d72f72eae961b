package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the phone-change services (send code, verify old phone, update phone): a result code
 * and a message. Code "030055" means the phone is bound to another account; CODE_SMS_FAIL means
 * the SMS code was wrong or has expired.
 */
public class ModifyPhoneData extends BaseResultBean {
    public static final long serialVersionUID = -5127740951238860114L;

    public static final String CODE_SMS_FAIL = "030004";

    public boolean isSmsCodeFail() {
        return CODE_SMS_FAIL.equals(code);
    }
}
