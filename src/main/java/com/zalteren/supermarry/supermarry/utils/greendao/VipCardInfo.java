/*
 * Holds one membership card's display images, store link, balance, points, discount, and contact
 * and location details, and carries them between Android components through a Parcel.
 * writeToParcel writes the fields in their declaration order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The getters and
 * setters assign fields directly, and toString prints every field on one line.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员卡信息，可通过 Parcel 传递。
 */
public class VipCardInfo implements Parcelable {
    /**
     * Boxed so it may be null; it is written with writeValue and read with readValue so that null
     * is kept across a parcel.
     */
    private Long id;
    private String card_name;                // 会员卡名称
    private String user_id;                   // 用户ID
    private String card_level;               // 会员卡等级
    private String card_logo;                // 会员卡logo
    private String card_banner;              // logo高清图
    private String card_img;                  // 图片
    private String card_background;           //背景图片
    /**
     * An int flag rather than a boolean; the parcel and toString carry the raw number.
     */
    private int store;                        // 是否为当前门店的会员
    private String store_card_no;              // 门店会员卡号
    private String card_no;                   // 会员卡号
    /**
     * The balance, like discount, is kept as text, while cash_back is a float; nothing in this
     * class parses or validates these values.
     */
    private String remain_money;               //余额
    private int private_integral;             //私有积分
    private String discount;                   //折扣
    private float cash_back;                   //返现百分比
    private int reg_point;                    //是否注册积分
    private String company_tel;                // 企业电话
    private String actual_address;             // 企业地址
    /**
     * The coordinates are stored as strings and are never parsed here.
     */
    private String gps_x;                      // 坐标X
    private String gps_y;                      // 坐标Y
    private String default_color;              // 默认颜色
    private String store_logo;                  // 门店logo

