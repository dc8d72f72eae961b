package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the search filter popup: the candidate conditions it offers.
 */
public class SearchFilterBean extends BaseBean {
    public static final long serialVersionUID = 4419265360758133742L;

    public List<String> strings = new ArrayList<>();
}
