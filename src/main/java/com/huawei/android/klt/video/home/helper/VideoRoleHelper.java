/*
 * Posts a VIDEO_IS_MANAGER event on the event bus only when given the exact, case-sensitive string
 * "true".
 */
package com.huawei.android.klt.video.home.helper;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;

import java.io.Serializable;

public class VideoRoleHelper implements Serializable {
    public static final long serialVersionUID = 6155370945600450248L;

    /**
     * Any value other than "true" posts nothing.
     */
    public void isManager(String res) {
        if (res.equals("true")) {
            EventBusHelper.post(new EventBusData("VIDEO_IS_MANAGER"));
        }
    }
}
