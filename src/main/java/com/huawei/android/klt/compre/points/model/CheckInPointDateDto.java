package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The days ("yyyy-MM-dd") of the current check-in round, one per round day in order, and today's
 * date as the server sees it.
 */
public class CheckInPointDateDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public List<String> dates = new ArrayList<>();

    public String today;
}
