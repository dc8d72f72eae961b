package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Reply of the note and experience services, which give their result as a numeric code
 * (200 on success).
 */
public class NewBaseResult extends BaseBean {
    public static final long serialVersionUID = 2304986715530914217L;

    public int code;
}
