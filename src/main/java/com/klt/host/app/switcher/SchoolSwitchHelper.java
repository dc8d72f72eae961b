package com.klt.host.app.switcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.http.common.AppConfig;

import com.huawei.android.klt.R;

/**
 * Checks, before the app switches to a school, that the school is served by the server the app is
 * connected to. A school's domain is either its name on this server (a bare label such as
 * "riverside") or the full address of the site that serves it; a school given with the address of
 * another site can't be switched to, and the user is told so.
 */
public final class SchoolSwitchHelper {

    /**
     * The outcome of the check: success when the check ran, hasPermission when the switch may go
     * ahead.
     */
    public interface Callback {
        void onResult(boolean success, boolean hasPermission);
    }

    private SchoolSwitchHelper() {
    }

    public static void checkAndSwitch(Context context, String domain, Callback callback) {
        boolean sameSite = isServedHere(domain);
        if (!sameSite && context != null) {
            Toast.makeText(context, R.string.host_school_other_site, Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onResult(true, sameSite);
        }
    }

    /**
     * No domain, a domain on this server, or a site address whose host is this server's.
     */
    /**
     * Whether the school list hides the learners and courses counts of each school: it does in
     * the builds that hide school switching details (the switchHidden flag).
     */
    public static boolean shouldHideTips() {
        return AppConfig.isSwitchHidden();
    }

    public static boolean isServedHere(String domain) {
        if (TextUtils.isEmpty(domain) || !domain.contains("://")) {
            return true;
        }
        String host = Uri.parse(domain.trim()).getHost();
        return TextUtils.isEmpty(host) || AppConfig.isMyDomain(host);
    }
}
