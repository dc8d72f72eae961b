package com.huawei.android.klt.live.data.klt.appointment;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer of scheduling (appointing) a live: resultCode 20000 on success, data the appointment id.
 */
public class LiveAppointBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;

    public String details;

    public String data;

    public String getData() {
        return data;
    }
}
