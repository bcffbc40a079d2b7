/*
 * Parcelable holder for one order line inside TransactionDetailData. writeToParcel writes its four
 * strings and the protected constructor reads them in that same sequence, which must not be
 * reordered, because parcel values carry no field names.
 */
package com.zalteren.supermarry.supermarry.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionDetailOrder implements Parcelable {
    public String order_sn;
    public String pay_froms;
    public String pay_type;
    public String total_money;

    /**
     * Reached through CREATOR, including when TransactionDetailData rebuilds its orders array;
     * null strings survive the round trip as null.
     */
    protected TransactionDetailOrder(Parcel in) {
        order_sn = in.readString();
        pay_froms = in.readString();
        pay_type = in.readString();
        total_money = in.readString();
    }

    public static final Creator<TransactionDetailOrder> CREATOR = new Creator<TransactionDetailOrder>() {
        @Override
        public TransactionDetailOrder createFromParcel(Parcel in) {
            return new TransactionDetailOrder(in);
        }

        @Override
        public TransactionDetailOrder[] newArray(int size) {
            return new TransactionDetailOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_sn);
        dest.writeString(pay_froms);
        dest.writeString(pay_type);
        dest.writeString(total_money);
    }
}
