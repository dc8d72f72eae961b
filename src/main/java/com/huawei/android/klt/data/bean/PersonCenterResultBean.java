package com.huawei.android.klt.data.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * A reply of the personal-center service (such as updating a map's members): a flag or message in
 * data.
 */
public class PersonCenterResultBean extends BaseResultBean {
    public static final long serialVersionUID = 1L;

    public String data;
}
