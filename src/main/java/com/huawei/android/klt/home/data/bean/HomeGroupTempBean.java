/*
 * Holds paging state and group records. page starts at 1 and pageSize at 20 unless overwritten.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.login.bean.GroupBean;

import java.util.List;

public class HomeGroupTempBean extends BaseBean {
    public static final long serialVersionUID = 9032244581668732565L;

    public String id;
    public int page = 1;
    public int pageSize = 20;
    public int total;
    public List<GroupBean> records;
}
