/*
 * Response for joining a map, with a plain string as data and resultCode reporting the outcome.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class JoinMapResultBean extends BaseBean{
    public static final long serialVersionUID = 1966696398696322852L;

    public String details;
    public int resultCode;
    public String data;

}
