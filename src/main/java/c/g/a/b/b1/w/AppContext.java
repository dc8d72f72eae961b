package c.g.a.b.b1.w;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the application Context for code that has none of its own, and the small checks and
 * actions on contexts, activities and the device that screens share.
 * <p>
 * The holder is set by {@link #init(Context)}, which the app's start calls first. The first time
 * it is set it also starts counting started activities, which {@link #isBackground(Context)}
 * reads.
 * <p>
 * The guards that callers name by their purpose (destroyed, invalid, finished, unavailable,
 * restricted, blocked, saving or floating disabled) all answer one question: can this context
 * still show UI? They are true for a null context and for an activity (or a context wrapping one)
 * that is finishing or destroyed.
 */
public final class AppContext {
    private static final String TAG = "AppContext";

    private static volatile Application application;
    private static int startedActivities;

    private AppContext() {
    }

    // ---- the application context ----

    /**
     * Sets the application; any Context of it will do. Later calls with the same application
     * change nothing.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Application app = appContext instanceof Application ? (Application) appContext
            : context instanceof Application ? (Application) context : null;
        if (app == null || app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("No application context");
        }
        return app;
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Application getInstance() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    public static Context get() {
        return getApplication();
    }

    // ---- activity and context state ----

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    private static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    /**
     * True for a null context and for an activity that is finishing or destroyed.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isActivityInvalid(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isInvalid(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isDestroyed(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isContextDestroyed(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isRestricted(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isBlocked(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isSavingDisabled(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isFloatDisabled(Context context) {
        return isActivityDestroyed(context);
    }

    /**
     * True while no activity of the app is started (the app is in the background), and for a
     * context that can no longer show UI.
     */
    public static boolean isBackground(Context context) {
        if (isActivityDestroyed(context)) {
            return true;
        }
        getApplication();
        synchronized (AppContext.class) {
            return startedActivities <= 0;
        }
    }

    private static final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (AppContext.class) {
                startedActivities++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (AppContext.class) {
                if (startedActivities > 0) {
                    startedActivities--;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    // ---- device and system versions ----

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Android 10 and later keep app files in app-specific storage (scoped storage).
     */
    public static boolean useAppSpecificStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroid12Plus() {
        return isAtLeastAndroid12();
    }

    /**
     * Notification.Builder#setForegroundServiceBehavior exists from Android 12.
     */
    public static boolean supportsForegroundServiceBehavior() {
        return isAtLeastAndroid12();
    }

    public static boolean isLandscape(Context context) {
        Context target = context != null ? context : getApplication();
        return target.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A large or extra-large screen, as tablets have.
     */
    public static boolean isTablet(Context context) {
        Context target = context != null ? context : getApplication();
        int size = target.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad() {
        return isTablet(getApplication());
    }

    /**
     * At least 600 dp on the shorter side.
     */
    public static boolean isLargeScreen(Context context) {
        Context target = context != null ? context : getApplication();
        return target.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The system auto-rotate setting.
     */
    public static boolean isAutoRotateEnabled(Context context) {
        Context target = context != null ? context : getApplication();
        return Settings.System.getInt(target.getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isRotationAllowed(Context context) {
        return isAutoRotateEnabled(context);
    }

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---- actions ----

    public static void copyToClipboard(Context context, CharSequence text) {
        Context target = context != null ? context : getApplication();
        ClipboardManager clipboard = (ClipboardManager) target.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Hides the status bar (full screen) or shows it again.
     */
    public static void setStatusBarHidden(Activity activity, boolean hidden) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (hidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void openGpsSettings(Activity activity, int requestCode) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (RuntimeException e) {
            Log.w(TAG, "no location settings screen: " + e.getMessage());
        }
    }

    /**
     * Opens the system picker for files of the accepted types; several types may be given,
     * separated by ';' or ','. The result comes to the activity's onActivityResult.
     */
    public static void openFileChooser(Activity activity, String accept, int requestCode) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = TextUtils.isEmpty(accept) ? new String[0] : accept.split("[;,]");
        if (types.length > 1) {
            intent.setType("*/*");
            String[] trimmed = new String[types.length];
            for (int i = 0; i < types.length; i++) {
                trimmed[i] = types[i].trim();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, trimmed);
        } else {
            intent.setType(types.length == 1 && !TextUtils.isEmpty(types[0].trim()) ? types[0].trim() : "*/*");
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (RuntimeException e) {
            Log.w(TAG, "no file picker: " + e.getMessage());
        }
    }

    /**
     * Hands the picked files to the web page's callback: null when nothing was picked.
     */
    public static void onFileChooserResult(ValueCallback<Uri[]> callback, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(result);
    }

    public static void handleFileChooserResult(ValueCallback<Uri[]> callback, int resultCode, Intent data) {
        onFileChooserResult(callback, resultCode, data);
    }

    /**
     * Downloads a file of a web page with the system download manager, into Downloads.
     */
    public static void download(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context target = context != null ? context : getApplication();
        try {
            DownloadManager manager = (DownloadManager) target.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, null, null));
            manager.enqueue(request);
        } catch (RuntimeException e) {
            Log.w(TAG, "download failed: " + e.getMessage());
        }
    }

    /**
     * Asks the media scanner to index a file, so galleries show it.
     */
    public static void scanFile(Context context, File file, boolean isVideo) {
        if (file == null) {
            return;
        }
        Context target = context != null ? context : getApplication();
        MediaScannerConnection.scanFile(target, new String[]{file.getAbsolutePath()},
            new String[]{isVideo ? "video/mp4" : "image/jpeg"}, null);
    }

    /**
     * Saves the bitmap as a JPEG into the pictures collection and returns its content Uri as a
     * string.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to save");
        }
        Context target = context != null ? context : getApplication();
        String name = "klt_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = target.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return uri.toString();
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "media store save failed: " + e.getMessage());
                }
                resolver.delete(uri, null, null);
            }
        }
        File dir = target.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(target.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot encode the bitmap");
            }
        }
        scanFile(target, file, false);
        return Uri.fromFile(file).toString();
    }

    public static void saveBitmap(Context context, Bitmap bitmap) throws IOException {
        saveBitmapToFile(context, bitmap);
    }
}
