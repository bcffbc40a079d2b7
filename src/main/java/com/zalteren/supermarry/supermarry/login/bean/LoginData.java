/*
 * Carries a logged-in user's id, phone number, login key, account status, gesture password and
 * last login time. It implements Parcelable so it can pass between Android components.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor reads them back
 * in that same order when CREATOR rebuilds the object.
 */
package com.zalteren.supermarry.supermarry.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable {
    public int user_id;//用户id
    public String phone_mobile;//用户手机号
    public String login_key;//登录标记
    public String status; //用户账号状态
    public String gesture_pwd;
    public int last_login_time;//上次登录时间

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order int, four strings, int must match the Parcel constructor exactly. Adding or
     * reordering a field on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_id);
        dest.writeString(this.phone_mobile);
        dest.writeString(this.login_key);
        dest.writeString(this.status);
        dest.writeString(this.gesture_pwd);
        dest.writeInt(this.last_login_time);
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "user_id=" + user_id +
                ", phone_mobile='" + phone_mobile + '\'' +
                ", login_key='" + login_key + '\'' +
                ", status='" + status + '\'' +
                ", gesture_pwd='" + gesture_pwd + '\'' +
                ", last_login_time=" + last_login_time +
                '}';
    }

    /**
     * Leaves the ints at 0 and the strings null until the caller sets them.
     */
    public LoginData() {
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected LoginData(Parcel in) {
        this.user_id = in.readInt();
        this.phone_mobile = in.readString();
        this.login_key = in.readString();
        this.status = in.readString();
        this.gesture_pwd = in.readString();
        this.last_login_time = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild LoginData objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            return new LoginData(source);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };
}
