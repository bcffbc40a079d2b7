/*
 * Holds a flat set of int and String fields and flattens them into an Android Parcel, with CREATOR
 * rebuilding instances through the protected Parcel constructor. The Parcel stores no field names.
 * writeToParcel and the constructor must therefore touch the fields in exactly the same order and
 * with the same int or String calls. Swapping two ints would silently exchange their values rather
 * than fail.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryRecordData implements Parcelable {
    public int store;
    public int cashier;
    public String orderid;
    public String transactionid;
    public String storename;
    public int totalmoney;
    public String ordertitle;
    public int paytype;
    public int memberid;

    /**
     * Returns 0 because none of the flattened fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QueryRecordData{" +
                "store=" + store +
                ", cashier='" + cashier + '\'' +
                ", orderid='" + orderid + '\'' +
                ", transactionid='" + transactionid + '\'' +
                ", storename='" + storename + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", ordertitle='" + ordertitle + '\'' +
                ", paytype=" + paytype +
                ", memberid=" + memberid +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.store);
        dest.writeInt(this.cashier);
        dest.writeString(this.orderid);
        dest.writeString(this.transactionid);
        dest.writeString(this.storename);
        dest.writeInt(this.totalmoney);
        dest.writeString(this.ordertitle);
        dest.writeInt(this.paytype);
        dest.writeInt(this.memberid);
    }

    public QueryRecordData() {
    }

    /**
     * Reads each field in writeToParcel's order, so a new field must be added at the same position
     * in both methods.
     */
    protected QueryRecordData(Parcel in) {
        this.store = in.readInt();
        this.cashier = in.readInt();
        this.orderid = in.readString();
        this.transactionid = in.readString();
        this.storename = in.readString();
        this.totalmoney = in.readInt();
        this.ordertitle = in.readString();
        this.paytype = in.readInt();
        this.memberid = in.readInt();
    }

    /**
     * Android finds this Creator through the public static final CREATOR name when unparceling;
     * newArray builds arrays for typed-array reads.
     */
    public static final Parcelable.Creator<QueryRecordData> CREATOR = new Parcelable.Creator<QueryRecordData>() {
        @Override
        public QueryRecordData createFromParcel(Parcel source) {
            return new QueryRecordData(source);
        }

        @Override
        public QueryRecordData[] newArray(int size) {
            return new QueryRecordData[size];
        }
    };
}
