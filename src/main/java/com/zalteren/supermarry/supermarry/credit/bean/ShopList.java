/*
 * Holds one page of a shop-list reply: status, code and message, paging numbers, count and sum,
 * and the ShopInfo entries. It is Parcelable so it can be passed between components whole.
 * writeToParcel and the Parcel constructor use the same field order, and the nested list is
 * written and rebuilt through ShopInfo's own Parcel code.
 */
package com.zalteren.supermarry.supermarry.credit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopList implements Parcelable {

    public String status;
    public String code;
    public String message;
    public int page;
    public int page_size;
    public int size;
    /**
     * count is a String while sum is an int; each is parcelled with the matching writeString or
     * writeInt, so a type change must be made in both methods.
     */
    public String count;
    public int sum;
    public List<ShopInfo> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.page);
        dest.writeInt(this.page_size);
        dest.writeInt(this.size);
        dest.writeString(this.count);
        dest.writeInt(this.sum);
        // writeTypedList writes the element count and then each ShopInfo through its
        // writeToParcel; a null list is written as a marker that createTypedArrayList turns back
        // into null.
        dest.writeTypedList(this.list);
    }

    public ShopList() {
    }

    @Override
    public String toString() {
        return "ShopList{" +
                "status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", page=" + page +
                ", page_size=" + page_size +
                ", size=" + size +
                ", count='" + count + '\'' +
                ", sum=" + sum +
                ", list=" + list +
                '}';
    }

    protected ShopList(Parcel in) {
        this.status = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.page = in.readInt();
        this.page_size = in.readInt();
        this.size = in.readInt();
        this.count = in.readString();
        this.sum = in.readInt();
        // Rebuilds the list as a new ArrayList, one ShopInfo per stored element, using
        // ShopInfo.CREATOR; it must stay the last read because the list was written last.
        this.list = in.createTypedArrayList(ShopInfo.CREATOR);
    }

    public static final Creator<ShopList> CREATOR = new Creator<ShopList>() {
        @Override
        public ShopList createFromParcel(Parcel source) {
            return new ShopList(source);
        }

        @Override
        public ShopList[] newArray(int size) {
            return new ShopList[size];
        }
    };
}
