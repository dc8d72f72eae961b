/*
 * Single shared controller for a video control notification backed by
 * VideoControlNotificationService. updateNotification copies fields from a JSON object into a
 * VideoInfo and stores the control listener. It then either pushes both straight to an already
 * connected binder, or binds and starts the service so that onServiceConnected pushes them. The
 * running flag guards start and stop against repeated calls. A showStatus of false stops the
 * service.
 */
package app.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.notification.VideoControlNotificationBroadCastReceiver;
import com.huawei.android.klt.widget.notification.VideoControlNotificationService;
import com.huawei.android.klt.widget.notification.VideoInfo;

import org.json.JSONObject;

public class VideoNotificationManager {

    private static VideoNotificationManager instance;
    private VideoInfo videoInfo;
    private VideoControlNotificationService.LocalBinder service;
    private VideoControlNotificationBroadCastReceiver.ControlListener listener;
    /**
     * 当前服务是否启动
     */
    private boolean running = false;

    public static synchronized VideoNotificationManager getInstance() {
        if (instance == null) {
            instance = new VideoNotificationManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void markStopped() {
        running = false;
    }

    /**
     * Caches the binder. The stored info and listener are applied as soon as the connection is
     * made.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type is ignored, and service stays unset.
            if (service instanceof VideoControlNotificationService.LocalBinder) {
                VideoNotificationManager.this.service = (VideoControlNotificationService.LocalBinder) service;
                VideoNotificationManager.this.service.updateInfo(videoInfo);
                VideoNotificationManager.this.service.setStatusListener(listener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On disconnect only the running flag is reset. The cached binder is kept.
            running = false;
        }
    };

    /**
     * 绑定并且开始服务
     *
     * @param context context:
     */
    private void bindAndStart(Context context) {
        // While already running, a second call neither binds nor starts again.
        if (running) return;
        boolean bound = false;
        try {
            Intent intent = new Intent(context, VideoControlNotificationService.class);
            // Binding happens before starting, so if starting throws, the catch can undo a
            // successful bind.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the service must be started as a foreground service.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            running = true;
        } catch (Exception e) {
            LogTool.logThrowable(e);
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Exception unbindError) {
                    LogTool.logThrowable(unbindError);
                }
            }
        }
    }

    public void unbindAndStop(Context context) {
        // 如果服务没有运行就退出
        if (!running) return;
        try {
            Intent intent = new Intent(context, VideoControlNotificationService.class);
            // running is cleared only if both unbind and stop succeed. If either throws, the flag
            // stays true.
            context.unbindService(connection);
            context.stopService(intent);
            running = false;
        } catch (Exception e) {
            LogTool.logThrowable(e);
        }

    }

    /**
     * 更新消息通知，更新data，更新监听器
     *
     * @param context  上下文
     * @param data     传来的数据
     * @param listener 传来的监听器
     */
    public void updateNotification(Context context, JSONObject data, VideoControlNotificationBroadCastReceiver.ControlListener listener) {
        if (data == null) {
            return;
        }
        // A missing or false showStatus tears the notification down instead of updating it.
        boolean showStatus = data.optBoolean("showStatus", false);
        if (!showStatus) {
            unbindAndStop(context);
            return;
        }
        // A new VideoInfo is built on each call. Missing keys give empty strings or 0.
        videoInfo = new VideoInfo();
        this.listener = listener;
        videoInfo.title = data.optString("title");
        videoInfo.cover = data.optString("cover");
        videoInfo.playbackTime = data.optString("playbackTime");
        videoInfo.totalTime = data.optString("totalTime");
        videoInfo.playbackStatus = data.optInt("btnPlaybackStatus");
        videoInfo.btnFastForwardStatus = data.optInt("btnFastForwardStatus");
        videoInfo.btnFastRewindStatus = data.optInt("btnFastRewindStatus");

        // An existing binder is updated at once, because bindAndStart returns early while running.
        if (service != null) {
            service.updateInfo(videoInfo);
            service.setStatusListener(listener);
        }
        bindAndStart(context);
    }

}
