/*
 * Wraps status, code, message and a DiscountData payload in one parcelable object. writeToParcel
 * and the Parcel constructor share one field order, so a round trip restores all four.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountHttpInfo implements Parcelable {

    public int status;
    public int code;
    public String message;
    public DiscountData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, so the nested payload appears inline; when data is
        // unset it prints as null.
        return "CouponBean{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeParcelable(this.data, flags);
    }

    public DiscountHttpInfo() {
    }

    protected DiscountHttpInfo(Parcel in) {
        this.status = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // The DiscountData class loader lets the Parcel find that type's CREATOR. This read must
        // stay last, matching the write order, or the values before it would be misaligned.
        this.data = in.readParcelable(DiscountData.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiscountHttpInfo> CREATOR = new Parcelable.Creator<DiscountHttpInfo>() {
        @Override
        public DiscountHttpInfo createFromParcel(Parcel source) {
            return new DiscountHttpInfo(source);
        }

        @Override
        public DiscountHttpInfo[] newArray(int size) {
            return new DiscountHttpInfo[size];
        }
    };
}
