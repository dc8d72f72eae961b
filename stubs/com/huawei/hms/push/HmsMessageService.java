/*
 * Stand-in for the HMS push SDK's HmsMessageService (the vendor's SDK can't be had here). It
 * receives nothing by itself: a test or the start hands a message or a token in through the static
 * handOver methods, which deliver it to the app's own subclass (found among the services the app
 * declares) as the SDK would, and for a notification message then open the notification's click
 * target, as tapping it would.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HmsMessageService extends Service {
    private static final String TAG = "HmsMessageService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Delivers a message to the app's HmsMessageService subclasses; a notification message is then
     * tapped: its intent URI is started from the application context.
     */
    public static void handOver(Context context, RemoteMessage message) {
        for (HmsMessageService service : createServices(context)) {
            try {
                service.onMessageReceived(message);
            } finally {
                service.onDestroy();
            }
        }
        if (message != null && message.getIntentUri() != null) {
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
     * Delivers a new push token to the app's HmsMessageService subclasses, as the SDK does after
     * registering.
     */
    public static void handOverToken(Context context, String token) {
        for (HmsMessageService service : createServices(context)) {
            try {
                service.onNewToken(token);
            } finally {
                service.onDestroy();
            }
        }
    }

    private static List<HmsMessageService> createServices(Context context) {
        List<HmsMessageService> services = new ArrayList<>();
        Context app = context.getApplicationContext();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES);
            if (info.services == null) {
                return services;
            }
            for (ServiceInfo serviceInfo : info.services) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(serviceInfo.name, true, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!HmsMessageService.class.isAssignableFrom(clazz)) {
                    continue;
                }
                HmsMessageService service = (HmsMessageService) clazz.getDeclaredConstructor().newInstance();
                service.attachBaseContext(app);
                service.onCreate();
                services.add(service);
            }
        } catch (Exception e) {
            Log.e(TAG, "no push service: " + e.getMessage());
        }
        return services;
    }
}
