/*
 * Pairs an int id with a name string as a parcelable item. It can be built empty, with both
 * values, or from a Parcel, and writeToParcel and the Parcel constructor share the order: id, then
 * name.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PageItemInfo implements Parcelable {

    public int id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public PageItemInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Leaves id at 0 and name null, so an empty instance cannot be told apart by id from one whose
     * id really is 0.
     */
    public PageItemInfo() {
    }

    @Override
    public String toString() {
        return "PageItemInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    protected PageItemInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<PageItemInfo> CREATOR = new Parcelable.Creator<PageItemInfo>() {
        @Override
        public PageItemInfo createFromParcel(Parcel source) {
            return new PageItemInfo(source);
        }

        @Override
        public PageItemInfo[] newArray(int size) {
            return new PageItemInfo[size];
        }
    };
}
