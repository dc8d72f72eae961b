package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Learning of the last seven days: resources studied and total hours.
 */
public class LearningDataBean extends BaseBean {
    public static final long serialVersionUID = 1874210983340051632L;

    public String day7Qty;
    public double learningResourceTotalDuration;
}
