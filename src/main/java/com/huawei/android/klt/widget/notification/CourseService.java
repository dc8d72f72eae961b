/*
 * Plays a course audio playlist through the shared CourseCacheManager and mirrors its state in a
 * foreground notification drawn from one RemoteViews. A bound client gets a LocalBinder and calls
 * setPlaylistAndPlay, which loads the playlist from CourseAudioManager, attaches a PlayerCallback
 * and calls play. Player events and broadcasts handled by ReceiverCallback both end in
 * showPlayingState or showPausedState, which swap the play and pause views, start or stop the
 * progress timer and rebuild the notification. courseList, currentIndex and remoteViews are shared
 * by these paths and by the timer's background thread.
 */
package com.huawei.android.klt.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.klt.android.modules.widget.R;
import app.audio.AudioFocusManager;
import app.audio.CourseAudioHelper;
import app.audio.CourseAudioManager;
import app.client.android.main.widget.floating.LottieManager;
import app.klt.android.modules.widget.player.CourseCacheManager;
import app.util.media.TimerTool;

import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.List;

public class CourseService extends Service {
    /**
     * Recreated on each onBind; play, selectAndPlay, the timer and both callbacks call it, so a
     * bind must have happened first.
     */
    public LocalBinder binder;
    public CourseAudioManager notifyHelper;
    /**
     * Taken from CourseAudioManager in setPlaylistAndPlay; playlistSize is its size at that moment
     * and is what the notification handlers check currentIndex against.
     */
    public List<CourseAudioBean> courseList;
    public int playlistSize;
    /**
     * Volatile because the progress timer reads it on a BackgroundExecutor thread while callbacks
     * change it.
     */
    public volatile int currentIndex;
    public CourseCacheManager player;
    public CourseBroadCastReceiver receiver;
    public boolean receiverRegistered = false;
    public Notification notification;
    public RemoteViews remoteViews;
    public TimerTool progressTimer;
    /**
     * Block id of the loaded source; it starts empty so the first play loads its audio, and later
     * plays of the same block only seek.
     */
    public String currentBlockId = "";
    /**
     * Both flags start true and only gate the notification previous and next handlers.
     */
    public boolean previousEnabled = true;
    public boolean nextEnabled = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        binder = new LocalBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notifyHelper = CourseAudioManager.getInstance();
        player = CourseCacheManager.getInstance(this);
        receiver = new CourseBroadCastReceiver();

        remoteViews =
                new RemoteViews(this.getPackageName(),
                        R.layout.home_course_notification_playing);

        if (!receiverRegistered) {
            registerPlaybackReceiver();
        }

