package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to creating a link resource: data holds the new link's id.
 */
public class LinkCreateBean extends BaseBean {
    public static final long serialVersionUID = -1846630294187201265L;

    public String code;
    public String message;
    public String data;
}
