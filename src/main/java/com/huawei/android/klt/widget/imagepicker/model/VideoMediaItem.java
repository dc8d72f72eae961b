package com.huawei.android.klt.widget.imagepicker.model;

import java.util.Locale;

/**
 * A video of the media store, with its length ready for display.
 */
public class VideoMediaItem extends MediaItem {
    /**
     * The length as m:ss, or h:mm:ss from one hour on.
     */
    public String displayDuration = "";

    public VideoMediaItem() {
        type = TYPE_VIDEO;
    }

    public static String formatDuration(long durationMs) {
        long totalSeconds = Math.max(0L, durationMs) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
