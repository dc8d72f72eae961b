package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Number of people who have watched a live (code 200 on success).
 */
public class QuerySeenCountResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public int data;
}