        notifyHelper.setReady(true);
        AudioFocusManager.getInstance().setAudioFocus(true);
    }

    @Override
    public void onDestroy() {
        // Teardown order: the notification and foreground state go first, then the timer stops and
        // the player listener is cleared so no later player event touches the views.
        notifyHelper.cancelNotifications();
        stopForeground(true);
        stopProgressTimer();
        player.setListener(null);
        // Only a receiver registered by registerPlaybackReceiver is unregistered; the flag is
        // cleared first so a repeat call won't unregister twice.
        if (receiver != null && receiverRegistered) {
            receiverRegistered = false;
            this.unregisterReceiver(receiver);
        }

        notifyHelper.setReady(false);
        AudioFocusManager.getInstance().setAudioFocus(false);

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    public void bindNotificationActions(Context context, final CourseAudioBean audioBean) {
        // The pause button sends the pause action and iv_course_stop sends the prepared action;
        // both use request code 0 but differ in action, so the system keeps them as separate
        // PendingIntents, and setPackage keeps the broadcasts inside this app.
        Intent pauseIntent = new Intent(CourseAudioHelper.buildActionName("onPause"));
        pauseIntent.setPackage(context.getPackageName());
        PendingIntent pausePendingIntent;

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT refreshes a matching one already issued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setOnClickPendingIntent(R.id.iv_course_play, pausePendingIntent);

        // In the paused state iv_course_stop shows the play icon, so tapping it sends the prepared
        // action, which resumes playback in the receiver.
        Intent stopIntent = new Intent(CourseAudioHelper.buildActionName("onPrepared"));
        stopIntent.setPackage(context.getPackageName());
        PendingIntent stopPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setOnClickPendingIntent(R.id.iv_course_stop, stopPendingIntent);

        Intent courseIntent = new Intent(context, NotifyHelpActivity.class);
        // Carries the current index so NotifyHelpActivity can open that item's page; the request
        // code falls in 1 to 1000, e.g. random 0.4567 gives 456 + 1 = 457, which usually keeps
        // this PendingIntent apart from earlier ones.
        courseIntent.putExtra("current", currentIndex);
        PendingIntent coursePendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            coursePendingIntent = PendingIntent.getActivity(context,
                    (int) (Math.random() * 1000) + 1,
                    courseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            coursePendingIntent = PendingIntent.getActivity(context,
                    (int) (Math.random() * 1000) + 1,
                    courseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setOnClickPendingIntent(R.id.rl_course, coursePendingIntent);

        updateNotificationCover(audioBean);
    }

    /**
     * True for a missing list, an index outside 0..size-1 or a null entry; callers that check this
     * first can read courseList.get(currentIndex) without range or null errors.
     */
    public final boolean isCurrentItemInvalid() {
        return courseList == null
                || currentIndex < 0
                || currentIndex >= courseList.size()
                || courseList.get(currentIndex) == null;
    }

    public final void updateNotificationCover(final CourseAudioBean audioBean) {
        if (audioBean == null) {
            return;
        }

        // The placeholder shows until the load finishes; memory and disk caches are off, so each
        // call fetches the image again.
        remoteViews.setImageViewResource(R.id.iv_course_cover, R.drawable.common_placeholder);

        ImageRequest builder = ImageLoader.getInstance().load(audioBean.cardImageUrl);
        builder.setContext(getApplicationContext());
        // Target size is 53 by 30 dp converted to pixels for this screen, with 6-pixel rounded
        // corners.
        builder.setSize(DensityUtils.dp2px(this, 53.0F), DensityUtils.dp2px(this, 30.0F));
        builder.setMemoryCacheEnabled(false);
        builder.setDiskCacheEnabled(false);
        builder.setTransformations(new RoundedCorners[]{new RoundedCorners(6)});
        builder.setListener(new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest model) {
                // Only a usable bitmap is applied, and the notification is re-posted so the change
                // shows; a failed load leaves the placeholder.
                if (resource != null && !resource.isRecycled()) {
                    remoteViews.setImageViewBitmap(R.id.iv_course_cover, resource);
                    showNotification();
                }
                return false;
            }
        });
        builder.execute();
    }

    public final void selectAndPlay() {
        if (isCurrentItemInvalid()) {
            return;
        }

        // showPlayingState sets status to 1 before play runs, so play always calls player.play()
        // here and resumes from the item's saved time.
        CourseAudioBean audioBean = courseList.get(currentIndex);
        audioBean.selected = true;
        binder.showPlayingState(audioBean);

        play(audioBean, audioBean.time);
    }

    public final void showNotification() {
        // Re-posts the last built notification under id 4097, the one startForeground uses,
        // replacing it in place; does nothing before updateForegroundNotification has built one.
        if (notification != null) {
            NotificationManager manager = (NotificationManager) this.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.notify(4097, notification);
        }
    }

    public final void registerPlaybackReceiver() {
        // A receiver declared in the manifest already handles the actions; skip runtime registration.
        Intent intent = new Intent(this, CourseBroadCastReceiver.class);
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            return;
        }

        // Only the prepared, pause and completed actions are registered here; from Android 13 the
        // receiver is marked not exported so it takes only this app's broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CourseAudioHelper.buildActionName("onPrepared"));
        filter.addAction(CourseAudioHelper.buildActionName("onPause"));
        filter.addAction(CourseAudioHelper.buildActionName("onCompleted"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
        receiverRegistered = true;
        // The callback is attached only on this path; when the early return is taken, this
        // receiver instance gets no listener.
        receiver.setListener(new ReceiverCallback());
    }

    public final void play(CourseAudioBean audioBean, int position) {
        AudioFocusManager.getInstance().setAudioFocus(true);

        // The source is reset and reloaded only when the block changes; replaying the current
        // block just seeks within the source already set.
        if (!currentBlockId.equals(audioBean.blockId)) {
            player.reset();
            player.setDataSource(audioBean.audioUrl);
            currentBlockId = audioBean.blockId;
            binder.updateTrackInfo(audioBean);
        }

        // Positions here are seconds and the player takes milliseconds: position 75 seeks to and
        // shows 75000.
        player.seekTo(position * 1000);
        player.setProgressValue(position * 1000);

        // Status 1 plays and 0 pauses; any other value leaves the player as it is.
        if (audioBean.status == 1) {
            player.play();
        } else if (audioBean.status == 0) {
            player.pause();
        }

        audioBean.time = position;

        player.setSpeed(audioBean.rate);

        bindNotificationActions(this, audioBean);
    }

    public final void startProgressTimer() {
        // Stopping first drops the old timer, so a fresh TimerTool is made and the field never
        // holds two running timers.
        stopProgressTimer();
        if (null == progressTimer) {
            progressTimer = new TimerTool();
        }
        progressTimer.configure(0L, 1000L, () -> BackgroundExecutor.getInstance().execute(() -> {
            // Each tick works on a snapshot of the list and index so the range check and the get
            // see the same values even if callbacks change them meanwhile.
            List<CourseAudioBean> list = courseList;
            int index = currentIndex;
            if (list == null || index < 0 || index >= list.size()) {
                return;
            }

            // Milliseconds become seconds rounded up, e.g. 12345 ms gives 12.345 and then 13.
            float position = (float) player.getPosition() / 1000;

            CourseAudioBean audioBean = list.get(index);
            if (null != audioBean) {
                audioBean.time = (int) Math.ceil(position);
                // updateProgress then runs on the background thread and rebuilds the foreground
                // notification.
                binder.updateProgress(audioBean);
            }
        }));
        progressTimer.start();
    }

    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.stop();
            progressTimer = null;
        }
    }

    public class ReceiverCallback implements CourseBroadCastReceiver.PlaybackListener {

        public ReceiverCallback() {

        }

        @Override
        public void onPlayLast() {
            if (!previousEnabled) {
                return;
            }

            if (currentIndex < 0 ||
                    currentIndex >= playlistSize ||
                    courseList.get(currentIndex) == null) {
                return;
            }
            courseList.get(currentIndex).selected = false;
            // At index 0 the item is deselected but the index stays put and nothing plays.
            if (currentIndex > 0) {
                currentIndex--;
                if (currentIndex < playlistSize) {
                    selectAndPlay();
                }
            }
        }

        @Override
        public void onPlayNext() {
            if (!nextEnabled) {
                return;
            }

            if (currentIndex < 0 ||
                    currentIndex >= playlistSize ||
                    courseList.get(currentIndex) == null) {
                return;
            }

            courseList.get(currentIndex).selected = false;
            // Past the last item the index is left at playlistSize and nothing plays, e.g. size 3
            // and index 2 becomes 3; later guards then treat the current item as invalid.
            currentIndex++;
            if (currentIndex < playlistSize) {
                selectAndPlay();
            }
        }

        @Override
        public void onPrepared() {
            if (currentIndex < 0 || currentIndex >= playlistSize) {
                return;
            }
            CourseAudioBean audioBean = courseList.get(currentIndex);
            if (audioBean != null) {
                binder.showPlayingState(audioBean);
            }
        }

        @Override
        public void onPause() {
            if (currentIndex < 0 || currentIndex >= playlistSize) {
                return;
            }
            CourseAudioBean audioBean = courseList.get(currentIndex);
            if (audioBean != null) {
                binder.showPausedState(audioBean, false);
            }
        }

        @Override
        public void onCompleted() {
            if (isCurrentItemInvalid()) {
                return;
            }

            CourseAudioBean audioBean = courseList.get(currentIndex);
            if (audioBean != null) {
                // A finished item is reset to 0 seconds and shown paused with the ended flag set.
                audioBean.time = 0;
                binder.showPausedState(audioBean, true);
            }
        }
    }

    public class LocalBinder extends Binder {
        public void setPlaylistAndPlay(int index,
                                       CourseAudioBean audioBean,
                                       int time) {
            // The playlist comes from CourseAudioManager, not the caller; index only selects which
            // entry is validated, while the audioBean argument is what plays.
            courseList = notifyHelper.getPlaylist();
            if (courseList == null) {
                return;
            }

            playlistSize = courseList.size();
            currentIndex = index;

            // The listener is attached before the validity check, so player events arrive even
            // when this call returns without playing.
            player.setListener(new PlayerCallback());

            if (isCurrentItemInvalid()) {
                return;
            }

            play(audioBean, time);
        }

        public void updateProgress(CourseAudioBean audioBean) {
            if (audioBean == null) {
                return;
            }

            updateNotificationCover(audioBean);

            // Time is clamped to duration, and at the end of a still-playing track 00:00 shows as
            // elapsed, e.g. duration 300 and time 302 become time 300 and "00:00/" plus the
            // formatted 300.
            if (audioBean.time >= audioBean.duration) {
                audioBean.time = audioBean.duration;
            }
            if (audioBean.time == audioBean.duration &&
                    audioBean.status == 1) {
                remoteViews.setTextViewText(
                        R.id.tv_progress, "00:00/" + DateUtils.formatTime(audioBean.duration));
            } else {
                remoteViews.setTextViewText(
                        R.id.tv_progress,
                        DateUtils.formatTime(audioBean.time) + "/" + DateUtils.formatTime(audioBean.duration));
            }

            updateForegroundNotification();

            LottieManager.getInstance().sendProgress(audioBean);
        }

        public void showPlayingState(CourseAudioBean audioBean) {
            // The timer starts, status becomes 1, and the pause-icon view shows while the
            // play-icon view hides; showPausedState does the reverse.
            startProgressTimer();
            audioBean.status = 1;

            remoteViews.setImageViewResource(R.id.iv_course_play, R.drawable.host_course_pause);
            remoteViews.setViewVisibility(R.id.iv_course_play, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_course_stop, View.GONE);

            updateControls(audioBean);
        }

        public void showPausedState(CourseAudioBean audioBean, boolean isAudioEnded) {
            stopProgressTimer();
            audioBean.status = 0;
            // isAudioEnded is true only from the completion callbacks and false from pause.
            CourseAudioHelper.reportSelected(isAudioEnded);

            remoteViews.setImageViewResource(R.id.iv_course_stop, R.drawable.host_course_play);
            remoteViews.setViewVisibility(R.id.iv_course_stop, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_course_play, View.GONE);

            updateControls(audioBean);
        }

        public final void updateTrackInfo(CourseAudioBean audioBean) {
            remoteViews.setTextViewText(R.id.tv_course_title, audioBean.displayName);
            updateProgress(audioBean);

            updateForegroundNotification();

            LottieManager.getInstance().sendFloatData(CourseAudioHelper.toFloatData(audioBean));
        }

        public final void updateControls(CourseAudioBean audioBean) {
            // Previous and next always get their disabled drawables; previousEnabled and
            // nextEnabled are not read here.
            remoteViews.setImageViewResource(R.id.iv_last, R.drawable.host_course_previous_unable);
            remoteViews.setImageViewResource(R.id.iv_next, R.drawable.host_course_next_unable);

            updateNotificationCover(audioBean);

            LottieManager.getInstance().sendFloatData(CourseAudioHelper.toFloatData(audioBean));
        }

        public final void updateForegroundNotification() {
            // Each call re-creates the channel and builds a fresh Notification from the shared
            // remoteViews, keeps it for showNotification and promotes the service to foreground
            // under id 4097.
            String notice = getString(R.string.host_app_name);
            notifyHelper.createNotificationChannel("shixizhi_course", notice);
            Notification.Builder builder = notifyHelper.buildNotification(CourseService.this,
                    "shixizhi_course",
                    notice,
                    remoteViews);
            notification = builder.build();
            startForeground(4097, notification);
        }

        /**
         * Maps player pause, playing and completion events onto the current item's state; the
         * other events are ignored.
         */
        public class PlayerCallback implements CourseCacheManager.PlayerListener {
            public PlayerCallback() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
                if (isCurrentItemInvalid()) {
                    return;
                }

                CourseAudioBean audioBean = courseList.get(currentIndex);
                showPausedState(audioBean, false);
            }

            @Override
            public void onPlaying(int state) {
                if (isCurrentItemInvalid()) {
                    return;
                }

                CourseAudioBean audioBean = courseList.get(currentIndex);
                showPlayingState(audioBean);
            }

            @Override
            public void onCompleted() {
                if (isCurrentItemInvalid()) {
                    return;
                }

                CourseAudioBean audioBean = courseList.get(currentIndex);
                audioBean.time = 0;
                showPausedState(audioBean, true);

                // After completion the player is rewound so the next play begins at 0.
                CourseCacheManager manager = CourseCacheManager.getInstance(AppContext.getInstance());
                manager.seekTo(0);
            }

            @Override
            public void onProgress(int progress, int duration, float percent) {
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onError(String msg, int code) {
            }
        }
    }
}
