package app.service.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import c.g.a.b.b1.w.AppContext;

/**
 * The link to WeChat, the outside app that pages are shared to. The main screen registers the
 * app with it while it lives; a share hands WeChat the page's title, description and link through
 * the system's send intent.
 */
public final class ServiceHub {
    private static final String TAG = "ServiceHub";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final ServiceHub INSTANCE = new ServiceHub();

    private volatile Context context;

    private ServiceHub() {
    }

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void unregister(Context context) {
        this.context = null;
    }

    /**
     * Whether WeChat is installed on the device.
     */
    public boolean isInstalled() {
        try {
            context().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the page to WeChat as text: title, description and link, one a line. The send
     * intent carries no picture, so the thumbnail is not passed on.
     */
    public void share(String url, String title, String description, Bitmap thumb) {
        StringBuilder text = new StringBuilder();
        appendLine(text, title);
        appendLine(text, description);
        appendLine(text, url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WECHAT_PACKAGE);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "WeChat can't receive the share: " + e.getMessage());
        }
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    private Context context() {
        Context registered = context;
        return registered != null ? registered : AppContext.getContext();
    }
}
