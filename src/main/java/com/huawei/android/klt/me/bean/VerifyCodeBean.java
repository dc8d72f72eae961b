/*
 * Holds a verification-code result: a resultCode, a details message and a boolean data flag that
 * is false when not set.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class VerifyCodeBean extends BaseBean {

    public static final long serialVersionUID = 2041639158274483552L;

    public String details;
    public int resultCode;
    public boolean data;
}
