/*
 * Wraps a single name string as a parcelable value, with one constructor that takes the name and a
 * no-argument one that leaves it null.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFoodType implements Parcelable {
    public String name;

    public OrderFoodType(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    @Override
    public String toString() {
        // For the name "Soup", this returns OrderFoodType{name='Soup'}.
        return "OrderFoodType{" +
                "name='" + name + '\'' +
                '}';
    }

    public OrderFoodType() {
    }

    protected OrderFoodType(Parcel in) {
        // Reads the one string that writeToParcel writes, so a null name round-trips as null.
        this.name = in.readString();
    }

    public static final Creator<OrderFoodType> CREATOR = new Creator<OrderFoodType>() {
        @Override
        public OrderFoodType createFromParcel(Parcel source) {
            return new OrderFoodType(source);
        }

        @Override
        public OrderFoodType[] newArray(int size) {
            return new OrderFoodType[size];
        }
    };
}
