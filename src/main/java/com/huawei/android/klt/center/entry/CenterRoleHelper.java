/*
 * Turns a role string into an isSchoolManager event on the event bus whose data is true only for
 * "true" in any letter case; empty or null input posts nothing.
 */
package com.huawei.android.klt.center.entry;

import android.text.TextUtils;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;

import java.io.Serializable;

public class CenterRoleHelper implements Serializable {
    public static final long serialVersionUID = -8004263084758821909L;

    public void isSchoolManage(String value) {
        if (TextUtils.isEmpty(value)) return;
        EventBusData data = new EventBusData("isSchoolManager");
        data.data = "true".equalsIgnoreCase(value);
        EventBusHelper.post(data);
    }
}
