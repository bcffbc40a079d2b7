package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DiscountInfo implements Parcelable {

    @Id(autoincrement = true)
    private Long id;

    private String store;

    /**
     * 用户id
     */
    private String user_id;

    /**
     * 卡券类型ID
     */
    private String coupon_type_id;

        /*券名*/
    private String coupon_name;

    /**
     * 票面额
     */
    private String coupon_money;

    /**
     * 类型
     */
    private String coupon_style;

    /**
     * 折扣率%
     */
    private String coupon_discount;

    /**
     * 使用条件
     */
    private String coupon_condition_money;

    /**
     * 券的小图标
     */
    private String coupon_logo;

    /**
     * 券的主要图片
     */
    private String coupon_img;

    /**
     * 券的钱的背景图片
     */
    private String coupon_background;

    /**
     * 券的条纹图片
     */
    private String coupon_banner;

    /**
     * 券的圆形图片
     */
    private String coupon_circle_img;

    /**
     * 凭证编号
     */
    private String coupon_sn;

    /**
     * 开始时间
     */
    private String start_time;

    /**
     * 结束时间
     */
    private String end_time;

    /**
     * 状态
     */
    private String status;

    /**
     * 注册时间
     */
    private String register_time;

    /**
     * 使用时间
     */
    private String used_time;

    /**
     * 默认颜色
     */
    private String default_color;

    /**
     * 是否可以和会员卡一起用
     */
    private int can_use_with_card;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.store);
        dest.writeString(this.user_id);
        dest.writeString(this.coupon_type_id);
        dest.writeString(this.coupon_name);
        dest.writeString(this.coupon_money);
        dest.writeString(this.coupon_style);
        dest.writeString(this.coupon_discount);
        dest.writeString(this.coupon_condition_money);
        dest.writeString(this.coupon_logo);
        dest.writeString(this.coupon_img);
        dest.writeString(this.coupon_background);
        dest.writeString(this.coupon_banner);
        dest.writeString(this.coupon_circle_img);
        dest.writeString(this.coupon_sn);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.status);
        dest.writeString(this.register_time);
        dest.writeString(this.used_time);
        dest.writeString(this.default_color);
        dest.writeInt(this.can_use_with_card);
    }
    @Generated(hash = 823565519)
    public DiscountInfo() {
    }

    protected DiscountInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.store = in.readString();
        this.user_id = in.readString();
        this.coupon_type_id = in.readString();
        this.coupon_name = in.readString();
        this.coupon_money = in.readString();
        this.coupon_style = in.readString();
        this.coupon_discount = in.readString();
        this.coupon_condition_money = in.readString();
        this.coupon_logo = in.readString();
        this.coupon_img = in.readString();
        this.coupon_background = in.readString();
        this.coupon_banner = in.readString();
        this.coupon_circle_img = in.readString();
        this.coupon_sn = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.status = in.readString();
        this.register_time = in.readString();
        this.used_time = in.readString();
        this.default_color = in.readString();
        this.can_use_with_card = in.readInt();
    }

    @Generated(hash = 448134764)
    public DiscountInfo(Long id, String store, String user_id, String coupon_type_id, String coupon_name, String coupon_money, String coupon_style,
            String coupon_discount, String coupon_condition_money, String coupon_logo, String coupon_img, String coupon_background, String coupon_banner,
            String coupon_circle_img, String coupon_sn, String start_time, String end_time, String status, String register_time, String used_time,
            String default_color, int can_use_with_card) {
        this.id = id;
        this.store = store;
        this.user_id = user_id;
        this.coupon_type_id = coupon_type_id;
        this.coupon_name = coupon_name;
        this.coupon_money = coupon_money;
        this.coupon_style = coupon_style;
        this.coupon_discount = coupon_discount;
        this.coupon_condition_money = coupon_condition_money;
        this.coupon_logo = coupon_logo;
        this.coupon_img = coupon_img;
        this.coupon_background = coupon_background;
        this.coupon_banner = coupon_banner;
        this.coupon_circle_img = coupon_circle_img;
        this.coupon_sn = coupon_sn;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
        this.register_time = register_time;
        this.used_time = used_time;
        this.default_color = default_color;
        this.can_use_with_card = can_use_with_card;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getStore() {
        return this.store;
    }
    public void setStore(String store) {
        this.store = store;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getCoupon_type_id() {
        return this.coupon_type_id;
    }
    public void setCoupon_type_id(String coupon_type_id) {
        this.coupon_type_id = coupon_type_id;
    }
    public String getCoupon_name() {
        return this.coupon_name;
    }
    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }
    public String getCoupon_money() {
        return this.coupon_money;
    }
    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }
    public String getCoupon_style() {
        return this.coupon_style;
    }
    public void setCoupon_style(String coupon_style) {
        this.coupon_style = coupon_style;
    }
    public String getCoupon_discount() {
        return this.coupon_discount;
    }
    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }
    public String getCoupon_condition_money() {
        return this.coupon_condition_money;
    }
    public void setCoupon_condition_money(String coupon_condition_money) {
        this.coupon_condition_money = coupon_condition_money;
    }
    public String getCoupon_logo() {
        return this.coupon_logo;
    }
    public void setCoupon_logo(String coupon_logo) {
        this.coupon_logo = coupon_logo;
    }
    public String getCoupon_img() {
        return this.coupon_img;
    }
    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }
    public String getCoupon_background() {
        return this.coupon_background;
    }
    public void setCoupon_background(String coupon_background) {
        this.coupon_background = coupon_background;
    }
    public String getCoupon_banner() {
        return this.coupon_banner;
    }
    public void setCoupon_banner(String coupon_banner) {
        this.coupon_banner = coupon_banner;
    }
    public String getCoupon_circle_img() {
        return this.coupon_circle_img;
    }
    public void setCoupon_circle_img(String coupon_circle_img) {
        this.coupon_circle_img = coupon_circle_img;
    }
    public String getCoupon_sn() {
        return this.coupon_sn;
    }
    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }
    public String getStart_time() {
        return this.start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getEnd_time() {
        return this.end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getRegister_time() {
        return this.register_time;
    }
    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }
    public String getUsed_time() {
        return this.used_time;
    }
    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }
    public String getDefault_color() {
        return this.default_color;
    }
    public void setDefault_color(String default_color) {
        this.default_color = default_color;
    }
    public int getCan_use_with_card() {
        return this.can_use_with_card;
    }
    public void setCan_use_with_card(int can_use_with_card) {
        this.can_use_with_card = can_use_with_card;
    }

    public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
        @Override
        public DiscountInfo createFromParcel(Parcel source) {
            return new DiscountInfo(source);
        }

        @Override
        public DiscountInfo[] newArray(int size) {
            return new DiscountInfo[size];
        }
    };
}
