/*
 * Holds one entry of the selection tree, which is either a department or a person according to
 * isDepartment, plus its checked state and optional child and member lists. The accessors pick
 * which raw field to show from that flag and lazily replace a null list or avatar with an empty
 * value. Instances travel as Parcelables, written and read back field by field in one fixed order.
 */
package com.huawei.android.klt.compre.select.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description 部门或人员条目
 */
public class SchoolDeptBean extends BaseBean implements Parcelable {

    public String employeeId;
    public String id;
    /**
     * The only flag isGroup reads; it decides whether getName returns name or userName and which
     * holder the adapter creates.
     */
    public boolean isDepartment;
    public boolean isSchool;
    public int memberCount;
    public String name;
    public String nameEn;
    public String parentGroupId;
    public String path ;
    public String schoolId;
    public String userId;
    public String userName;
    public String groupName;
    public String avatarUrl;

    /**
     * Check state kept on the bean itself; the adapter flips it and it is carried through the
     * parcel.
     */
    public boolean selected;

    public List<SchoolDeptBean> childList;
    public List<SchoolDeptBean> allMemberList;

    public SchoolDeptBean() {
    }

    /**
     * Creates and stores an empty list on first access, so callers never get null and later
     * additions stay on the bean.
     */
    public List<SchoolDeptBean> getAllMemberList() {
        if (allMemberList == null) {
            allMemberList = new ArrayList<>();
        }
        return allMemberList;
    }

    /**
     * Same lazy creation as getAllMemberList.
     */
    public List<SchoolDeptBean> getChildList() {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    /**
     * Replaces a null avatarUrl with an empty string and keeps it, so the image loader is never
     * handed null.
     */
    public String getFaceUrl() {
        if (avatarUrl == null) {
            avatarUrl = "";
        }
        return avatarUrl;
    }

    /**
     * Prefers name and falls back to groupName when name is null or empty.
     */
    public String getGroupName() {
        if (TextUtils.isEmpty(name)) {
            return groupName;
        } else {
            return name;
        }
    }

    public String getName() {
        if (isGroup()) {
            return name;
        } else {
            return userName;
        }
    }

    /**
     * Returns employeeId, not the userId field.
     */
    public String getUserId() {
        return employeeId;
    }

    public boolean isGroup(){
        return isDepartment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as one byte, 1 or 0, and the two lists as typed lists; a null list is
     * written as a null marker and read back as null, which the lazy getters then replace. The
     * order here must match readFromParcel and the Parcel constructor exactly, or every later
     * field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.employeeId);
        dest.writeString(this.id);
        dest.writeByte(this.isDepartment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSchool ? (byte) 1 : (byte) 0);
        dest.writeInt(this.memberCount);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeString(this.parentGroupId);
        dest.writeString(this.path);
        dest.writeString(this.schoolId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.groupName);
        dest.writeString(this.avatarUrl);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.childList);
        dest.writeTypedList(this.allMemberList);
    }

    /**
     * Reads in the same order as writeToParcel into an existing object, overwriting every field.
     */
    public void readFromParcel(Parcel source) {
        this.employeeId = source.readString();
        this.id = source.readString();
        this.isDepartment = source.readByte() != 0;
        this.isSchool = source.readByte() != 0;
        this.memberCount = source.readInt();
        this.name = source.readString();
        this.nameEn = source.readString();
        this.parentGroupId = source.readString();
        this.path = source.readString();
        this.schoolId = source.readString();
        this.userId = source.readString();
        this.userName = source.readString();
        this.groupName = source.readString();
        this.avatarUrl = source.readString();
        this.selected = source.readByte() != 0;
        this.childList = source.createTypedArrayList(SchoolDeptBean.CREATOR);
        this.allMemberList = source.createTypedArrayList(SchoolDeptBean.CREATOR);
    }

    public SchoolDeptBean(Parcel in) {
        this.employeeId = in.readString();
        this.id = in.readString();
        this.isDepartment = in.readByte() != 0;
        this.isSchool = in.readByte() != 0;
        this.memberCount = in.readInt();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.parentGroupId = in.readString();
        this.path = in.readString();
        this.schoolId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.groupName = in.readString();
        this.avatarUrl = in.readString();
        this.selected = in.readByte() != 0;
        this.childList = in.createTypedArrayList(SchoolDeptBean.CREATOR);
        this.allMemberList = in.createTypedArrayList(SchoolDeptBean.CREATOR);
    }

    /**
     * Also rebuilds the nested child and member lists, so a whole tree is restored recursively.
     */
    public static final Parcelable.Creator<SchoolDeptBean> CREATOR = new Parcelable.Creator<SchoolDeptBean>() {
        @Override
        public SchoolDeptBean createFromParcel(Parcel source) {
            return new SchoolDeptBean(source);
        }

        @Override
        public SchoolDeptBean[] newArray(int size) {
            return new SchoolDeptBean[size];
        }
    };
}
