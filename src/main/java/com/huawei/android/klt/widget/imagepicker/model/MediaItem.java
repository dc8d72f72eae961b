/*
 * Holds one media store row as a picked item. valueOf reads the cursor's current row through the
 * string and number helpers and passes the fields to newInstance, which picks a plain item or a
 * VideoMediaItem and fills the video's display length. The Parcelable creator also goes through
 * newInstance, so a parceled video comes back as a VideoMediaItem. Equality and hashing go by
 * path, falling back to id, so two items for one file count as the same entry in lists and sets.
 */
package com.huawei.android.klt.widget.imagepicker.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * One picture or video of the device's media store, as picked in the image pickers. Items are
 * equal when they name the same file.
 */
public class MediaItem implements Parcelable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public int type = TYPE_IMAGE;
    public String id;
    public String folderId;
    public String name;
    public String path;
    /**
     * Length of a video in milliseconds; 0 for pictures.
     */
    public long duration;
    /**
     * File size in bytes.
     */
    public long size;
    /**
     * When the file was added to the media store, in seconds since 1970.
     */
    public long dateAdded;
    public String mimeType;
    public int width;
    public int height;
    public boolean selected;

    public MediaItem() {
    }

    /**
     * An item for a known file; a video type or a video MIME type makes a {@link VideoMediaItem}.
     */
    public static MediaItem newInstance(int type, String id, String folderId, String name, String path,
        long duration, long size, long dateAdded, String mimeType) {
        // Either signal makes a video: type TYPE_IMAGE with "video/mp4" still gives a
        // VideoMediaItem whose type is TYPE_VIDEO. valueOf always passes TYPE_IMAGE, so for cursor
        // rows the MIME type alone decides.
        boolean video = type == TYPE_VIDEO || (mimeType != null && mimeType.startsWith("video/"));
        MediaItem item = video ? new VideoMediaItem() : new MediaItem();
        item.type = video ? TYPE_VIDEO : TYPE_IMAGE;
        item.id = id;
        item.folderId = folderId;
        item.name = name;
        item.path = path;
        item.duration = duration;
        item.size = size;
        item.dateAdded = dateAdded;
        item.mimeType = mimeType;
        // displayDuration is not parceled and is rebuilt here each time, e.g. 65000 ms gives
        // "1:05".
        if (item instanceof VideoMediaItem) {
            ((VideoMediaItem) item).displayDuration = VideoMediaItem.formatDuration(duration);
        }
        return item;
    }

    /**
     * Reads the cursor's current row of a media store query; null when the row has no file path.
     */
    @Nullable
    public static MediaItem valueOf(Cursor cursor) {
        // Reading a cursor that is not on a row would throw, so such a cursor yields null instead.
        if (cursor == null || cursor.isClosed() || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        String path = string(cursor, "_data");
        // Rows without a path are dropped because equality and hashing rest on the path.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String mimeType = string(cursor, "mime_type");
        MediaItem item = newInstance(TYPE_IMAGE, string(cursor, "_id"), string(cursor, "bucket_id"),
            string(cursor, "_display_name"), path, number(cursor, "duration"), number(cursor, "_size"),
            number(cursor, "date_added"), mimeType);
        // width and height are not among newInstance's arguments, so they are set afterwards; a
        // missing column gives 0.
        item.width = (int) number(cursor, "width");
        item.height = (int) number(cursor, "height");
        return item;
    }

    /**
     * A missing column (index -1) or an SQL NULL gives null instead of an exception.
     */
    public static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * A missing column or NULL gives 0, so a picture row without a duration column gets duration
     * 0.
     */
    public static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    public boolean isImage() {
        // The MIME type wins over type when present: an "audio/" MIME type makes both isImage and
        // isVideo false whatever type holds.
        return mimeType != null ? mimeType.startsWith("image/") : type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return mimeType != null ? mimeType.startsWith("video/") : type == TYPE_VIDEO;
    }

    public boolean isGif() {
        // Lowercasing with Locale.ROOT keeps the extension check independent of the device
        // language.
        return "image/gif".equalsIgnoreCase(mimeType)
            || (path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif"));
    }

    public boolean isBmp() {
        return "image/bmp".equalsIgnoreCase(mimeType) || "image/x-ms-bmp".equalsIgnoreCase(mimeType)
            || (path != null && path.toLowerCase(Locale.ROOT).endsWith(".bmp"));
    }

    public String getId() {
        return id;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        // With a path, only paths are compared and ids are ignored. Without one, the other item
        // must also lack a path and have an equal id, where two null ids count as equal. This
        // matches hashCode, which hashes the path or else the id.
        return path != null ? path.equals(other.path) : other.path == null && TextUtils.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MediaItem{" + path + ", " + mimeType + "}";
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in CREATOR exactly: type, id, folderId, name, path,
        // duration, size, dateAdded, mimeType, width, height, selected.
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(folderId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            int type = source.readInt();
            // Java evaluates arguments left to right, so these reads consume the fields in the
            // order writeToParcel wrote them.
            MediaItem item = newInstance(type, source.readString(), source.readString(), source.readString(),
                source.readString(), source.readLong(), source.readLong(), source.readLong(), source.readString());
            item.width = source.readInt();
            item.height = source.readInt();
            item.selected = source.readInt() == 1;
            return item;
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
