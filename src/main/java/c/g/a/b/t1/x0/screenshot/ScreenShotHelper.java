/*
 * Detects screenshots by watching the image media store, with one observer on the internal images
 * URI and one on the external images URI. When an observer sees a change, it asks the
 * TriggerFilter to accept it and then queries the newest image row. If that row's path looks like
 * a screenshot, it is stored in lastPath, and checkTask passes it to the listener 500 ms later.
 * Call setListener and setFilter before startObserving. Without a filter that accepts, no query
 * ever runs.
 */
package c.g.a.b.t1.x0.screenshot;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.log.LogTool;

import java.util.Locale;

/**
 * 使用该类通过监听媒体库图片的变化进行截屏监听。
 */
public class ScreenShotHelper {
    /**
     * These are matched as plain substrings of the lower-cased path, so a matching directory name
     * is enough. For example, ".../Pictures/Screenshots/Screenshot_01.png" matches "screenshot".
     */
    public static final String[] screenshotKeywords = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "snap", "截屏"
    };
    public static final String[] projectionColumns = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the helper, so checkTask runs on that thread.
     */
    public final Handler handler = new Handler();
    public ScreenShotListener listener;
    public long lastTime;
    public String lastPath;
    /**
     * The task reads lastPath when it runs, not when it is posted, so after the delay it reports
     * the latest stored path. A null or empty path is not reported.
     */
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                final String path = lastPath;
                if (path != null && path.length() > 0) {
                    listener.onScreenShot(path);
                }
            }
        }
    };
    public TriggerFilter filter;
    public ContentResolver resolver;
    public ContentObserver externalObserver;
    public ContentObserver internalObserver;

    public ScreenShotHelper() {
        resolver = AppContext.getContext().getContentResolver();
    }

    public final boolean isScreenshotPath(final String path) {

        if (path == null || path.length() < 2) {
            return false;
        }
        // Relies on the path/file name containing specific keywords.
        final String lowercasePath = path.toLowerCase(Locale.ROOT);
        for (String screenshot : screenshotKeywords) {
            if (lowercasePath.contains(screenshot)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches only the newest row by DATE_ADDED: on newer platforms through sort and limit query
     * arguments, otherwise with "limit 1" appended to the sort order. The row then leads to one of
     * three outcomes: a repeat of lastPath, a row whose taken time equals its added time, or a new
     * screenshot-like path. Any exception is logged and ignored, for example a null DATA value
     * reaching path.length(). The cursor is closed in all cases.
     */
    public final void queryLatestScreenshot(Uri uri) {
        Cursor cursor = null;
        try {
            String sort;
            if (AppContext.isAtLeastO()) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = resolver.query(uri, projectionColumns, queryArgs, null);
            } else {
                sort = MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1";
                cursor = resolver.query(uri, projectionColumns, null, null, sort);
            }
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }

            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            String path = cursor.getString(dataIndex);
            final long dateTaken = cursor.getLong(dateTakenIndex);
            final long dateAdded = cursor.getLong(dateAddedIndex);
            if (path.length() > 0) {

                if (TextUtils.equals(lastPath, path)) {
                    // Below Android Q, a repeated path re-arms the 500 ms report. The difference
                    // is in milliseconds, so the bound 3 * 60 * 60 = 10800 only lets through
                    // DATE_TAKEN values less than about 10.8 seconds old.
                    if (!checkAndroidQ() && (System.currentTimeMillis() - dateTaken < 3 * 60 * 60)) {
                        handler.removeCallbacks(checkTask);
                        handler.postDelayed(checkTask, 500);
                    }
                    return;
                }
                // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds. For example, DATE_ADDED
                // 1000 and DATE_TAKEN 1000000 are equal after scaling. Below Android Q, such a row
                // cancels any pending report and gives the listener a null path.
                if ((dateTaken == 0 || dateTaken == dateAdded * 1000) && !checkAndroidQ()) {
                    handler.removeCallbacks(checkTask);
                    if (listener != null) {
                        listener.onScreenShot(null);
                    }
                } else if (isScreenshotPath(path)) {
                    handler.removeCallbacks(checkTask);
                    lastPath = path;
                    // On Android Q and later, the report is scheduled only for images taken at or
                    // after the time startObserving stored in lastTime. lastPath is updated either
                    // way.
                    if (!checkAndroidQ() || lastTime <= dateTaken) {
                        handler.postDelayed(checkTask, 500);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.i("ScreenShotHelper", "查询截屏文件有误：" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public final boolean checkAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * lastTime is set before registering, so the Q-and-later time check counts from the start of
     * observing. An observer is created only while its field is null, so a second call does not
     * register duplicates. notifyForDescendants is true only on Android Q and later.
     */
    public void startObserving() {
        lastTime = System.currentTimeMillis();

        if (internalObserver == null) {
            internalObserver = new ScreenShotObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null);
            resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, checkAndroidQ(), internalObserver);
        }
        if (externalObserver == null) {
            externalObserver = new ScreenShotObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, checkAndroidQ(), externalObserver);
        }
    }

    public void setFilter(TriggerFilter filter) {
        this.filter = filter;
    }

    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * Setting the fields to null lets a later startObserving register new observers.
     */
    public void stopObserving() {
        if (resolver == null) {
            return;
        }
        if (internalObserver != null) {
            resolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            resolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    public interface ScreenShotListener {
        void onScreenShot(@Nullable String path);
    }

    public interface Trigger {
        void onTrigger();
    }

    /**
     * Every observer consults this before it queries. Returning false drops that change
     * notification.
     */
    public interface TriggerFilter {
        boolean accept(Trigger trigger);
    }

    public class ScreenShotObserver extends ContentObserver implements Trigger {
        public final Runnable delayedCheck = new Runnable() {
            @Override
            public void run() {
                if (filter != null && filter.accept(ScreenShotObserver.this)) {
                    onTrigger();
                }
            }
        };
        public final Handler handler = new Handler(Looper.getMainLooper());
        public Uri uri;

        /**
         * startObserving passes null here, so onChange is invoked directly on the notifying
         * thread. The main-looper handler below is separate and is used only for debouncing.
         */
        public ScreenShotObserver(Uri baseUri, Handler handler) {
            super(handler);
            this.uri = baseUri;
        }

        @Override
        public void onTrigger() {
            if (listener != null) {
                queryLatestScreenshot(uri);
            }
        }

        /**
         * On Android Q and later, each change cancels the pending check and posts it again 300 ms
         * later on the main looper, so only the last change in a burst leads to a query. Earlier
         * versions run the check at once on the calling thread.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (checkAndroidQ()) {
                handler.removeCallbacks(delayedCheck);
                handler.postDelayed(delayedCheck, 300);
            } else {
                delayedCheck.run();
            }
        }
    }
}
