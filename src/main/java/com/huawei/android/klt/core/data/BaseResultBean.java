package com.huawei.android.klt.core.data;

import android.text.TextUtils;

/**
 * Reply of the platform's services: a result code ("000000" or "200" on success) and a message.
 */
public class BaseResultBean extends BaseBean {
    public static final long serialVersionUID = -2187512334017251340L;

    public String code;
    public String message;
    public String details;

    public boolean isSuccess() {
        return "000000".equals(code) || "200".equals(code);
    }

    /**
     * The message of the reply, or its details when the message is empty.
     */
    public String getMessage() {
        return TextUtils.isEmpty(message) ? details : message;
    }
}
