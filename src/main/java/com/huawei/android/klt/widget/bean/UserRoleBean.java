package com.huawei.android.klt.widget.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * The current user's roles in a school: one entry per tenant, each with its role list.
 */
public class UserRoleBean extends BaseResultBean {
    public static final long serialVersionUID = 1862357194735261012L;

    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -2542097745187960216L;

        public List<RoleLisBean> roleLis;

        public static class RoleLisBean extends BaseBean {
            public static final long serialVersionUID = 5093046520416838716L;

            public String role_code;
        }
    }
}
