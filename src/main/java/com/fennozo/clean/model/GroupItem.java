/*
 * Groups duplicate files under a name with a timestamp, a checked flag and a sort order, and
 * passes through an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order: string, long, byte, int.
 */
package com.fennozo.clean.model;

import app.ui.duplicate.model.DuplicateFile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupItem implements Parcelable {
    public String groupName;
    public long timeStamp;
    public boolean checked;
    public int sortOrder;

    /**
     * This list is not written to the parcel, so an instance rebuilt through CREATOR starts with
     * an empty list.
     */
    public List<DuplicateFile> subItems = new ArrayList<>();

    public GroupItem() {}

    public GroupItem(Parcel in) {
        groupName = in.readString();
        timeStamp = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        checked = in.readByte() != 0;
        sortOrder = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a parcel; newArray returns an array of null
     * slots.
     */
    public static final Creator<GroupItem> CREATOR = new Creator<GroupItem>() {
        @Override
        public GroupItem createFromParcel(Parcel in) {
            return new GroupItem(in);
        }

        @Override
        public GroupItem[] newArray(int size) {
            return new GroupItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeLong(timeStamp);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(sortOrder);
    }
}
