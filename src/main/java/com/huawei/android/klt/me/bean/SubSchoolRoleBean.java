package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * Ids of the sub-schools in which the current user holds the asked role.
 */
public class SubSchoolRoleBean extends BaseResultBean {
    public static final long serialVersionUID = -4717309402113524790L;

    public List<String> data;
}
