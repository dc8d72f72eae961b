package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Who may watch a live (scope 1: anyone, also without login); resultCode 20000 on success.
 */
public class LiveScopeResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public Integer data;
}
