/*
 * Carries one picked image's metadata, and optionally a related video path, between screens as a
 * Parcelable Intent extra or as a Serializable. Two items are equal when their paths match
 * ignoring case and their addTime values match. hashCode folds case the same way, so equal items
 * hash alike.
 */
package com.huawei.android.klt.video.widget.imagecrop;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 图片信息
 *
 */
public class ImageItem implements Serializable, Parcelable {

    /**
     * Pinned so that serialized forms stay compatible while the fields are unchanged.
     */
    public static final long serialVersionUID = -8113568225521287001L;

    public String name;
    public String path;
    public String videoPath;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public ImageItem() {

    }

    @Override
    public boolean equals(Object o) {
        // When comparing against another ImageItem, this item's path must be non-null. Anything
        // that is not an ImageItem falls back to identity through Object.equals.
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return this.path.equalsIgnoreCase(item.path) && this.addTime == item.addTime;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(caseInsensitiveHash(path), addTime);
    }

    /**
     * Hashes each char after uppercasing and then lowercasing it, the same folding
     * equalsIgnoreCase applies. So "IMG.JPG" and "img.jpg" give the same value, and null hashes to
     * 0.
     */
    private static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.videoPath);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeLong(this.addTime);
    }

    public ImageItem(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.videoPath = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.addTime = in.readLong();
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
