/*
 * Carries one transaction summary, made of amount, store, date and time strings plus an array of
 * TransactionDetailOrder items, across Android Parcels. writeToParcel writes the nine strings and
 * then the array, and the constructor, reached through CREATOR, reads them back in the same order.
 * The two sequences must stay aligned, or every later value lands in the wrong field.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionDetailData implements Parcelable {

    public String actual_money;
    public String order_sn;
    public String preferential_money;
    public String store;
    public String store_logo;
    public String store_name;
    public String total_money;
    public String transaction_date;
    public String transaction_time;

    public TransactionDetailOrder[] orders;

    /**
     * This is the only declared constructor and it is protected, so code outside this package and
     * its subclasses obtains instances through CREATOR.
     */
    protected TransactionDetailData(Parcel in) {
        actual_money = in.readString();
        order_sn = in.readString();
        preferential_money = in.readString();
        store = in.readString();
        store_logo = in.readString();
        store_name = in.readString();
        total_money = in.readString();
        transaction_date = in.readString();
        transaction_time = in.readString();
        // createTypedArray relies on TransactionDetailOrder.CREATOR, so that class's write and
        // read order must match too; a null array written by writeTypedArray comes back as null.
        orders = in.createTypedArray(TransactionDetailOrder.CREATOR);
    }

    public static final Creator<TransactionDetailData> CREATOR = new Creator<TransactionDetailData>() {
        @Override
        public TransactionDetailData createFromParcel(Parcel in) {
            return new TransactionDetailData(in);
        }

        @Override
        public TransactionDetailData[] newArray(int size) {
            return new TransactionDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actual_money);
        dest.writeString(order_sn);
        dest.writeString(preferential_money);
        dest.writeString(store);
        dest.writeString(store_logo);
        dest.writeString(store_name);
        dest.writeString(total_money);
        dest.writeString(transaction_date);
        dest.writeString(transaction_time);
        dest.writeTypedArray(orders, flags);
    }
}
