/*
 * Parcelable holder for a list of coupons, so the list can pass through an Intent or Bundle.
 * writeToParcel writes the list as a typed list, and the Parcel constructor reads it back with
 * DiscountInfo.CREATOR. Both sides must therefore keep the same order and element type.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

import java.util.List;

/**
 * 优惠券列表（DiscountHttpInfo 的 data）
 */
public class DiscountData implements Parcelable {
    public List<DiscountInfo> couponList;

    public DiscountData() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as the length -1, and createTypedArrayList reads that back as
        // null.
        dest.writeTypedList(this.couponList);
    }

    protected DiscountData(Parcel in) {
        this.couponList = in.createTypedArrayList(DiscountInfo.CREATOR);
    }

    public static final Parcelable.Creator<DiscountData> CREATOR = new Parcelable.Creator<DiscountData>() {
        @Override
        public DiscountData createFromParcel(Parcel source) {
            return new DiscountData(source);
        }

        @Override
        public DiscountData[] newArray(int size) {
            return new DiscountData[size];
        }
    };

    @Override
    public String toString() {
        return "DiscountData{couponList=" + couponList + '}';
    }
}
