/*
 * Keeps the live-playback foreground notification in static state that is shared across calls.
 * showNotification loads the stream cover, stores the title and cover, then starts
 * LivePlayService. startForegroundNotification builds the custom notification from that stored
 * pair and proceeds only once isReady is true, so the pair must be set first. The running flag is
 * set from outside via setRunning; while it is set, showNotification does nothing, and while it is
 * not, stopNotification does nothing. stopNotification stops the service and clears the stored
 * pair, and the show, start and stop paths return early below Android O.
 */
package live.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.resources.LayoutIds;
import app.resources.LiveStringIds;
import app.resources.ViewIds;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;

import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.service.LivePlayService;

/**
 * 保活通知类帮助类
 */
public class LiveNotification {

    /**
     * Stream title and cover bitmap shown in the notification; written by showNotification's image
     * callback and reset to null by clear.
     */
    public static String title;
    public static Bitmap cover;

    /**
     * Returns its argument so the assignment can be used inline.
     */
    public static String setTitle(String title) {
        LiveNotification.title = title;
        return title;
    }

    public static Bitmap setCover(Bitmap cover) {
        LiveNotification.cover = cover;
        return cover;
    }

    /**
     * 创建前台通知渠道
     */
    public static void createChannel(Context context, String channelId, String channelName) {
        // Notification channels exist only from Android O, so on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // Low importance with sound, vibration and badge turned off keeps the persistent
        // notification silent.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 创建通知Builder
     */
    public static Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, String channelId, String channelName) {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setTicker(channelName)
            .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An empty id or a missing manager yields null, which routes into createChannel.
            NotificationChannel channel = TextUtils.isEmpty(channelId) || notificationManager == null ? null : notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                //创建渠道
                createChannel(context, channelId, channelName);
            }
            // From Android O a notification needs a channel id to be shown, so the id is set on
            // every builder in this branch.
            notificationBuilder.setChannelId(channelId);
        }
        return notificationBuilder;
    }

    public static boolean isReady() {
        // Needs both a non-empty title and a bitmap that can still be drawn; a recycled bitmap
        // cannot be placed into the RemoteViews.
        return !(TextUtils.isEmpty(title) || cover == null || cover.isRecycled());
    }

    public static boolean isInvalid(Activity activity, LiveIntroduceDetailBean bean) {
        // True means do not show: the navigation bar is visible, or the bean lacks data, a title
        // or a cover URL.
        return NavigationBarUtils.isNavigationBarVisible(activity) || bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().title) || TextUtils.isEmpty(bean.getData().cover);
    }

    /**
     * Written only through setRunning, which is called from outside this class; here it is only
     * read.
     */
    public static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    public static void clear() {
        title = null;
        cover = null;
    }

    public static void setRunning(boolean running) {
        LiveNotification.running = running;
    }

    public static void startForegroundNotification(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (service == null) return;
        if (!isReady()) return;
        Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        // Android 12 (S) requires an explicit mutability flag, hence FLAG_IMMUTABLE there; request
        // code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(service, 1, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(service, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // createBuilder creates the channel on first use if the system does not have it yet.
        Notification.Builder builder = createBuilder(service, pendingIntent, "shixizhi_live", service.getString(LiveStringIds.host_app_name));
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.layout_live_notification_playing);
        views.setTextViewText(ViewIds.tv_live_title, title);
        views.setImageViewBitmap(ViewIds.iv_live_cover, cover);
        builder.setCustomContentView(views);
        // Asks the system to show the notification at once rather than deferring it.
        if (AppContext.isAndroid12Plus())
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        // A fixed id means repeated calls replace the same notification rather than adding new
        // ones.
        service.startForeground(10101, builder.build());
    }

    public static void showNotification(Activity activity, LiveIntroduceDetailBean bean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (isRunning()) {
            return;
        }
        if (isInvalid(activity, bean)) return;

        // 加载前台服务封面
        ImageRequest request = ImageLoader.getInstance().load(bean.getData().cover);
        request.context(activity.getApplicationContext());
        // The image is requested at 72x40 dp, then center- and circle-cropped before it reaches
        // the notification.
        request.size(DensityUtils.dp2px(activity, 72.0F), DensityUtils.dp2px(activity, 40.0F));
        request.centerCrop(true);
        request.circleCrop(true);
        request.listener(new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest target) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
                // Checked again because the navigation bar may have appeared while the image was
                // loading.
                if (resource != null && !resource.isRecycled() && !NavigationBarUtils.isNavigationBarVisible(activity)) {
                    setTitle(bean.getData().title);
                    setCover(resource);
                    // 启动前台服务
                    Intent intent = new Intent(activity, LivePlayService.class);
                    // Android requires a service started this way to call startForeground soon
                    // after; startForegroundNotification is the method here that does so.
                    activity.startForegroundService(intent);
                }
                return false;
            }
        });
        request.start();
    }

    public static void stopNotification(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (!isRunning()) return;
        //停止服务
        Intent intent = new Intent(context, LivePlayService.class);
        // Stopping the service removes its foreground notification; clearing the pair afterwards
        // keeps isReady false until the next load.
        context.stopService(intent);
        //清空资源
        clear();
    }
}
