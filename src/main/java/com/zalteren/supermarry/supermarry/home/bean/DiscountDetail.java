/*
 * Wraps a status, a code, a message and a DiscountInfo payload in one parcelable object, written
 * and read field by field in the same order.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

public class DiscountDetail implements Parcelable {

    public int status;
    public int code;
    public String message;
    public DiscountInfo data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // Passes the caller's flags on to the nested DiscountInfo, which must itself be Parcelable
        // for this call to compile.
        dest.writeParcelable(this.data, flags);
    }

    public DiscountDetail() {
    }

    @Override
    public String toString() {
        // Renders data through its own toString, so the nested payload appears inline, or as null
        // when unset.
        return "DiscountDetail{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    protected DiscountDetail(Parcel in) {
        this.status = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // Uses DiscountInfo's class loader so the Parcel can find that class's CREATOR when it
        // rebuilds the nested object.
        this.data = in.readParcelable(DiscountInfo.class.getClassLoader());
    }

    public static final Creator<DiscountDetail> CREATOR = new Creator<DiscountDetail>() {
        @Override
        public DiscountDetail createFromParcel(Parcel source) {
            return new DiscountDetail(source);
        }

        @Override
        public DiscountDetail[] newArray(int size) {
            return new DiscountDetail[size];
        }
    };
}
