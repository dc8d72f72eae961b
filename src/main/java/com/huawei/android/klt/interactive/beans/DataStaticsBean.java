package com.huawei.android.klt.interactive.beans;

import java.io.Serializable;

/**
 * Totals shown above the group list: groups, members and goals.
 */
public class DataStaticsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int teamCount;
    public int memberCount;
    public int goalCount;
}
