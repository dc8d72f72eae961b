package com.huawei.android.klt.core.login.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the third-party (OAuth) login: the usual code and message with the login itself in
 * data.
 */
public class LoginData extends BaseResultBean {
    public static final long serialVersionUID = -3019425316872259405L;

    public LoginBean data;
}
