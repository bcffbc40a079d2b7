/*
 * Wraps a status, a code, a message and one ReceiveDiscountData for Parcel transfer. writeToParcel
 * and the protected constructor handle the four fields in the same order, and CREATOR exposes that
 * constructor to Android.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveDiscount implements Parcelable {
    public int status;
    public int code;
    public String message;
    public ReceiveDiscountData data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // flags is passed unchanged to the nested object's writeToParcel.
        dest.writeParcelable(this.data, flags);
    }

    public ReceiveDiscount() {
    }

    @Override
    public String toString() {
        return "ReceiveDiscount{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    protected ReceiveDiscount(Parcel in) {
        this.status = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // readParcelable reads the class name written by writeParcelable and resolves it with this
        // class loader; a null data field is restored as null.
        this.data = in.readParcelable(ReceiveDiscountData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReceiveDiscount> CREATOR = new Parcelable.Creator<ReceiveDiscount>() {
        @Override
        public ReceiveDiscount createFromParcel(Parcel source) {
            return new ReceiveDiscount(source);
        }

        @Override
        public ReceiveDiscount[] newArray(int size) {
            return new ReceiveDiscount[size];
        }
    };
}
