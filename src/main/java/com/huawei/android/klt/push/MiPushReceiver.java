/*
 * Handles push SDK callbacks for the MiPush channel. The message callbacks only log, while the two
 * command callbacks look for a successful register command and save its registration id. The id is
 * written under a channel-specific preference key and also under the shared push_token key, which
 * MsgPushService writes too, so whichever channel registers last decides push_token.
 */
package com.huawei.android.klt.push;

import android.content.Context;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Receive mi push
 */
public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Last registration id seen by this receiver instance; the copy that lasts is the one saved in
     * preferences.
     */
    public String mRegId;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogTool.info("MiPush", "onCommandResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The registration id is the first command argument; a null or empty argument list yields
        // null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Commands other than register get no handling here beyond the log line above.
        if ("register".equals(command)) {
            // A result code of 0 marks success; any other code is only logged and leaves the
            // preferences unchanged.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogTool.info("MiPush", "onCommandResult mRegId: " + mRegId);
                PreferenceUtils.putString("preferences_klt", "xiaomi_push_token", mRegId);
                PreferenceUtils.putString("preferences_klt", "push_token", mRegId);
            } else {
                LogTool.info("MiPush", "register_fail");
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogTool.info("MiPush", "onNotificationMessageArrived is called. " + miPushMessage.toString());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogTool.info("MiPush", "onNotificationMessageClicked" + miPushMessage.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogTool.info("MiPush", "onReceivePassThroughMessage" + miPushMessage.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogTool.debug("onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Same parsing and storage as onCommandResult, so a registration reported through both
        // callbacks writes the same values twice.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogTool.info("MiPush", "onReceiveRegisterResult mRegId: " + mRegId);
                PreferenceUtils.putString("preferences_klt", "xiaomi_push_token", mRegId);
                PreferenceUtils.putString("preferences_klt", "push_token", mRegId);
            } else {
                LogTool.info("MiPush", "onReceiveRegisterResult register_fail");
            }
        } else {
            // For commands other than register, only the SDK-supplied reason is logged.
            LogTool.info("MiPush", "onReceiveRegisterResult: " + miPushCommandMessage.getReason());
        }
    }
}
