package com.huawei.android.klt.data.bean.scanlogin;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the QR-code login requests (scan, confirm, cancel).
 */
public class ScanLoginData extends BaseResultBean {
    public static final long serialVersionUID = 2685140937771258406L;

    public ScanLoginBean data;
}
