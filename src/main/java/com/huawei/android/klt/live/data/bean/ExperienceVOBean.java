package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import java.util.List;

/**
 * One page of experiences and their total count.
 */
public class ExperienceVOBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int total;

    public int current;

    public int pages;

    public List<ExperienceVO> records;
}
