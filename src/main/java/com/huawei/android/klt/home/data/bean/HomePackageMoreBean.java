/*
 * Holds a further list of application packages as home-page content items, with a total, a result
 * code and details.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * 更多应用包
 *
 */
public class HomePackageMoreBean extends BaseBean {

    public static final long serialVersionUID = -672772030187068235L;

    public Data data;
    public String details;
    public int resultCode;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 5026563997261167208L;

        public int total;
        /**
         * Items reuse HomePageBean's ContentsBean type.
         */
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> data;
    }
}
