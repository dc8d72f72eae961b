package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Service contact details as three strings: email, phone and WeChat.
 */
public class QueryConfigResult extends BaseBean {
    public static final long serialVersionUID = 3200290396820746671L;

    public String serviceEmail;
    public String servicePhone;
    public String serviceWeChat;
}
