package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Where the lecturer pushes the stream (payload of LiveResp): url and key are joined with a slash.
 */
public class GetPushInfoResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String stream_url;

    public String stream_key;
}
