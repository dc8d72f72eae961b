package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to deleting a learning circle post: data is true when it was deleted.
 */
public class HomeDeleteLearnBean extends BaseBean {
    public static final long serialVersionUID = 8841290365213576601L;

    public int code;
    public String message;
    public boolean data;
}
