package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to a feedback request sent from the home page.
 */
public class FeekBackBean extends BaseBean {
    public static final long serialVersionUID = -5930745912094180257L;

    public int resultCode;
    public String details;
}
