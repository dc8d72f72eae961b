/*
 * Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (the vendor's SDK can't be had
 * here). It receives nothing by itself: a test or the start hands a registration id, a
 * transmission message or a tapped notification in through the static handOver methods, which
 * broadcast it to the app's own subclasses (found among the receivers the app declares) as the SDK
 * would. A tapped notification opens its skip target (an intent URI), as the SDK does.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.vivo.push.model.UnvarnishedMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "OpenClientPushReceiver";
    private static final String EXTRA_TYPE = "vivo_push_type";
    private static final String EXTRA_REG_ID = "vivo_reg_id";
    private static final String EXTRA_MESSAGE = "vivo_message";
    private static final String TYPE_REG_ID = "reg_id";
    private static final String TYPE_TRANSMISSION = "transmission";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_REG_ID.equals(type)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (TYPE_TRANSMISSION.equals(type)) {
            onTransmissionMessage(context, (UnvarnishedMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public static void handOverRegId(Context context, String regId) {
        Intent intent = newIntent(context, TYPE_REG_ID);
        intent.putExtra(EXTRA_REG_ID, regId);
        broadcast(context, intent);
    }

    public static void handOver(Context context, UnvarnishedMessage message) {
        Intent intent = newIntent(context, TYPE_TRANSMISSION);
        intent.putExtra(EXTRA_MESSAGE, message);
        broadcast(context, intent);
    }

    /**
     * A notification the user tapped: the SDK itself opens its skip target, given here as an intent
     * URI (Intent.toUri(Intent.URI_INTENT_SCHEME)).
     */
    public static void handOverNotificationClick(Context context, String intentUri) {
        try {
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "notification intent failed: " + e.getMessage());
        }
    }

    private static Intent newIntent(Context context, String type) {
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE");
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    private static void broadcast(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        for (OpenClientPushMessageReceiver receiver : createReceivers(app)) {
            receiver.onReceive(app, intent);
        }
    }

    private static List<OpenClientPushMessageReceiver> createReceivers(Context app) {
        List<OpenClientPushMessageReceiver> receivers = new ArrayList<>();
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
                if (OpenClientPushMessageReceiver.class.isAssignableFrom(clazz)) {
                    receivers.add((OpenClientPushMessageReceiver) clazz.getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "no push receiver: " + e.getMessage());
        }
        return receivers;
    }
}
