/*
 * Service whose lifetime tracks live playback: it marks LiveNotification as running and promotes
 * itself to the foreground when created and on every start command. On destroy it removes its
 * notification before clearing the running flag. onBind returns null, so it can only be started,
 * not bound.
 */
package com.huawei.android.klt.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import live.notify.LiveNotification;

/**
 * Foreground service kept while live playback runs
 */
public class LivePlayService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        LiveNotification.setRunning(true);
        LiveNotification.startForegroundNotification(this);
    }

    @Override
    public void onDestroy() {
        // Passing true removes the foreground notification as well as leaving foreground state.
        stopForeground(true);
        super.onDestroy();
        LiveNotification.setRunning(false);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LiveNotification.startForegroundNotification(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
