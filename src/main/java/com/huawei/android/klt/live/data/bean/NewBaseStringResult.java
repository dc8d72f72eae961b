package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Reply of the experience service's posts: numeric code (200 on success) and a string payload.
 */
public class NewBaseStringResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public String data;
}
