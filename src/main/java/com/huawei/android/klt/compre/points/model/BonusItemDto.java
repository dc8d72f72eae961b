package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One way to earn points by learning or sharing (subType: article, smallVideo, document, course,
 * class, exam, live, certificate, homework), with the points it gives and whether today's share of
 * it is used up (status 1) or still open (status 0).
 */
public class BonusItemDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String subType;

    public int bonusPoint;

    public int status;
}
