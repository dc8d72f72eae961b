package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Reply of the live chat service's write calls (link-in audience add/remove): success tells the
 * outcome, code and message describe it.
 */
public class BaseResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public boolean success;

    public int code;

    public String message;
}
