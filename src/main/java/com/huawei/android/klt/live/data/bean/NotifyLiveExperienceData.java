package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Number of new experiences posted on a live; code 200 on success.
 */
public class NotifyLiveExperienceData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public int data;
}
