package com.huawei.android.klt.data.bean.scanlogin;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * The QR-code login session that the server returns once a code is scanned; its id is what the
 * confirm and cancel requests send back.
 */
public class ScanLoginBean extends BaseBean {
    public static final long serialVersionUID = -4127719055830291674L;

    public String qrCodeSessionId;
    public String status;
}
