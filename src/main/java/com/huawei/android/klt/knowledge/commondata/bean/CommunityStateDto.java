/*
 * Holds a status code and a message, where success means exactly code 200.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import java.io.Serializable;

/**
 * 社区状态
 *
 */
public class CommunityStateDto implements Serializable {
    public static final long serialVersionUID = -7947215203581971852L;
    public int code;
    public String message;

    /**
     * Since code is a primitive int defaulting to 0, an object whose code was never set reports
     * failure.
     */
    public boolean isSuccess() {
        return 200 == code;
    }

    @Override
    public String toString() {
        return "CommunityStateDto{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

}
