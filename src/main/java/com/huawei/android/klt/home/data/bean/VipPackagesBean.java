/*
 * Response holding a list of PackageBean entries, each only an id and a name.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * Vip 对应的日常包 / 考培 / 晋升
 */
public class VipPackagesBean extends BaseResultBean {
    public static final long serialVersionUID = -4869349089461971778L;
    /**
     * May be null; no accessor substitutes an empty list.
     */
    public List<PackageBean> data;

    public static class PackageBean extends BaseBean {

        public static final long serialVersionUID = 3794200150567312849L;

        public String id;
        public String name;
    }
}
