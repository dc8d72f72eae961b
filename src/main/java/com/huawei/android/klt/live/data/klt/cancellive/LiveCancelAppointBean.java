package com.huawei.android.klt.live.data.klt.cancellive;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer of cancelling an appointment: resultCode 20000 on success, data the server's message.
 */
public class LiveCancelAppointBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getDetails() {
        return details;
    }
}
