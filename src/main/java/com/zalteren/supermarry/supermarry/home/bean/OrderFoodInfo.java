/*
 * Describes one item with name, number, price and image as strings plus an int selection marker,
 * and parcels all five fields. The public constructor fills only the four strings, so selector
 * starts at 0 and must be assigned afterwards. It still travels through writeToParcel and the
 * Parcel constructor in the same fifth position.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFoodInfo implements Parcelable {
    public String name;//name
    /**
     * Held as a string, so any arithmetic needs parsing by the caller, and a non-numeric value is
     * kept as given.
     */
    public String number;
    public String price;//菜品食物价格
    public String image;//图片
    public int selector;//是否选中

    public OrderFoodInfo(String name, String number, String price, String image) {
        this.name = name;
        this.number = number;
        this.price = price;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // selector is printed without quotes because it is an int, giving output such as
        // OrderFoodInfo{name='rice', ..., selector=0}.
        return "OrderFoodInfo{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                ", selector=" + selector +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeString(this.price);
        dest.writeString(this.image);
        dest.writeInt(this.selector);
    }

    protected OrderFoodInfo(Parcel in) {
        this.name = in.readString();
        this.number = in.readString();
        this.price = in.readString();
        this.image = in.readString();
        // Read last, as an int, matching the final writeInt above.
        this.selector = in.readInt();
    }

    public static final Parcelable.Creator<OrderFoodInfo> CREATOR = new Parcelable.Creator<OrderFoodInfo>() {
        @Override
        public OrderFoodInfo createFromParcel(Parcel source) {
            return new OrderFoodInfo(source);
        }

        @Override
        public OrderFoodInfo[] newArray(int size) {
            return new OrderFoodInfo[size];
        }
    };
}
