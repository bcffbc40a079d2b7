/*
 * Describes one discount entry as nine String fields that can travel either as an Android Parcel
 * or through Java serialization, since the class implements both Parcelable and Serializable.
 * writeToParcel writes every field with writeString, and the protected constructor, reached
 * through CREATOR, reads them back in the same order. Amount-like fields such as coupon_money stay
 * Strings, so no number parsing happens here and any text survives a round trip.
 * RandomDiscountLocalBean and ReceiveCouponBean both hold lists of this type.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RandomDiscountData implements Parcelable, Serializable {

    /**
     * Every field is a String, so each defaults to null, and null is carried unchanged by both
     * writeString and Java serialization.
     */
    public String id;
    public String store;
    public String coupon_name;
    public String coupon_style;
    public String coupon_logo;
    public String coupon_banner;
    public String coupon_money;
    public String coupon_discount;
    public String coupon_condition_money;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.store);
        dest.writeString(this.coupon_name);
        dest.writeString(this.coupon_style);
        dest.writeString(this.coupon_logo);
        dest.writeString(this.coupon_banner);
        dest.writeString(this.coupon_money);
        dest.writeString(this.coupon_discount);
        dest.writeString(this.coupon_condition_money);
    }

    public RandomDiscountData() {
    }

    @Override
    public String toString() {
        return "RandomDiscountData{" +
                "id='" + id + '\'' +
                ", store='" + store + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_style='" + coupon_style + '\'' +
                ", coupon_logo='" + coupon_logo + '\'' +
                ", coupon_banner='" + coupon_banner + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", coupon_discount='" + coupon_discount + '\'' +
                ", coupon_condition_money='" + coupon_condition_money + '\'' +
                '}';
    }

    /**
     * Reading mirrors writeToParcel field for field; one extra or missing read would shift every
     * later value into the wrong field.
     */
    protected RandomDiscountData(Parcel in) {
        this.id = in.readString();
        this.store = in.readString();
        this.coupon_name = in.readString();
        this.coupon_style = in.readString();
        this.coupon_logo = in.readString();
        this.coupon_banner = in.readString();
        this.coupon_money = in.readString();
        this.coupon_discount = in.readString();
        this.coupon_condition_money = in.readString();
    }

    public static final Parcelable.Creator<RandomDiscountData> CREATOR = new Parcelable.Creator<RandomDiscountData>() {
        @Override
        public RandomDiscountData createFromParcel(Parcel source) {
            return new RandomDiscountData(source);
        }

        @Override
        public RandomDiscountData[] newArray(int size) {
            return new RandomDiscountData[size];
        }
    };
}
