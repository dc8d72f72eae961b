/*
 * Holds a live-data status string that starts as UNKNOWN_TYPE; the setter replaces null or empty
 * input with that default.
 */
package com.huawei.android.klt.live.player.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LivePlayStatusModel {
    /**
     * 直播数据状态类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        String UNKNOWN_TYPE = "unknownType";
    }

    protected String status = Status.UNKNOWN_TYPE;

    /**
     * get Status
     *
     * @return Status
     */
    public String getStatus() {
        return status;
    }

    /**
     * set status
     *
     * @param status status
     */
    public void setStatus(@NonNull @Status String status) {
        // TextUtils.isEmpty is true for both null and "", so neither can be stored.
        if (TextUtils.isEmpty(status)) {
            this.status = Status.UNKNOWN_TYPE;
        } else {
            this.status = status;
        }
    }
}
