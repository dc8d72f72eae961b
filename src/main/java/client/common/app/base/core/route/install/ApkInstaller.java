package client.common.app.base.core.route.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK (the app's upgrade) to the system installer. From Android 8 the user
 * must first allow this app to install apps; without that the settings page for it opens
 * instead. From Android 7 the file is shared through the app's FileProvider.
 */
public class ApkInstaller {
    private static final String TAG = "ApkInstaller";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The app's FileProvider (ImagePickerProvider), by its authority suffix.
     */
    private static final String PROVIDER_SUFFIX = ".imagepicker.provider";

    private final Activity activity;

    public ApkInstaller(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the installer for apk. Returns nothing; problems (no file, installs not allowed, no
     * installer) are logged.
     */
    public void install(Context context, File apk) {
        Context from = context != null ? context : activity;
        if (from == null) {
            return;
        }
        if (apk == null || !apk.isFile()) {
            Log.w(TAG, "no package to install: " + apk);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && !from.getPackageManager().canRequestPackageInstalls()) {
            requestInstallPermission(from);
            return;
        }
        Uri uri = uriOf(from, apk);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no installer for " + apk, e);
        }
    }

    private void requestInstallPermission(Context context) {
        Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:" + context.getPackageName()));
        if (activity == null) {
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            (activity != null ? activity : context).startActivity(settings);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot ask to allow installs", e);
        }
    }

    private static Uri uriOf(Context context, File apk) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(apk);
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, apk);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "the app's file provider does not share " + apk, e);
            return null;
        }
    }
}
