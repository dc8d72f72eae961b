package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Statistics of a finished or running live (payload of LiveResp).
 */
public class GetLiveStatusResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String status;

    public int viewCount;

    public int speakCount;
}
