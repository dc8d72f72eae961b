/*
 * Abstract read-only view of a media item's URI, duration, size and validity.
 */
package media.info;

import android.net.Uri;

public abstract class MediaInfo {
    public abstract Uri getUri();

    public abstract long getDuration();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isValid();
}
