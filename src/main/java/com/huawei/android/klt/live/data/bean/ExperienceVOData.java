package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer of the experience list and detail services: code 200 on success.
 */
public class ExperienceVOData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public ExperienceVOBean data;
}
