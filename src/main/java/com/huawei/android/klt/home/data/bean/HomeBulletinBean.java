/*
 * Holds one rotating home-page bulletin: its text, id, status, start time and end time.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * @desc 首页轮播公告
 *
 */
public class HomeBulletinBean extends BaseBean {

    public static final long serialVersionUID = 865202545811147589L;

    public String content;
    public String id;
    public int status;
    /**
     * Both times stay 0 when not set.
     */
    public long startTime = 0;
    public long endTime = 0;
}
