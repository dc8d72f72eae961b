package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Real-time addresses: the doc-sync websocket and the board domain. Answer of the live vendor's service: errcode 1000 means success.
 */
public class GetWebSocketAddressResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;

    public String ws_url;

    public String board_rw_domain;
}
