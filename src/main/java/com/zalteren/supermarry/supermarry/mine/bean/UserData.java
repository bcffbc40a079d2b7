/*
 * Holds one user's account, profile, points and card balances as public fields, and lets Android
 * pass it between components as a Parcelable. Instances are either built empty through the public
 * constructor and filled field by field, or rebuilt from a Parcel through CREATOR, which calls the
 * protected constructor. writeToParcel and that constructor must handle the same fields in the
 * same order with the same types, since a Parcel carries no field names. toString prints every
 * field for inspection.
 */
package com.zalteren.supermarry.supermarry.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
    public int user_id;
    public String user_name;
    public String name;
    public String nick_name;
    public String phone_mobile;
    public String password;
    public String gesture_pwd;
    public String pay_pwd;
    public String login_salt;
    public int card_type;
    public String id_card;
    public String birthday;
    public String email;
    /**
     * A new instance starts with sex set to 3; the Parcel constructor replaces it with whatever
     * value was written.
     */
    public int sex = 3;
    public int register_time;
    public String register_ip;
    public String register_source;
    public int status;
    public String home_addr;
    public String employee_no;
    public String working_company;
    public String country;
    public String province;
    public String city;
    public String area;
    public int credit_point;
    public int super_point;
    public double remain_money;
    public String card_number;
    public double card_total_money;
    public int card_total_genral_point;
    public int card_total_private_point;
    public String cupon_number;
    public double credit_money;

    /**
     * Android calls createFromParcel to rebuild an instance read back from a Parcel and newArray
     * to size arrays of them; the framework finds this object only as a public static final field
     * named CREATOR.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    /**
     * Leaves every field at its Java default except sex, which its initializer sets to 3.
     */
    public UserData() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: swapping the user_name and name
     * reads would put each value into the other field, and reading a String where an int was
     * written would misread every later value.
     */
    protected UserData(Parcel in) {
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.name = in.readString();
        this.nick_name = in.readString();
        this.phone_mobile = in.readString();
        this.password = in.readString();
        this.gesture_pwd = in.readString();
        this.pay_pwd = in.readString();
        this.login_salt = in.readString();
        this.card_type = in.readInt();
        this.id_card = in.readString();
        this.birthday = in.readString();
        this.email = in.readString();
        this.sex = in.readInt();
        this.register_time = in.readInt();
        this.register_ip = in.readString();
        this.register_source = in.readString();
        this.status = in.readInt();
        this.home_addr = in.readString();
        this.employee_no = in.readString();
        this.working_company = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.credit_point = in.readInt();
        this.super_point = in.readInt();
        // Money values travel as doubles, matching the writeDouble calls in writeToParcel.
        this.remain_money = in.readDouble();
        this.card_number = in.readString();
        this.card_total_money = in.readDouble();
        this.card_total_genral_point = in.readInt();
        this.card_total_private_point = in.readInt();
        this.cupon_number = in.readString();
        this.credit_money = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        // Builds a single line holding every field; text values are wrapped in single quotes, and
        // a null one prints as null.
        return "UserInfo{" +
                "user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", name='" + name + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", phone_mobile='" + phone_mobile + '\'' +
                ", password='" + password + '\'' +
                ", gesture_pwd='" + gesture_pwd + '\'' +
                ", pay_pwd='" + pay_pwd + '\'' +
                ", login_salt='" + login_salt + '\'' +
                ", card_type=" + card_type +
                ", id_card='" + id_card + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", sex=" + sex +
                ", register_time=" + register_time +
                ", register_ip='" + register_ip + '\'' +
                ", register_source='" + register_source + '\'' +
                ", status=" + status +
                ", home_addr='" + home_addr + '\'' +
                ", employee_no='" + employee_no + '\'' +
                ", working_company='" + working_company + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", credit_point=" + credit_point +
                ", super_point=" + super_point +
                ", remain_money=" + remain_money +
                ", card_number='" + card_number + '\'' +
                ", card_total_money=" + card_total_money +
                ", card_total_genral_point=" + card_total_genral_point +
                ", card_total_private_point=" + card_total_private_point +
                ", cupon_number='" + cupon_number + '\'' +
                ", credit_money=" + credit_money +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them; flags is not used, and a
        // null String is written so that readString returns null again.
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.name);
        dest.writeString(this.nick_name);
        dest.writeString(this.phone_mobile);
        dest.writeString(this.password);
        dest.writeString(this.gesture_pwd);
        dest.writeString(this.pay_pwd);
        dest.writeString(this.login_salt);
        dest.writeInt(this.card_type);
        dest.writeString(this.id_card);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeInt(this.sex);
        dest.writeInt(this.register_time);
        dest.writeString(this.register_ip);
        dest.writeString(this.register_source);
        dest.writeInt(this.status);
        dest.writeString(this.home_addr);
        dest.writeString(this.employee_no);
        dest.writeString(this.working_company);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeInt(this.credit_point);
        dest.writeInt(this.super_point);
        dest.writeDouble(this.remain_money);
        dest.writeString(this.card_number);
        dest.writeDouble(this.card_total_money);
        dest.writeInt(this.card_total_genral_point);
        dest.writeInt(this.card_total_private_point);
        dest.writeString(this.cupon_number);
        dest.writeDouble(this.credit_money);
    }
}
