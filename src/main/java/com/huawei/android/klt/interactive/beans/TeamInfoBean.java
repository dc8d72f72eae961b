package com.huawei.android.klt.interactive.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the study group list with the totals. For a single group's detail the list holds
 * that group only, and refreshData is the list item that was asked for (set by the app, not sent
 * by the server).
 */
public class TeamInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int pageNum;
    public int pageSize;
    public int total;
    public List<IntearalInfoBean> myTeamDtoList;
    public DataStaticsBean dataStaticsDto;
    public transient IntearalInfoBean refreshData;
}
