/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (the vendor's SDK can't be had here). It
 * receives nothing by itself: a test or the start hands a message or a registration in through the
 * static handOver methods, which broadcast it to the app's own subclasses (found among the
 * receivers the app declares) as the SDK would. A notification message arrives, is tapped (the
 * clicked callback) and then opens its intent URI, as tapping it would.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";
    private static final String EXTRA_TYPE = "mipush_type";
    private static final String EXTRA_MESSAGE = "mipush_message";
    private static final String TYPE_PASS_THROUGH = "pass_through";
    private static final String TYPE_ARRIVED = "arrived";
    private static final String TYPE_CLICKED = "clicked";
    private static final String TYPE_COMMAND = "command";
    private static final String TYPE_REGISTER = "register";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if (TYPE_COMMAND.equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if (TYPE_REGISTER.equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * Hands a message to the app's receivers: a pass-through message is delivered as such; a
     * notification message arrives, is clicked and then opens its intent URI, if it has one.
     */
    public static void handOver(Context context, MiPushMessage message) {
        if (message.isPassThrough()) {
            broadcast(context, TYPE_PASS_THROUGH, message);
            return;
        }
        broadcast(context, TYPE_ARRIVED, message);
        broadcast(context, TYPE_CLICKED, message);
        if (message.getIntentUri() != null) {
            try {
                Intent intent = Intent.parseUri(message.getIntentUri(), Intent.URI_INTENT_SCHEME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "notification intent failed: " + e.getMessage());
            }
        }
    }

    /**
     * Hands a successful registration to the app's receivers, as the SDK reports it: first the
     * register result, then the command result.
     */
    public static void handOverRegister(Context context, String regId) {
        MiPushCommandMessage message = new MiPushCommandMessage("register",
            Collections.singletonList(regId), 0L, null);
        broadcast(context, TYPE_REGISTER, message);
        broadcast(context, TYPE_COMMAND, message);
    }

    private static void broadcast(Context context, String type, java.io.Serializable message) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        for (PushMessageReceiver receiver : createReceivers(app)) {
            receiver.onReceive(app, intent);
        }
    }

    private static List<PushMessageReceiver> createReceivers(Context app) {
        List<PushMessageReceiver> receivers = new ArrayList<>();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return receivers;
            }
            for (ActivityInfo receiverInfo : info.receivers) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(receiverInfo.name, true, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (PushMessageReceiver.class.isAssignableFrom(clazz)) {
                    receivers.add((PushMessageReceiver) clazz.getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "no push receiver: " + e.getMessage());
        }
        return receivers;
    }
}
