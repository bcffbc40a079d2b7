/*
 * Describes one shop (names, logo, star rating, hours, area, style, GPS coordinates as strings,
 * address and a distance) and moves it through a Parcel. writeToParcel and the Parcel constructor
 * must list the twelve fields in the same order and with the same types. ShopList rebuilds its
 * elements through this class's CREATOR.
 */
package com.zalteren.supermarry.supermarry.credit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopInfo implements Parcelable {

    public String name;
    public String nick_name;
    public String logo;
    public int the_star;
    public String store;
    public String work_time;
    public String area;
    public String store_style;
    public String gps_x;
    public String gps_y;
    public String actual_address;
    /**
     * The only double field; it is written with writeDouble and read with readDouble, so its type
     * must match on both sides.
     */
    public double my_store_distance;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.nick_name);
        dest.writeString(this.logo);
        // the_star is an int among strings; writeInt here pairs with readInt in the constructor,
        // and changing its type means changing both calls.
        dest.writeInt(this.the_star);
        dest.writeString(this.store);
        dest.writeString(this.work_time);
        dest.writeString(this.area);
        dest.writeString(this.store_style);
        dest.writeString(this.gps_x);
        dest.writeString(this.gps_y);
        dest.writeString(this.actual_address);
        dest.writeDouble(this.my_store_distance);
    }

    public ShopInfo() {
    }

    @Override
    public String toString() {
        return "ShopInfo{" +
                "name='" + name + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", logo='" + logo + '\'' +
                ", the_star=" + the_star +
                ", store='" + store + '\'' +
                ", work_time='" + work_time + '\'' +
                ", area='" + area + '\'' +
                ", store_style='" + store_style + '\'' +
                ", gps_x='" + gps_x + '\'' +
                ", gps_y='" + gps_y + '\'' +
                ", actual_address='" + actual_address + '\'' +
                ", my_store_distance=" + my_store_distance +
                '}';
    }

    /**
     * Mirrors writeToParcel field by field, including the int at the fourth position and the
     * double at the end.
     */
    protected ShopInfo(Parcel in) {
        this.name = in.readString();
        this.nick_name = in.readString();
        this.logo = in.readString();
        this.the_star = in.readInt();
        this.store = in.readString();
        this.work_time = in.readString();
        this.area = in.readString();
        this.store_style = in.readString();
        this.gps_x = in.readString();
        this.gps_y = in.readString();
        this.actual_address = in.readString();
        this.my_store_distance = in.readDouble();
    }

    /**
     * Also passed to createTypedArrayList in ShopList, which uses it to rebuild each list element.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
