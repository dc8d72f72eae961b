package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Schools where the current user holds a role that keeps the account from being cancelled. An
 * empty list means the account may be cancelled.
 */
public class PermitListBean extends BaseBean {
    public static final long serialVersionUID = 2284519013364501377L;

    public int resultCode;
    public String details;
    public List<PermitBean> data;

    /**
     * Never null: a missing list reads as empty.
     */
    public List<PermitBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
