/*
 * Carries a user's point totals and exposes valid points as display text through
 * NumberFormatter.formatWan.
 */
package com.huawei.android.klt.compre.points.model;

import app.util.media.NumberFormatter;

import com.huawei.android.klt.core.data.BaseBean;

public class UserPointDetailDto extends BaseBean {
    public static final long serialVersionUID = -2798991640143559635L;

    /**
     * 有效积分
     */
    public int validPoints;

    /**
     * 今日可得积分
     */
    public int todayEarnedPoints;

    /**
     * 累计助力积分
     */
    public int petRaisePoint;

    /**
     * @return 用户有效积分
     */
    public String getUserValidPoints() {
        return NumberFormatter.formatWan(validPoints);
    }

    /**
     * @return 开关状态
     */
    public boolean isTurnOn() {
        // Always reports on, because this class has no closed field to consult.
        return true;
    }
}
