package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Page view registered for the analytics session. Answer of the live vendor's service: errcode 1000 means success.
 */
public class OnPageViewResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public long page_view_id;
}
