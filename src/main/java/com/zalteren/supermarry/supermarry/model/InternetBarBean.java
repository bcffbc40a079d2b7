/*
 * Parcelable pair of name and distance strings. writeToParcel writes name then distance, and the
 * Parcel constructor reads them back in that same order; CREATOR uses that constructor to rebuild
 * instances on the receiving side.
 */
package com.zalteren.supermarry.supermarry.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网吧：名称和距离，通过 Intent 传给详情页
 */
public class InternetBarBean implements Parcelable {
    private String name;        // 名称
    private String distance;    // 距离

    public InternetBarBean(String name, String distance) {
        this.name = name;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.distance);
    }

    /**
     * Read order must match writeToParcel; swapping the two reads would put the distance into
     * name.
     */
    protected InternetBarBean(Parcel in) {
        this.name = in.readString();
        this.distance = in.readString();
    }

    public static final Parcelable.Creator<InternetBarBean> CREATOR = new Parcelable.Creator<InternetBarBean>() {
        @Override
        public InternetBarBean createFromParcel(Parcel source) {
            return new InternetBarBean(source);
        }

        @Override
        public InternetBarBean[] newArray(int size) {
            return new InternetBarBean[size];
        }
    };
}
