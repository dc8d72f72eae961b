package com.huawei.android.klt.compre.siginview.viewmodel;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One clock-in of a month: its day ("yyyy-MM-dd") and the type of resource that was learned.
 */
public class SignInMonthDataDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String clockInTimeStr;

    public String resourceType;
}
