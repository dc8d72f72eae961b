package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Whether a live is over its concurrent viewer limit (data true); resultCode 20000 on success.
 */
public class LiveLimitResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public boolean data;
}
