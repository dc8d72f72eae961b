package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * A check-in pushed to a live room's viewers: open for duration seconds from startTime.
 */
public class CheckInBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String id;

    public String liveId;

    public String title;

    public int duration;

    public String startTime;

    public String endTime;

    /** 1 while the check-in is open, 0 once closed. */
    public int status;
}
