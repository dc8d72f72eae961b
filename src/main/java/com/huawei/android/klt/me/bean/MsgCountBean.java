package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Number of unread messages of the signed-in user.
 */
public class MsgCountBean extends BaseResultBean {
    public static final long serialVersionUID = -2214640389581532846L;

    public int data;
}
