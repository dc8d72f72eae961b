/*
 * Serializable pairing of the current URL with a login-restriction result, so both travel together
 * as one object.
 */
package com.huawei.android.klt.core.http.eventbus;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.http.data.HttpLoginLimitBean;

/**
 * 校验登录限制
 */
public class LoginLimitEvent extends BaseBean {
    public static final long serialVersionUID = -5522351650422695508L;
    /**
     * 当前url
     */
    public String currUrl;
    /**
     * 登录限制
     */
    public HttpLoginLimitBean httpLoginLimitBean;
}
