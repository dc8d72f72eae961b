package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Answer to the inquiry of the school's invitation switches.
 */
public class SwitchSchoolInquireData extends BaseResultBean {
    public static final long serialVersionUID = 5170524431927403162L;

    public boolean result;

    public InquiredBean data;
}
