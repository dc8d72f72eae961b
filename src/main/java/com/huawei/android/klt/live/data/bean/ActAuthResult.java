package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Authorisation of the viewer for an activity. Answer of the live vendor's service: errcode 1000 means success.
 */
public class ActAuthResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public boolean auth;
}
