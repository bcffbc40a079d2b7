/*
 * Holds one user's credit figures as strings and carries them between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must handle the five fields in the same order,
 * because a Parcel stores values by position, not by name. CREATOR is what the platform calls to
 * rebuild the object on the receiving side.
 */
package com.zalteren.supermarry.supermarry.credit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditInfoData implements Parcelable {
    public String user_id;
    public String credit_money;                     //授信额度
    public String remain_credit_money;              //剩余额度
    public String repayment_date;                   //当月还款日
    public String this_month_repayment;             //当月还款额度

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in CreditInfoData(Parcel); a new field has to
        // go at the same position in both.
        dest.writeString(this.user_id);
        dest.writeString(this.credit_money);
        dest.writeString(this.remain_credit_money);
        dest.writeString(this.repayment_date);
        dest.writeString(this.this_month_repayment);
    }

    /**
     * Leaves every field null until it is assigned.
     */
    public CreditInfoData() {
    }

    @Override
    public String toString() {
        return "CreditInfoData{" +
                "user_id='" + user_id + '\'' +
                ", credit_money='" + credit_money + '\'' +
                ", remain_credit_money='" + remain_credit_money + '\'' +
                ", repayment_date='" + repayment_date + '\'' +
                ", this_month_repayment='" + this_month_repayment + '\'' +
                '}';
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a mismatch would shift
     * each later value into the wrong field.
     */
    protected CreditInfoData(Parcel in) {
        this.user_id = in.readString();
        this.credit_money = in.readString();
        this.remain_credit_money = in.readString();
        this.repayment_date = in.readString();
        this.this_month_repayment = in.readString();
    }

    public static final Creator<CreditInfoData> CREATOR = new Creator<CreditInfoData>() {
        @Override
        public CreditInfoData createFromParcel(Parcel source) {
            return new CreditInfoData(source);
        }

        @Override
        public CreditInfoData[] newArray(int size) {
            return new CreditInfoData[size];
        }
    };
}
