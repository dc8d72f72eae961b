package com.huawei.android.klt.compre.siginview.viewmodel;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One person's clock-in record: the day counters, today's clock-in time and rank, and the card
 * shown for it (background image, sentence and the type of resource learned).
 */
public class SignInDataDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Days clocked in one after another, up to today.
     */
    public int keepDays;

    /**
     * All days clocked in.
     */
    public int totalDays;

    /**
     * When today's clock-in happened ("yyyy-MM-dd HH:mm:ss"); empty when there is none yet.
     */
    public String clockInTime;

    /**
     * Place of today's clock-in among the school's members.
     */
    public int todayRanking;

    public String baseImageUrl;

    public String resourceType;

    public String sentence;
}
