package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Analytics session created for this viewer. Answer of the live vendor's service: errcode 1000 means success.
 */
public class CreateSessionResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public String analytic_session;
}
