package com.huawei.android.klt.widget.tool.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.client.android.main.core.task.executor.BackgroundExecutor;
import com.huawei.android.klt.core.utils.BitmapUtils;
import host.resource.HostStringRes;
import c.g.a.b.t1.x0.secureflag.SecureFlagHelper;

import com.huawei.android.klt.core.log.LogTool;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Foreground service that grabs one frame through MediaProjection, overlays the activity's own
 * drawing, saves the result and stops itself.
 */
public class GlobalScreenShotService extends Service {

    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public Disposable subscription;
    private ImageReader imageReader;
    private Activity secureFlagActivity;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 1 matches the id passed to startForeground.
        notificationManager.cancel(1);
    }

    /**
     * Idempotent: every field is nulled after release, so repeated calls from onStartCommand,
     * finishScreenShot and onDestroy are harmless.
     */
    public final void releaseResources() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (secureFlagActivity != null) {
            GlobalScreenShotUtil.setMode(GlobalScreenShotUtil.ScreenShotMode.NORMAL);
            SecureFlagHelper.setSecureFlag(secureFlagActivity, true);
            secureFlagActivity = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Goes foreground before any projection is created.
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelNotification();

        releaseResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isShotProjection = false;
        // A missing extra, a failed consent or an activity that can no longer be found stops the
        // service at once.
        if (intent != null && TextUtils.equals(intent.getAction(), "action_screenshot")) {
            int resultCode = intent.getIntExtra("param_result_code", 0);
            Intent resultData = intent.getParcelableExtra("param_result_data");
            String activityHashCode = intent.getStringExtra("param_curr_activity");
            Activity currentActivity = GlobalScreenShotUtil.findActivity(activityHashCode);
            if (resultCode == Activity.RESULT_OK && resultData != null && currentActivity != null) {
                isShotProjection = true;
                // release resources firstly
                releaseResources();

                int width = intent.getIntExtra("param_curr_activity_width", 0);
                int height = intent.getIntExtra("param_curr_activity_height", 0);
                int statusBarHeight = intent.getIntExtra("param_curr_activity_status_h", 0);
                int navBarHeight = intent.getIntExtra("param_curr_activity_nav_h", 0);
                int densityDpi = intent.getIntExtra("param_curr_activity_density_dpi", 0);
                startProjection(currentActivity, resultCode, resultData, width, height, statusBarHeight, navBarHeight, densityDpi);
            }
        }
        if (!isShotProjection) {
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final void startProjection(Activity activity, int resultCode, Intent data, int width, int height, int statusBarHeight, int navBarHeight, int densityDpi) {
        boolean hasSecureFlag = SecureFlagHelper.isSecureFlagSet(activity);
        // FLAG_SECURE blanks the window in the capture, so it is cleared for the shot.
        // finishScreenShot always puts it back, on both the success and error paths.
        if (hasSecureFlag) {
            SecureFlagHelper.setSecureFlag(activity, false);
            secureFlagActivity = activity;
            GlobalScreenShotUtil.setMode(GlobalScreenShotUtil.ScreenShotMode.SHOT);
        }

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        // maxImages 2. acquireLatestImage later takes the newest frame.
        ImageReader imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        this.imageReader = imageReader;
        imageReader.setOnImageAvailableListener(reader -> {
            // Only the first frame triggers processing. The 300 ms delay lets the display redraw
            // without the secure flag before the frame is read.
            reader.setOnImageAvailableListener(null, null);
            BackgroundExecutor.getInstance().postDelayed(() -> processScreenshot(activity, imageReader, hasSecureFlag, width, height, statusBarHeight, navBarHeight), 300L);
        }, null);
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot", width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, imageReader.getSurface(), null, null);
    }

    public final void processScreenshot(Activity activity, ImageReader imageReader, boolean hasSecureFlag, int width, int height, int statusBarHeight, int navBarHeight) {
        // merge Screenshots from the activity and system
        subscription = Observable.just("")
            // capture the activity's decor view
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(it -> captureDecorView(activity))
            // crop
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map(bitmap -> cropScreenshot(bitmap, width, height, statusBarHeight, navBarHeight))
            // merge
            .map(bitmap -> mergeWithImage(imageReader, bitmap, width, height))
            // save and stop the service
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(bitmap -> finishScreenShot(activity, bitmap, hasSecureFlag), throwable -> finishScreenShot(activity, null, hasSecureFlag));
    }

    /**
     * Presumably drawn off the view hierarchy, so this copy is independent of the secure flag.
     */
    public final Bitmap captureDecorView(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        return BitmapUtils.captureView(decorView);
    }

    /**
     * Copies only the status-bar strip (top statusBarHeight rows) and the nav-bar strip (bottom
     * navBarHeight rows). The middle stays transparent. Example: with height 2400 and nav 120,
     * rows 2280 to 2400 are kept.
     */
    public final Bitmap cropScreenshot(Bitmap bitmap, int width, int height, int statusBarHeight, int navBarHeight) {
        Bitmap activityBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(activityBmp);
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, statusBarHeight), new Rect(0, 0, width, statusBarHeight), null);
        canvas.drawBitmap(bitmap, new Rect(0, height - navBarHeight, width, height), new Rect(0, height - navBarHeight, width, height), null);
        canvas.save();
        canvas.restore();
        return activityBmp;
    }

    /**
     * Returns null when no frame is available. The null then reaches the chain's error path, which
     * finishes without saving.
     */
    public final Bitmap mergeWithImage(ImageReader imageReader, Bitmap activityBmp, int width, int height) {
        Image image = null;
        try {
            image = imageReader.acquireLatestImage();
        } catch (Exception e) {
            LogTool.i("GlobalScreenShotService", "imageReader 获取失败");
        }
        if (image == null) {
            return null;
        }
        Bitmap mediaBmp = imageToBitmap(width, height, image);
        Bitmap activityBmp1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(activityBmp1);
        canvas.drawBitmap(mediaBmp, 0f, 0f, null);
        // Draws the transparent-middle bitmap over the projection frame.
        canvas.drawBitmap(activityBmp, 0f, 0f, null);
        canvas.save();
        canvas.restore();
        return activityBmp1;
    }

    public final Bitmap imageToBitmap(int width, int height, @NotNull Image image) {
        Bitmap bitmap = BitmapUtils.createBitmapFromBuffer(BitmapUtils.getImageBuffer(image), width, height);
        // Closing the image returns its buffer to the reader, which holds at most 2.
        image.close();
        return bitmap;
    }

    public final void finishScreenShot(Activity activity, Bitmap bitmap, boolean hasSecureFlag) {
        // Releases before restoring the flag, so the projection stops capturing before the window
        // is secure again.
        releaseResources();
        if (hasSecureFlag) {
            GlobalScreenShotUtil.setMode(GlobalScreenShotUtil.ScreenShotMode.NORMAL);
            SecureFlagHelper.setSecureFlag(activity, true);
        }
        if (bitmap != null) {
            GlobalScreenShotUtil.saveBitmap(activity, bitmap);
        }

        stopSelf();
    }

    public final void startForegroundNotification() {
        // 推送前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.huawei.android.klt.shot.notification";
            String channelName = "Shot Foreground Service";
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            Intent notificationIntent = new Intent(this, GlobalScreenShotService.class);

            // From API 31 a PendingIntent must declare mutability, or creating it throws.
            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getService(this, 0, notificationIntent, 0);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                                            .setContentTitle(getResources().getString(HostStringRes.host_forbid_shot_shoting))
                                            .setContentIntent(pendingIntent)
                                            .build();
            // Only called on API 26 and later. Older versions run as a plain started service.
            startForeground(1, notification);
        }
    }
}
