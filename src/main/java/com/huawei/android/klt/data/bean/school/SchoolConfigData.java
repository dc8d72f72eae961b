/*
 * Reply holding the school's configuration, a SchoolConfigBean, in data.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

public class SchoolConfigData extends BaseResultBean {
    public static final long serialVersionUID = 3592270651447420081L;

    public SchoolConfigBean data;
}
