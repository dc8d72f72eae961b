package com.huawei.android.klt.widget.integral.model;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Points a share of one resource type still earns today: bonusPoint points, offered while status
 * is 0.
 */
public class KltIntegralShareBonusBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int bonusPoint;

    public int status;
}
