package app.host.common.base.resource.media;

import c.g.a.b.b1.w.AppContext;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the image picker and previews: window bars, the files an edited image is written to
 * and reading an image's size without decoding it.
 */
public class FileSizeFormatter {

    private static final String EDIT_FOLDER = "edit";

    /**
     * Lays the window under a transparent status bar and pushes the title bar down by the status
     * bar's height, so the bar's background fills the status bar area.
     */
    public static void fitStatusBar(Activity activity, View titleBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (titleBar == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
            titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /** A new file in the app's pictures folder for an edited image to be kept. */
    public static String getEditSavePath() {
        Context context = getApplication();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        }
        return newImageFile(dir, "IMG_EDIT_").getAbsolutePath();
    }

    /** A new file in the app's cache for the editor to write an edited image to. */
    public static String getEditImagePath() {
        Context context = getApplication();
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        return newImageFile(dir, "IMG_TEMP_").getAbsolutePath();
    }

    /** Fills options' outWidth, outHeight and outMimeType from the image file without decoding it. */
    public static void decodeBounds(String path, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
    }

    private static File newImageFile(File baseDir, String prefix) {
        File dir = new File(baseDir == null ? new File(System.getProperty("java.io.tmpdir")) : baseDir, EDIT_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        return new File(dir, prefix + stamp + ".jpg");
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** The running application, as AppContext holds it. */
    private static Application getApplication() {
        return AppContext.getApplication();
    }
}
