/*
 * Shows a foreground notification with custom remote views that mirror video playback: title,
 * progress text, cover image and play/pause, rewind and forward buttons. A client binds to get a
 * LocalBinder, pushes VideoInfo snapshots through updateInfo and sets a listener on the broadcast
 * receiver that handles button taps. onStartCommand builds the notification and views, then
 * replays the last known info with currentInfo cleared so every view is redrawn. Each
 * showVideoInfo call compares the new info with currentInfo to touch only the changed parts, then
 * loads the cover and reposts the notification from the image callbacks. currentInfo is the shared
 * state: it is replaced only after the comparison, and null means a full redraw.
 */
package com.huawei.android.klt.widget.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import c.g.a.b.b1.w.AppContext;
import host.resource.DrawableRes2;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.audio.VideoNotificationManager;

import com.huawei.android.klt.widget.web.KltWebViewActivity;

import java.util.List;

public class VideoControlNotificationService extends Service {
    /**
     * Last snapshot applied; null makes updateButtons and showVideoInfo rebind and redraw
     * everything on their next call.
     */
    public VideoInfo currentInfo;
    public Notification notification;
    /**
     * Null until buildNotification runs; showVideoInfo returns early while it is null, so updates
     * sent before onStartCommand are dropped.
     */
    public RemoteViews notificationViews;
    /**
     * Created with the service so the binder can attach a listener to it and onCreate can register
     * it before any button is tapped.
     */
    public VideoControlNotificationBroadCastReceiver receiver = new VideoControlNotificationBroadCastReceiver();

    /**
     * A new instance is returned from each onBind; its methods forward to the enclosing service,
     * so every client acts on the same notification state.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public void updateInfo(VideoInfo info) {
            VideoControlNotificationService.this.showVideoInfo(info);
        }

        public void setStatusListener(VideoControlNotificationBroadCastReceiver.ControlListener listener) {
            VideoControlNotificationService.this.receiver.setListener(listener);
        }
    }

    /**
     * Rebinds click intents only for button states that changed since currentInfo, or all of them
     * when currentInfo is null. A playbackStatus of 1 means playing, so the centre button sends
     * the pause action; any other value sends the play action. A rewind or forward state of 1
     * enables that button and shows the normal icon; other values send an "unable" action and show
     * the disabled icon. All broadcasts share request code 0 with FLAG_UPDATE_CURRENT and stay
     * separate PendingIntents because their actions differ.
     */
    public final void updateButtons(VideoInfo info) {
        PendingIntent openPendingIntent;
        PendingIntent forwardIntent;
        PendingIntent playPauseIntent;
        PendingIntent rewindIntent;
        if (info == null) {
            return;
        }
        if (this.currentInfo == null || this.currentInfo.playbackStatus != info.playbackStatus) {
            if (info.playbackStatus == 1) {
                playPauseIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_pause"), PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                playPauseIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_playing"), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            this.notificationViews.setOnClickPendingIntent(IdRes.iv_course, playPauseIntent);
        }
        if (this.currentInfo == null || this.currentInfo.btnFastRewindStatus != info.btnFastRewindStatus) {
            if (info.btnFastRewindStatus == 1) {
                rewindIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_rewind"), PendingIntent.FLAG_UPDATE_CURRENT);
                this.notificationViews.setOnClickPendingIntent(IdRes.iv_last, rewindIntent);
                this.notificationViews.setImageViewResource(IdRes.iv_last, DrawableRes2.host_course_previous);
            } else {
                rewindIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_rewind_unable"), PendingIntent.FLAG_UPDATE_CURRENT);
                this.notificationViews.setOnClickPendingIntent(IdRes.iv_last, rewindIntent);
                this.notificationViews.setImageViewResource(IdRes.iv_last, DrawableRes2.host_course_previous_unable);
            }
        }
        if (this.currentInfo == null || this.currentInfo.btnFastForwardStatus != info.btnFastForwardStatus) {
            if (info.btnFastForwardStatus == 1) {
                forwardIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_forward"), PendingIntent.FLAG_UPDATE_CURRENT);
                this.notificationViews.setOnClickPendingIntent(IdRes.iv_next, forwardIntent);
                this.notificationViews.setImageViewResource(IdRes.iv_next, DrawableRes2.host_course_next);
            } else {
                forwardIntent = PendingIntent.getBroadcast(this, 0, new Intent("extra_value_forward_unable"), PendingIntent.FLAG_UPDATE_CURRENT);
                this.notificationViews.setOnClickPendingIntent(IdRes.iv_next, forwardIntent);
                this.notificationViews.setImageViewResource(IdRes.iv_next, DrawableRes2.host_course_next_unable);
            }
        }
        // The content-area target always opens the web activity, so it is bound only on the first
        // update after the views are rebuilt.
        if (this.currentInfo == null) {
            Intent openIntent = new Intent(this, KltWebViewActivity.class);
            // An activity already on top is
            // reused rather than stacked.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openPendingIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.notificationViews.setOnClickPendingIntent(IdRes.rl_course_context, openPendingIntent);
        }
    }

