package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The standard version's privileges, with the page where they are bought.
 */
public class MemberOederNowBean extends BaseResultBean {
    public static final long serialVersionUID = 7429101864315640921L;

    public DataBean data;

    public static class DataBean extends com.huawei.android.klt.core.data.BaseBean {
        public static final long serialVersionUID = -511923460281934417L;

        public String purchaseLinkageH5;
    }
}
