package app.client.mobile.shared.base.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.net.URI;

/**
 * Opens an address as a page: the app's own page for it when the app has one, otherwise any app
 * that views it. Returns whether a page opened.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    public static Object launch(Context context, URI uri) {
        return launchWithFlags(context, uri, 0);
    }

    public static Object launchWithFlags(Context context, URI uri, int flags) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent own = new Intent(intent).setPackage(context.getPackageName());
        if (own.resolveActivity(context.getPackageManager()) != null) {
            intent = own;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no page for " + uri + ": " + e.getMessage());
            return false;
        }
    }
}
