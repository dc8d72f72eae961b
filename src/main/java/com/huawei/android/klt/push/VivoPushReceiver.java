/*
 * Receives OpenClientPushMessageReceiver callbacks and, after the superclass has handled each one,
 * only logs the registration id or the pass-through message text; nothing is stored.
 */
package com.huawei.android.klt.push;

import android.content.Context;

import com.huawei.android.klt.core.log.LogTool;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * 接收vivo push
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        LogTool.info("Vivo", "regId= " + regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);
        LogTool.info("Vivo", " onTransmissionMessage= " + msg.getMessage());
    }
}
