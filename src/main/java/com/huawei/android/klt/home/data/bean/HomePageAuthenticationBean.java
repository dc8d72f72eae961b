/*
 * Holds a list of home-page section details with a result code and a details string.
 */
package com.huawei.android.klt.home.data.bean;

import android.util.Pair;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * 首页双态
 *
 */
public class HomePageAuthenticationBean extends BaseBean {

    public static final long serialVersionUID = -8193630069406262761L;

    public List<HomePageBean.DataBean.PageDetailsBean> data;
    public String details;
    public int resultCode;
    /**
     * An android.util.Pair of the same section list type with a Boolean, kept as a plain field
     * that nothing here ties to data.
     */
    public Pair<List<HomePageBean.DataBean.PageDetailsBean>, Boolean> pair;
}
