/*
 * Carries the parameters for opening a learning resource, held by HomePageLearnCircleBean records
 * as resourceRedirectParam; every field is a string, including redirectType, which is an int on
 * HomePageLearnCircleBean.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * @Description 学习资源跳转参数
 */
public class LearnResBean extends BaseBean {
    public static final long serialVersionUID = 3852569740276031846L;

    public String actId;
    public String replayId;
    public String liveId;
    public String scope;
    public String redirectType;
}
