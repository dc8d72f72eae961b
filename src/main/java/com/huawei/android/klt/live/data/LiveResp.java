package com.huawei.android.klt.live.data;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Envelope of the live service's answers: resultCode 20000 means success, details carries the
 * server's message, data the payload.
 */
public class LiveResp<T> extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public T data;
}
