/*
 * Wraps a status, a code, a message and a list of RandomDiscountData for Parcel transfer, with
 * CREATOR rebuilding it through the protected constructor. Unlike RandomDiscountLocalBean, this
 * class implements only Parcelable.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 领取优惠券后返回的数据
 */

public class ReceiveCouponBean implements Parcelable {

    public int status;
    public int code;
    public String message;
    public List<RandomDiscountData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeTypedList stores the element count and then each element without its class name, so
        // the reading side must name RandomDiscountData.CREATOR to rebuild them.
        dest.writeTypedList(this.data);
    }

    public ReceiveCouponBean() {
    }

    @Override
    public String toString() {
        return "ReceiveCouponBean{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    protected ReceiveCouponBean(Parcel in) {
        this.status = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // Produces an ArrayList, or null when a null list was written.
        this.data = in.createTypedArrayList(RandomDiscountData.CREATOR);
    }

    public static final Parcelable.Creator<ReceiveCouponBean> CREATOR = new Parcelable.Creator<ReceiveCouponBean>() {
        @Override
        public ReceiveCouponBean createFromParcel(Parcel source) {
            return new ReceiveCouponBean(source);
        }

        @Override
        public ReceiveCouponBean[] newArray(int size) {
            return new ReceiveCouponBean[size];
        }
    };
}
