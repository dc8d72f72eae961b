package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The points each day of a check-in round gives, day 1 first.
 */
public class CheckInPointValueDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public List<Integer> values = new ArrayList<>();

    /**
     * Points of the given round day (0-based); 0 when the round has no such day.
     */
    public int valueOf(int day) {
        return values != null && day >= 0 && day < values.size() && values.get(day) != null ? values.get(day) : 0;
    }
}