    /**
     * Creates fresh remote views with a placeholder cover and builds the notification around them;
     * it must run before showVideoInfo, which changes these views. Below API 24 the views are the
     * legacy content; from 24 they are the custom content view, and on Android 12+ the expanded
     * view too. From API 26 the notification is tied to a channel that is created here if missing.
     */
    public final void buildNotification() {
        this.notificationViews = new RemoteViews(getPackageName(), LayoutRes.home_video_notification_notification_layout);
        this.notificationViews.setImageViewResource(IdRes.iv_course_cover, DrawableRes2.common_placeholder);
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(getApplicationInfo().icon).setTicker(getText(HostStringRes.app_name)).setVisibility(Notification.VISIBILITY_PUBLIC).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContent(this.notificationViews);
        } else {
            builder.setCustomContentView(this.notificationViews);
            if (AppContext.isAtLeastAndroid12()) {
                // On Android 12+ the notification is shown
                // at once instead of being deferred.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                builder.setCustomBigContentView(this.notificationViews);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object notificationManagerObj = getSystemService(NOTIFICATION_SERVICE);
            if (notificationManagerObj instanceof NotificationManager) {
                NotificationManager notificationManager = (NotificationManager) notificationManagerObj;
                // Created only when absent, so repeated builds reuse the existing channel.
                if (notificationManager.getNotificationChannel("shixizhi_video_control_notification") == null) {
                    // With low importance and no sound, vibration or badge,
                    // progress updates stay silent.
                    NotificationChannel channel = new NotificationChannel("shixizhi_video_control_notification", getString(HostStringRes.app_name), NotificationManager.IMPORTANCE_LOW);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            builder.setChannelId("shixizhi_video_control_notification");
        }
        // The notification keeps a reference to these views, so later changes reach the screen
        // only when startForegroundNotification posts it again.
        this.notification = builder.build();
    }

    /**
     * Posts or refreshes the notification under id 100; calling startForeground again with the
     * same id updates what is shown. Does nothing before buildNotification.
     */
    public final void startForegroundNotification() {
        if (this.notification != null) {
            startForeground(100, this.notification);
        }
    }

    /**
     * Applies one snapshot: buttons, the title if it changed, progress text, the play/pause icon
     * if the status changed, then an uncached cover load. Both load callbacks repost the
     * notification, so text changes appear even when the cover fails. currentInfo is replaced
     * last, because every comparison above needs the previous snapshot.
     */
    public void showVideoInfo(VideoInfo videoInfo) {
        if (videoInfo == null || this.notificationViews == null) {
            return;
        }
        updateButtons(videoInfo);
        // The new title must be non-null, since equals is called on it.
        if (this.currentInfo == null || !videoInfo.title.equals(this.currentInfo.title)) {
            this.notificationViews.setTextViewText(IdRes.tv_course_title, videoInfo.title);
        }
        // Rewritten on every update; e.g. playbackTime "01:05" and totalTime "10:00" give
        // "01:05/10:00".
        this.notificationViews.setTextViewText(IdRes.tv_progress, videoInfo.playbackTime + "/" + videoInfo.totalTime);
        if (this.currentInfo == null || videoInfo.playbackStatus != this.currentInfo.playbackStatus) {
            if (videoInfo.playbackStatus == 1) {
                this.notificationViews.setImageViewResource(IdRes.iv_course, DrawableRes2.host_course_pause);
            } else {
                this.notificationViews.setImageViewResource(IdRes.iv_course, DrawableRes2.host_course_play);
            }
        }
        if (this.currentInfo != null) {
            // Result is unused: the cover is reloaded every time.
            videoInfo.cover.equals(this.currentInfo.cover);
        }
        ImageRequest load = ImageLoader.getInstance().load(videoInfo.cover);
        load.setContext(getApplicationContext());
        // Target size is 53 by 30 dp, converted to pixels for the current screen density.
        load.resize(DensityUtils.dp2px(this, 53.0f), DensityUtils.dp2px(this, 30.0f));
        // With memory and disk caching both off, each update loads the cover again.
        load.setCacheInMemory(false);
        load.setCacheOnDisk(false);
        load.setListener(new ImageLoadListener() {

            @Override
            public boolean onLoadFailed(boolean cancelled, Exception e) {
                VideoControlNotificationService.this.startForegroundNotification();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest target) {
                // A null or recycled bitmap leaves the previous cover in place, but the
                // notification is still reposted.
                if (!(resource == null || resource.isRecycled())) {
                    VideoControlNotificationService.this.notificationViews.setImageViewBitmap(IdRes.iv_course_cover, resource);
                }
                VideoControlNotificationService.this.startForegroundNotification();
                return false;
            }
        });
        load.start();
        this.currentInfo = videoInfo;
    }

    /**
     * Registers the receiver at runtime only when the package manager finds no receiver for an
     * explicit intent to that class, such as one declared in the manifest. The runtime filter
     * lists the pause, play, rewind and forward actions.
     */
    public final void registerActionReceiver() {
        List<ResolveInfo> broadcastReceivers = getPackageManager().queryBroadcastReceivers(new Intent(this, VideoControlNotificationBroadCastReceiver.class), 0);
        if (broadcastReceivers == null || broadcastReceivers.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("extra_value_pause");
            filter.addAction("extra_value_playing");
            filter.addAction("extra_value_rewind");
            filter.addAction("extra_value_forward");
            registerReceiver(this.receiver, filter);
        }
    }

    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Registering here, before any client binds, lets button broadcasts reach the receiver as soon
     * as the notification is shown.
     */
    @Override // android.app.Service
    public void onCreate() {
        registerActionReceiver();
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        stopForeground(true);
        VideoNotificationManager.getInstance().markStopped();
    }

    @Override // android.app.Service
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        VideoInfo info = this.currentInfo;
        this.currentInfo = null;
        buildNotification();
        showVideoInfo(info);
        return super.onStartCommand(intent, flags, startId);
    }
}
