package com.huawei.android.klt.compre.points.model;

/**
 * One row of the learn or share dialog: the way of earning, its icon, title and hint, the points
 * it gives and whether it is still open today (status 0).
 */
public class IntearalDialogListBean {
    public String subType;

    public int image;

    public String title;

    public String tips;

    public int bonusPoint;

    public int status;
}
