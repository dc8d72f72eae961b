package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to booking or cancelling a live lesson; position is set by the app to the list row the
 * request was made for.
 */
public class ReservationLiveBean extends BaseBean {
    public static final long serialVersionUID = 2380462114587163018L;

    public int resultCode;
    public String data;
    public int position;
}
