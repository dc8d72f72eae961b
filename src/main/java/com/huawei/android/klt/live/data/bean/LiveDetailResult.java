package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One live lesson as the live service returns it (detail, list item, create/update answer).
 * Counts come as strings and may be "null".
 */
public class LiveDetailResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String id;

    public String actid;

    public String title;

    public String cover;

    /** JSON text of the overview ({"text": ..., "cover": ...}), see LiveOverview. */
    public String overview;

    public String lecturer;

    public String lecturerId;

    public String departmentId;

    public String startTime;

    public String endTime;

    public String createdTime;

    public String createdBy;

    /** notStart, beginning, ongoing or ended. */
    public String status;

    public int scope;

    public boolean isVod;

    public String lpass;

    public String viewingCount;

    public String seenCount;

    public String numberOfReservations;

    public long tenantId;
}
