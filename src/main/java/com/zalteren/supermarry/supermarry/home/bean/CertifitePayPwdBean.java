/*
 * Carries a reply made of status, code and message, plus a nested Data payload with one string,
 * and lets both be parcelled between Android components. The only constructors take a Parcel, so
 * CREATOR rebuilds instances by reading fields in the exact order writeToParcel writes them.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertifitePayPwdBean implements Parcelable {

    public int status;
    public int code;
    public String message;
    public Data data;

    /**
     * Must read the same sequence writeToParcel writes: int, int, string, parcelable. Swapping the
     * two int reads would silently turn status 1, code 200 into status 200, code 1.
     */
    protected CertifitePayPwdBean(Parcel in) {
        status = in.readInt();
        code = in.readInt();
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<CertifitePayPwdBean> CREATOR = new Creator<CertifitePayPwdBean>() {
        @Override
        public CertifitePayPwdBean createFromParcel(Parcel in) {
            return new CertifitePayPwdBean(in);
        }

        @Override
        public CertifitePayPwdBean[] newArray(int size) {
            return new CertifitePayPwdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(code);
        dest.writeString(message);
        // Forwards the caller's flags so the nested Data is written under the same flags.
        dest.writeParcelable(data, flags);
    }

    /**
     * Its parcel form is a single string. Like its outer class, it has no public constructor, so
     * it is built through its CREATOR.
     */
    public static class Data implements Parcelable {
        public String pay_time; // 支付时间(秒)

        protected Data(Parcel in) {
            pay_time = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pay_time);
        }
    }
}
