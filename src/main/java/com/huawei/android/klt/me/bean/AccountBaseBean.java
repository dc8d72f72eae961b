package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the account binding services (bind, unbind, verification codes): a result code and a
 * message. Code "030055" means the account is already bound elsewhere.
 */
public class AccountBaseBean extends BaseResultBean {
    public static final long serialVersionUID = 4419035182310946801L;
}
