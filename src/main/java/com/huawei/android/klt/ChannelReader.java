package com.huawei.android.klt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads the distribution channel that the build wrote into the APK: the "channel" meta-data of the
 * application element in the manifest. A build without one has no channel, and callers then get
 * the empty string, the same value UserSession returns when none was stored.
 */
public final class ChannelReader {
    public static final String META_CHANNEL = "channel";
    private static final String TAG = "ChannelReader";

    private static volatile String cached;

    private ChannelReader() {
    }

    /**
     * The channel name, read once from the manifest and kept for the process; never null.
     */
    public static String getChannel(Context context) {
        String channel = cached;
        if (channel != null) {
            return channel;
        }
        channel = readMeta(context);
        cached = channel;
        return channel;
    }

    private static String readMeta(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return "";
            }
            // aapt stores a purely numeric value as an int, so the value is read as an object.
            Object value = meta.get(META_CHANNEL);
            return value == null ? "" : String.valueOf(value).trim();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "no channel meta-data: " + e.getMessage());
            return "";
        }
    }
}
