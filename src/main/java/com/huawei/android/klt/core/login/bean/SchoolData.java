package com.huawei.android.klt.core.login.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * A reply that carries one school in data.
 */
public class SchoolData extends BaseResultBean {
    public static final long serialVersionUID = -7715864027342250916L;

    public SchoolBean data;
}
