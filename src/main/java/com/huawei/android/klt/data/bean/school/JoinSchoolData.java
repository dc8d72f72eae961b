package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Answer to joining a school with an invite code.
 */
public class JoinSchoolData extends BaseResultBean {
    public static final long serialVersionUID = 8870136425160934418L;

    public String data;
}
