package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;

/**
 * Reply of the create-school request; school is null when the school was not created, and the
 * message then tells why.
 */
public class CreateSchoolData extends BaseResultBean {
    public static final long serialVersionUID = 4418300576617231940L;

    public SchoolBean school;
}
