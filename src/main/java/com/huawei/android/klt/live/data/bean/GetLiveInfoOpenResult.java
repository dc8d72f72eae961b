package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Open (no login) live info (payload of LiveResp): the vendor activity id and the live state.
 */
public class GetLiveInfoOpenResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String actid;

    public String liveId;

    public String title;

    public String status;

    public String getActId() {
        return actid;
    }
}
