/*
 * Deregistration outcome holding a boolean data flag, details text and a result code.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class DeregisterBean extends BaseBean {
    public static final long serialVersionUID = 5731223236108333830L;
    public boolean data;
    public String details;
    public int resultCode;
}
