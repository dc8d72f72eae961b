package com.huawei.android.klt.live.data.klt.belongtoschool;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Whether the live belongs to the user's school (data); live is set on the client: true when the check came from a running live.
 */
public class ResponseBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public boolean data;

    public boolean live;
}
