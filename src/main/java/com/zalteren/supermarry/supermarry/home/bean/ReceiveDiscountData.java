/*
 * Holds one discount record of seven ints and ten Strings and moves it through an Android Parcel.
 * writeToParcel writes the ints id and store, then the ten Strings from user_id to coupon_sn, then
 * the five ints from start_time to used_time. The protected constructor, reached through CREATOR,
 * reads the same seventeen values in that order. Because the Parcel carries no field tags, both
 * methods must always be changed together.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveDiscountData implements Parcelable {
    public int id;
    public int store;
    public String user_id;
    public String coupon_name;
    public String coupon_money;
    public String coupon_style;
    public String coupon_logo;
    public String coupon_img;
    public String coupon_background;
    public String coupon_banner;
    public String coupon_circle_img;
    public String coupon_sn;
    /**
     * The four time fields are plain ints. They are stored and transferred exactly as given, with
     * no conversion or range check anywhere in this class.
     */
    public int start_time;
    public int end_time;
    /**
     * This status belongs to the record itself and is separate from the status field in
     * ReceiveDiscount.
     */
    public int status;
    public int register_time;
    public int used_time;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a one-line dump of all seventeen fields, quoting each String so that an empty value
     * shows as ''.
     */
    @Override
    public String toString() {
        return "ReceiveDiscountData{" +
                "id=" + id +
                ", store=" + store +
                ", user_id='" + user_id + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", coupon_style='" + coupon_style + '\'' +
                ", coupon_logo='" + coupon_logo + '\'' +
                ", coupon_img='" + coupon_img + '\'' +
                ", coupon_background='" + coupon_background + '\'' +
                ", coupon_banner='" + coupon_banner + '\'' +
                ", coupon_circle_img='" + coupon_circle_img + '\'' +
                ", coupon_sn='" + coupon_sn + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", status=" + status +
                ", register_time=" + register_time +
                ", used_time=" + used_time +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.store);
        dest.writeString(this.user_id);
        dest.writeString(this.coupon_name);
        dest.writeString(this.coupon_money);
        dest.writeString(this.coupon_style);
        dest.writeString(this.coupon_logo);
        dest.writeString(this.coupon_img);
        dest.writeString(this.coupon_background);
        dest.writeString(this.coupon_banner);
        dest.writeString(this.coupon_circle_img);
        dest.writeString(this.coupon_sn);
        dest.writeInt(this.start_time);
        dest.writeInt(this.end_time);
        dest.writeInt(this.status);
        dest.writeInt(this.register_time);
        dest.writeInt(this.used_time);
    }

    public ReceiveDiscountData() {
    }

    /**
     * Each read must match the type of its write; reading an int where a String was written would
     * misalign every later field.
     */
    protected ReceiveDiscountData(Parcel in) {
        this.id = in.readInt();
        this.store = in.readInt();
        this.user_id = in.readString();
        this.coupon_name = in.readString();
        this.coupon_money = in.readString();
        this.coupon_style = in.readString();
        this.coupon_logo = in.readString();
        this.coupon_img = in.readString();
        this.coupon_background = in.readString();
        this.coupon_banner = in.readString();
        this.coupon_circle_img = in.readString();
        this.coupon_sn = in.readString();
        this.start_time = in.readInt();
        this.end_time = in.readInt();
        this.status = in.readInt();
        this.register_time = in.readInt();
        this.used_time = in.readInt();
    }

    public static final Parcelable.Creator<ReceiveDiscountData> CREATOR = new Parcelable.Creator<ReceiveDiscountData>() {
        @Override
        public ReceiveDiscountData createFromParcel(Parcel source) {
            return new ReceiveDiscountData(source);
        }

        @Override
        public ReceiveDiscountData[] newArray(int size) {
            return new ReceiveDiscountData[size];
        }
    };
}
