package com.klt.host.app.switcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.http.common.AppConfig;

import com.huawei.android.klt.R;

/**
 * Checks, before the app switches to a school, that the school is served by the server the app is
 * connected to: a school without a domain of its own, or whose domain is this server's, can be
 * switched to; a school of another site can't, and the user is told so.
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
     * No domain, or a domain on this server's host.
     */
    public static boolean isServedHere(String domain) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(domain.trim())) {
            return true;
        }
        String host = Uri.parse(AppConfig.formatDomain(domain)).getHost();
        return TextUtils.isEmpty(host) || AppConfig.isMyDomain(host);
    }
}
