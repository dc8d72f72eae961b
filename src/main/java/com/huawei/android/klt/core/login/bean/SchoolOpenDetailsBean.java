/*
 * Response wrapper whose data is a single SchoolBean with the school's details.
 */
package com.huawei.android.klt.core.login.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

public class SchoolOpenDetailsBean extends BaseResultBean {
    public static final long serialVersionUID = 6433555168610579831L;

    public SchoolBean data;
}
