package com.huawei.android.klt.video.widget.imagepicker.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

/**
 * One folder (media store bucket) of the short-video picker: its id, name, the path of its newest
 * item (the cover) and how many items it holds. Three ids stand for more than one bucket:
 * {@link #ALL_ID} every item of the current mode, {@link #ALL_IMAGE_ID} every picture and
 * {@link #ALL_VIDEO_ID} every video of the device.
 */
public class VideoMediaFolder implements Parcelable {
    public static final String ALL_ID = "-1";
    public static final String ALL_IMAGE_ID = "-2";
    public static final String ALL_VIDEO_ID = "-3";

    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_COVER = "_data";
    public static final String COLUMN_COUNT = "count";

    public String id;
    public String name;
    public String coverPath;
    public long count;

    public VideoMediaFolder(String id, String name, String coverPath, long count) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    /**
     * Reads the folder at the cursor's current row of a folder list.
     */
    public static VideoMediaFolder valueOf(Cursor cursor) {
        return new VideoMediaFolder(MediaItem.string(cursor, COLUMN_ID), MediaItem.string(cursor, COLUMN_NAME),
            MediaItem.string(cursor, COLUMN_COVER), MediaItem.number(cursor, COLUMN_COUNT));
    }

    /**
     * Whether the folder stands for many buckets (all items, all pictures or all videos).
     */
    public boolean isAll() {
        return id == null || ALL_ID.equals(id) || ALL_IMAGE_ID.equals(id) || ALL_VIDEO_ID.equals(id);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof VideoMediaFolder && ((VideoMediaFolder) other).id != null
            && ((VideoMediaFolder) other).id.equals(id);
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

    public static final Creator<VideoMediaFolder> CREATOR = new Creator<VideoMediaFolder>() {
        @Override
        public VideoMediaFolder createFromParcel(Parcel source) {
            return new VideoMediaFolder(source.readString(), source.readString(), source.readString(),
                source.readLong());
        }

        @Override
        public VideoMediaFolder[] newArray(int size) {
            return new VideoMediaFolder[size];
        }
    };
}
