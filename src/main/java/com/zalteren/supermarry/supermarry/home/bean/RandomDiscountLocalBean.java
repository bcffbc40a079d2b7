/*
 * Pairs a time string with a list of RandomDiscountData and supports both Parcelable and
 * Serializable transfer. The list is flattened with writeTypedList, which writes a count followed
 * by each element through that element's own writeToParcel. It is rebuilt with
 * createTypedArrayList using RandomDiscountData.CREATOR.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RandomDiscountLocalBean implements Parcelable ,Serializable{

    public String time;
    public List<RandomDiscountData> data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RandomDiscountBean{" +
                "time='" + time + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeTypedList(this.data);
    }

    public RandomDiscountLocalBean() {
    }

    protected RandomDiscountLocalBean(Parcel in) {
        this.time = in.readString();
        // A null list is written as a count of -1 and comes back as null; an empty list comes back
        // as an empty ArrayList.
        this.data = in.createTypedArrayList(RandomDiscountData.CREATOR);
    }

    public static final Parcelable.Creator<RandomDiscountLocalBean> CREATOR = new Parcelable.Creator<RandomDiscountLocalBean>() {
        @Override
        public RandomDiscountLocalBean createFromParcel(Parcel source) {
            return new RandomDiscountLocalBean(source);
        }

        @Override
        public RandomDiscountLocalBean[] newArray(int size) {
            return new RandomDiscountLocalBean[size];
        }
    };


}
