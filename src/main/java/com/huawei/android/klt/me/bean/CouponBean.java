package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Read state of the user's coupons; data is the state text that the coupon entry shows ("0" when
 * every coupon has been read).
 */
public class CouponBean extends BaseResultBean {
    public static final long serialVersionUID = 6290133174716357425L;

    public String data;
}
