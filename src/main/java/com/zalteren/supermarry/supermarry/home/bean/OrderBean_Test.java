/*
 * Holds a name, an integer count and a price string as a parcelable item. The public constructor
 * sets all three, and the Parcel constructor restores them in the order they are written.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean_Test implements Parcelable {

    public String name;
    public int number;
    public String price;

    protected OrderBean_Test(Parcel in) {
        name = in.readString();
        number = in.readInt();
        price = in.readString();
    }

    public static final Creator<OrderBean_Test> CREATOR = new Creator<OrderBean_Test>() {
        @Override
        public OrderBean_Test createFromParcel(Parcel in) {
            return new OrderBean_Test(in);
        }

        @Override
        public OrderBean_Test[] newArray(int size) {
            return new OrderBean_Test[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, int, string must match the Parcel constructor; any mismatch would
        // garble every value read from that point on.
        dest.writeString(name);
        dest.writeInt(number);
        dest.writeString(price);
    }

    public OrderBean_Test(String name, int number, String price) {
        this.name = name;
        this.number = number;
        this.price = price;
    }
}
