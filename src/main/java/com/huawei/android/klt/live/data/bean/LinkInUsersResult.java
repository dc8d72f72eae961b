package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * The audience members linked in to a live (code 200 on success).
 */
public class LinkInUsersResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public List<LinkInUser> data;
}
