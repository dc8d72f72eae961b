package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Addresses of a live (payload of LiveResp): the vendor activity id and the pull url.
 */
public class GetLiveAddressResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String actid;

    public String pullUrl;

    public String getActId() {
        return actid;
    }
}
