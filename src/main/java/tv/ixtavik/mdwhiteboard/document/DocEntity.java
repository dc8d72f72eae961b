/*
 * Holds a document's metadata record and moves it between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel each handle the same nine fields in one
 * fixed order, and CREATOR rebuilds instances through the Parcel constructor, so any field added
 * or reordered must change all three together. The remaining methods are plain accessors and a
 * toString.
 */
package tv.ixtavik.mdwhiteboard.document;

import android.os.Parcel;
import android.os.Parcelable;

public class DocEntity implements Parcelable {

    public String id;

    public String createTime;

    public String updateTime;

    public String storageId;

    public int status;

    public String access;

    public String title;

    public String uploaderName;

    public int pageCount;

    /**
     * The no-argument constructor leaves the strings null and both ints at 0 until setters or
     * readFromParcel fill them.
     */
    public DocEntity(){

    }

    public String getAccess() {
        return access;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getStatus() {
        return status;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    @Override
    public String toString() {
        // pageCount is printed inside quotes like the string fields, although it is an int.
        return "DocEntity{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", storageId='" + storageId + '\'' +
                ", status=" + status +
                ", access='" + access + '\'' +
                ", title='" + title + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", pageCount='" + pageCount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go in the order id, createTime, updateTime, storageId, status, access, title,
        // uploaderName, pageCount; readers must pull them back in exactly this sequence, because
        // Parcel stores values by position without names.
        dest.writeString(this.id);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.storageId);
        dest.writeInt(this.status);
        dest.writeString(this.access);
        dest.writeString(this.title);
        dest.writeString(this.uploaderName);
        dest.writeInt(this.pageCount);
    }

    /**
     * Overwrites every field of an existing instance from the parcel, using the same order as the
     * Parcel constructor.
     */
    public void readFromParcel(Parcel source){
        this.id = source.readString();
        this.createTime = source.readString();
        this.updateTime = source.readString();
        this.storageId = source.readString();
        this.status = source.readInt();
        this.access = source.readString();
        this.title = source.readString();
        this.uploaderName = source.readString();
        this.pageCount = source.readInt();
    }

    /**
     * Called by CREATOR; mirrors readFromParcel field for field, so both must track writeToParcel.
     */
    public DocEntity(Parcel in) {
        this.id = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.storageId = in.readString();
        this.status = in.readInt();
        this.access = in.readString();
        this.title = in.readString();
        this.uploaderName = in.readString();
        this.pageCount = in.readInt();
    }

    /**
     * The Parcelable contract requires this static CREATOR field for unparceling; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<DocEntity> CREATOR = new Parcelable.Creator<DocEntity>() {
        @Override
        public DocEntity createFromParcel(Parcel source) {
            return new DocEntity(source);
        }

        @Override
        public DocEntity[] newArray(int size) {
            return new DocEntity[size];
        }
    };
}
