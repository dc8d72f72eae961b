package com.huawei.android.klt.widget.imagepicker.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * One folder (media store bucket) of the device's pictures and videos, as the picker lists them:
 * its id, name, the path of its newest item (the cover) and how many items it holds. The folder
 * with id {@link #ALL_ID} stands for every item of the device.
 */
public class MediaFolder implements Parcelable {
    public static final String ALL_ID = "-1";

    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_COVER = "_data";
    public static final String COLUMN_COUNT = "count";

    public String id;
    public String name;
    public String coverPath;
    public long count;

    public MediaFolder(String id, String name, String coverPath, long count) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    /**
     * Reads the folder at the cursor's current row of a folder list.
     */
    public static MediaFolder valueOf(Cursor cursor) {
        return new MediaFolder(MediaItem.string(cursor, COLUMN_ID), MediaItem.string(cursor, COLUMN_NAME),
                MediaItem.string(cursor, COLUMN_COVER), MediaItem.number(cursor, COLUMN_COUNT));
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof MediaFolder && ((MediaFolder) other).id != null
                && ((MediaFolder) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(coverPath);
        dest.writeLong(count);
    }

    public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
        @Override
        public MediaFolder createFromParcel(Parcel source) {
            return new MediaFolder(source.readString(), source.readString(), source.readString(), source.readLong());
        }

        @Override
        public MediaFolder[] newArray(int size) {
            return new MediaFolder[size];
        }
    };
}
