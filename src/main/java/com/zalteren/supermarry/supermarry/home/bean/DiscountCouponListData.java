/*
 * Represents one coupon record as fourteen public string fields and makes it parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor walk the fields
 * in one fixed order, and toString renders every field for logging. Nothing is parsed or
 * validated: amounts, times and status all stay strings, so any conversion is left to callers.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountCouponListData implements Parcelable {

    /**
     * Every field is public and starts as null. The no-argument constructor leaves them that way,
     * and callers fill them directly.
     */
    public String id;
    public String store;
    public String coupon_name;
    public String coupon_sn;
    public String coupon_style;
    public String coupon_money;
    public String coupon_img;
    public String coupon_logo;
    public String coupon_banner;
    public String coupon_background;
    public String start_time;
    public String end_time;
    public String status;
    public String used_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so an unset field prints as 'null'. For id "7" and no
        // store, the output begins DiscountCouponList{id='7', store='null', and so on.
        return "DiscountCouponList{" +
                "id='" + id + '\'' +
                ", store='" + store + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_sn='" + coupon_sn + '\'' +
                ", coupon_style='" + coupon_style + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", coupon_img='" + coupon_img + '\'' +
                ", coupon_logo='" + coupon_logo + '\'' +
                ", coupon_banner='" + coupon_banner + '\'' +
                ", coupon_background='" + coupon_background + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status='" + status + '\'' +
                ", used_time='" + used_time + '\'' +
                '}';
    }

    /**
     * This write order is the contract with the Parcel constructor below. A new field needs its
     * write and its read inserted at the same position in both methods, or every later field
     * shifts by one slot and is read into the wrong variable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.store);
        dest.writeString(this.coupon_name);
        dest.writeString(this.coupon_sn);
        dest.writeString(this.coupon_style);
        dest.writeString(this.coupon_money);
        dest.writeString(this.coupon_img);
        dest.writeString(this.coupon_logo);
        dest.writeString(this.coupon_banner);
        dest.writeString(this.coupon_background);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.status);
        dest.writeString(this.used_time);
    }

    public DiscountCouponListData() {
    }

    /**
     * Reads in the same order as writeToParcel. Parcel.readString returns null for a string
     * written as null, so unset fields survive the round trip unchanged.
     */
    protected DiscountCouponListData(Parcel in) {
        this.id = in.readString();
        this.store = in.readString();
        this.coupon_name = in.readString();
        this.coupon_sn = in.readString();
        this.coupon_style = in.readString();
        this.coupon_money = in.readString();
        this.coupon_img = in.readString();
        this.coupon_logo = in.readString();
        this.coupon_banner = in.readString();
        this.coupon_background = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.status = in.readString();
        this.used_time = in.readString();
    }

    /**
     * newArray only allocates an array of the requested size with null slots. Parcel uses it when
     * reading typed arrays of this class.
     */
    public static final Parcelable.Creator<DiscountCouponListData> CREATOR = new Parcelable.Creator<DiscountCouponListData>() {
        @Override
        public DiscountCouponListData createFromParcel(Parcel source) {
            return new DiscountCouponListData(source);
        }

        @Override
        public DiscountCouponListData[] newArray(int size) {
            return new DiscountCouponListData[size];
        }
    };
}