    @Override
    public int describeContents() {
        // Returning 0 means the written parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike UserInfo, the write order here follows the field declaration order; the Parcel
        // constructor must read in exactly this order and with the same types.
        dest.writeValue(this.id);
        dest.writeString(this.card_name);
        dest.writeString(this.user_id);
        dest.writeString(this.card_level);
        dest.writeString(this.card_logo);
        dest.writeString(this.card_banner);
        dest.writeString(this.card_img);
        dest.writeString(this.card_background);
        dest.writeInt(this.store);
        dest.writeString(this.store_card_no);
        dest.writeString(this.card_no);
        dest.writeString(this.remain_money);
        dest.writeInt(this.private_integral);
        dest.writeString(this.discount);
        // writeFloat must pair with readFloat at the same position; a different numeric type on
        // one side only would misalign every field after it.
        dest.writeFloat(this.cash_back);
        dest.writeInt(this.reg_point);
        dest.writeString(this.company_tel);
        dest.writeString(this.actual_address);
        dest.writeString(this.gps_x);
        dest.writeString(this.gps_y);
        dest.writeString(this.default_color);
        dest.writeString(this.store_logo);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_level() {
        return card_level;
    }

    public void setCard_level(String card_level) {
        this.card_level = card_level;
    }

    public String getCard_logo() {
        return card_logo;
    }

    public void setCard_logo(String card_logo) {
        this.card_logo = card_logo;
    }

    public String getCard_banner() {
        return card_banner;
    }

    public void setCard_banner(String card_banner) {
        this.card_banner = card_banner;
    }

    public String getCard_img() {
        return card_img;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    public String getCard_background() {
        return card_background;
    }

    public void setCard_background(String card_background) {
        this.card_background = card_background;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        // Accepts any int; nothing ties it to a particular set of values.
        this.store = store;
    }

    public String getStore_card_no() {
        return store_card_no;
    }

    public void setStore_card_no(String store_card_no) {
        this.store_card_no = store_card_no;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getRemain_money() {
        return remain_money;
    }

    public void setRemain_money(String remain_money) {
        // Takes the balance as a string, so a numeric amount has to be formatted before it is
        // passed in.
        this.remain_money = remain_money;
    }

    public int getPrivate_integral() {
        return private_integral;
    }

    public void setPrivate_integral(int private_integral) {
        this.private_integral = private_integral;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public float getCash_back() {
        return cash_back;
    }

    public void setCash_back(float cash_back) {
        this.cash_back = cash_back;
    }

    public int getReg_point() {
        return reg_point;
    }

    public void setReg_point(int reg_point) {
        this.reg_point = reg_point;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getActual_address() {
        return actual_address;
    }

    public void setActual_address(String actual_address) {
        this.actual_address = actual_address;
    }

    public String getGps_x() {
        return gps_x;
    }

    public void setGps_x(String gps_x) {
        this.gps_x = gps_x;
    }

    public String getGps_y() {
        return gps_y;
    }

    public void setGps_y(String gps_y) {
        this.gps_y = gps_y;
    }

    public String getDefault_color() {
        return default_color;
    }

    public void setDefault_color(String default_color) {
        this.default_color = default_color;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    /**
     * Leaves every field at the Java default: null for id and the strings, and 0 for store,
     * private_integral, cash_back and reg_point.
     */
    public VipCardInfo() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; every field is assigned, and
     * strings written as null come back as null.
     */
    protected VipCardInfo(Parcel in) {
        // The cast throws ClassCastException if the first value in the parcel is not a Long or
        // null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.card_name = in.readString();
        this.user_id = in.readString();
        this.card_level = in.readString();
        this.card_logo = in.readString();
        this.card_banner = in.readString();
        this.card_img = in.readString();
        this.card_background = in.readString();
        this.store = in.readInt();
        this.store_card_no = in.readString();
        this.card_no = in.readString();
        this.remain_money = in.readString();
        this.private_integral = in.readInt();
        this.discount = in.readString();
        this.cash_back = in.readFloat();
        this.reg_point = in.readInt();
        this.company_tel = in.readString();
        this.actual_address = in.readString();
        this.gps_x = in.readString();
        this.gps_y = in.readString();
        this.default_color = in.readString();
        this.store_logo = in.readString();
    }

    /**
     * The framework unparcels VipCardInfo through this field, so it must keep the name CREATOR and
     * stay public, static and final.
     */
    public static final Parcelable.Creator<VipCardInfo> CREATOR = new Parcelable.Creator<VipCardInfo>() {
        @Override
        public VipCardInfo createFromParcel(Parcel source) {
            return new VipCardInfo(source);
        }

        @Override
        public VipCardInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for unparceling typed arrays.
            return new VipCardInfo[size];
        }
    };

    /**
     * The parameter order matches both the field declaration order and the parcel order; each
     * argument is stored as passed, with no checks.
     */
    public VipCardInfo(Long id, String card_name, String user_id, String card_level, String card_logo,
            String card_banner, String card_img, String card_background, int store, String store_card_no,
            String card_no, String remain_money, int private_integral, String discount, float cash_back, int reg_point,
            String company_tel, String actual_address, String gps_x, String gps_y, String default_color,
            String store_logo) {
        this.id = id;
        this.card_name = card_name;
        this.user_id = user_id;
        this.card_level = card_level;
        this.card_logo = card_logo;
        this.card_banner = card_banner;
        this.card_img = card_img;
        this.card_background = card_background;
        this.store = store;
        this.store_card_no = store_card_no;
        this.card_no = card_no;
        this.remain_money = remain_money;
        this.private_integral = private_integral;
        this.discount = discount;
        this.cash_back = cash_back;
        this.reg_point = reg_point;
        this.company_tel = company_tel;
        this.actual_address = actual_address;
        this.gps_x = gps_x;
        this.gps_y = gps_y;
        this.default_color = default_color;
        this.store_logo = store_logo;
    }

    /**
     * Lists every field in declaration order, and a newly added field shows up only if it is
     * appended here by hand. String fields are wrapped in single quotes, so a null card_name
     * prints as card_name='null', while the numeric fields and id are unquoted: cash_back=1.5 for
     * 1.5f, and id=null for an unset id.
     */
    @Override
    public String toString() {
        return "VipCardInfo{" +
                "id=" + id +
                ", card_name='" + card_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", card_level='" + card_level + '\'' +
                ", card_logo='" + card_logo + '\'' +
                ", card_banner='" + card_banner + '\'' +
                ", card_img='" + card_img + '\'' +
                ", card_background='" + card_background + '\'' +
                ", store=" + store +
                ", store_card_no='" + store_card_no + '\'' +
                ", card_no='" + card_no + '\'' +
                ", remain_money='" + remain_money + '\'' +
                ", private_integral=" + private_integral +
                ", discount='" + discount + '\'' +
                ", cash_back=" + cash_back +
                ", reg_point=" + reg_point +
                ", company_tel='" + company_tel + '\'' +
                ", actual_address='" + actual_address + '\'' +
                ", gps_x='" + gps_x + '\'' +
                ", gps_y='" + gps_y + '\'' +
                ", default_color='" + default_color + '\'' +
                ", store_logo='" + store_logo + '\'' +
                '}';
    }
}
