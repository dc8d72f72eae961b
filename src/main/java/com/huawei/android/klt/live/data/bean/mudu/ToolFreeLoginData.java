package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Free login into a tool: the vendor user id and the tool token. errcode 1000 means success.
 */
public class ToolFreeLoginData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public String userid;

    public String wtoken;
}
