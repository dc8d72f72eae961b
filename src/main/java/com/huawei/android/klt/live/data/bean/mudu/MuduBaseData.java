package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Plain answer of the live vendor's service. errcode 1000 means success.
 */
public class MuduBaseData extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int errcode;

    public String msg;
}
