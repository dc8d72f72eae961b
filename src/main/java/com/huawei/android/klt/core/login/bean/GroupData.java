package com.huawei.android.klt.core.login.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply with one group (department) of a school.
 */
public class GroupData extends BaseResultBean {
    public static final long serialVersionUID = 6209341187530241963L;

    public GroupBean data;
}
