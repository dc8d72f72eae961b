/*
 * Single shared controller for course audio playback, run through a started and bound
 * CourseService. play reports progress for the outgoing and incoming items, then starts the
 * service once. It also rebinds every time, so that onServiceConnected hands the stored position,
 * audio and duration to the service. stop unbinds and stops the service. The class also keeps a
 * thread-safe playlist, a ready flag read by CourseAudioHelper, and helpers that build quiet
 * notifications and their channels.
 */
package app.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.widget.notification.CourseService;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CourseAudioManager {
    private static CourseAudioManager instance;
    private int position;
    private int duration;
    private Intent serviceIntent;
    private CourseAudioBean currentAudio;
    private boolean ready = false;
    private boolean bound = false;
    private NotificationManager notificationManager;

    /**
     * Copy-on-write storage allows getPlaylist to return a snapshot while other threads replace
     * the list.
     */
    private final List<CourseAudioBean> playlist = new CopyOnWriteArrayList<>();

    public static synchronized CourseAudioManager getInstance() {
        if (instance == null) {
            instance = new CourseAudioManager();
        }
        return instance;
    }

    public void cancelNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public Notification.Builder buildNotification(Context context, String notifyId, String ticker, RemoteViews remoteViews) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(ticker)
                .setAutoCancel(true);
        // Before Android N the RemoteViews go in as the legacy content. From N onward they become
        // the custom content view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContent(remoteViews);
        } else {
            builder.setCustomContentView(remoteViews);
            // When supported, the notification is shown immediately for a foreground service, and
            // the same views are reused for the expanded layout.
            if (AppContext.supportsForegroundServiceBehavior()) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                builder.setCustomBigContentView(remoteViews);
            }
        }
        // Android O版本及以上需要新建Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = null;
            // An empty id or a missing manager leaves channel null, so channel creation is
            // attempted.
            if (!TextUtils.isEmpty(notifyId) && notificationManager != null) {
                channel = notificationManager.getNotificationChannel(notifyId);
            }
            // 创建channel
            if (channel == null) {
                createNotificationChannel(notifyId, ticker);
            }
            // The channel id is set whether or not the lookup found an existing channel.
            builder.setChannelId(notifyId);
        }
        return builder;
    }

    public void createNotificationChannel(String notifyId, String ticker) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(notifyId, ticker, NotificationManager.IMPORTANCE_LOW);
        // 设置静音
        channel.setSound(null, null);
        channel.enableVibration(false);
        // 不显示桌面launcher消息角标
        channel.setShowBadge(false);
        // This is the only place the notificationManager field is set. cancelNotifications does
        // nothing until a channel has been created here.
        notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public List<CourseAudioBean> getPlaylist() {
        try {
            // Returns a clone, so callers can iterate or change their copy without affecting the
            // stored playlist.
            return (List<CourseAudioBean>) ((CopyOnWriteArrayList<CourseAudioBean>) playlist).clone();
        } catch (Exception e) {
            return new CopyOnWriteArrayList<>();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The list is always cleared first. Passing null therefore empties the playlist.
     */
    public void setPlaylist(List<CourseAudioBean> list) {
        playlist.clear();
        if (list == null) {
            return;
        }
        playlist.addAll(list);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void play(Context context, CourseAudioBean audioBean, int position, int duration) {
        // 上报最后一次播放音频的进度
        if (currentAudio != null && currentAudio.time > 0) {
            CourseAudioHelper.reportProgress(currentAudio, false);
        }
        this.position = position;
        this.currentAudio = audioBean;
        // 上报当前选中播放音频的进度
        if (audioBean != null && audioBean.status == 0 && audioBean.time > 0) {
            CourseAudioHelper.reportProgress(audioBean, false);
        }
        this.duration = duration;
        // The service is started only once per stop cycle, while it is bound on every play call.
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, CourseService.class);
            context.startService(serviceIntent);
        }
        // Unbinding first makes the next bind deliver a fresh onServiceConnected with the new
        // position, audio and duration.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    public void stop(Context context) {
        // serviceIntent is cleared after stopping, so a later play starts the service again
        // before binding.
        if (serviceIntent != null) {
            if (bound) {
                context.unbindService(connection);
                bound = false;
            }
            // 停止服务
            context.stopService(serviceIntent);
            serviceIntent = null;
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CourseService.LocalBinder binder = (CourseService.LocalBinder) service;
            // 把当前音频交给服务
            binder.setPlaylistAndPlay(position, currentAudio, duration);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
