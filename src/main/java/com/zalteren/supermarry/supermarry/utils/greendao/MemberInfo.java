/*
 * Member card profile that can pass between Android components as a Parcel and carries ids, name,
 * phone, card image strings, card numbers, balances and point counts. writeToParcel flattens all
 * 24 fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two sequences must stay aligned field by field. Outside
 * parcelling, values come either from the all-field constructor or from setters applied after the
 * empty constructor.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {
    private int user_id;
    private String name;
    private int id;
    private int store;
    private String phone_mobile;
    private String card_name;
    private int card_type_id;
    private int card_level;
    private String card_logo;
    private String card_img;
    private String card_background;
    private String card_banner;
    private String card_circle_img;
    private String store_card_no;
    private String card_no;
    private int register_time;
    private double remain_money;
    private double fronze_money;
    private int private_integral;
    private int general_integral;
    private int last_update_time;
    private String path;
    private String id_card;
    private double discount;


    /**
     * The setters store values exactly as given, with no null, range or consistency checks. For
     * example, setDiscount accepts a negative double and setRemain_money accepts any amount, so
     * code that uses these values must check them itself.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public void setPhone_mobile(String phone_mobile) {
        this.phone_mobile = phone_mobile;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public void setCard_level(int card_level) {
        this.card_level = card_level;
    }

    public void setCard_logo(String card_logo) {
        this.card_logo = card_logo;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    public void setCard_background(String card_background) {
        this.card_background = card_background;
    }

    public void setCard_banner(String card_banner) {
        this.card_banner = card_banner;
    }

    public void setCard_circle_img(String card_circle_img) {
        this.card_circle_img = card_circle_img;
    }

    public void setStore_card_no(String store_card_no) {
        this.store_card_no = store_card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setRegister_time(int register_time) {
        this.register_time = register_time;
    }

    public void setRemain_money(double remain_money) {
        this.remain_money = remain_money;
    }

    public void setFronze_money(double fronze_money) {
        this.fronze_money = fronze_money;
    }

    public void setPrivate_integral(int private_integral) {
        this.private_integral = private_integral;
    }

    public void setGeneral_integral(int general_integral) {
        this.general_integral = general_integral;
    }

    public void setLast_update_time(int last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getStore() {
        return store;
    }

    public String getPhone_mobile() {
        return phone_mobile;
    }

    public String getCard_name() {
        return card_name;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public int getCard_level() {
        return card_level;
    }

    public String getCard_logo() {
        return card_logo;
    }

    public String getCard_img() {
        return card_img;
    }

    public String getCard_background() {
        return card_background;
    }

    public String getCard_banner() {
        return card_banner;
    }

    public String getCard_circle_img() {
        return card_circle_img;
    }

    public String getStore_card_no() {
        return store_card_no;
    }

    public String getCard_no() {
        return card_no;
    }

    public int getRegister_time() {
        return register_time;
    }

    public double getRemain_money() {
        return remain_money;
    }

    public double getFronze_money() {
        return fronze_money;
    }

    public int getPrivate_integral() {
        return private_integral;
    }

    public int getGeneral_integral() {
        return general_integral;
    }

    public int getLast_update_time() {
        return last_update_time;
    }

    public String getPath() {
        return path;
    }

    public String getId_card() {
        return id_card;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Returns the same object as the public CREATOR field, so both routes lead to the same Parcel
     * constructor.
     */
    public static Creator<MemberInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_id);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.store);
        dest.writeString(this.phone_mobile);
        dest.writeString(this.card_name);
        dest.writeInt(this.card_type_id);
        dest.writeInt(this.card_level);
        dest.writeString(this.card_logo);
        dest.writeString(this.card_img);
        dest.writeString(this.card_background);
        dest.writeString(this.card_banner);
        dest.writeString(this.card_circle_img);
        dest.writeString(this.store_card_no);
        dest.writeString(this.card_no);
        dest.writeInt(this.register_time);
        dest.writeDouble(this.remain_money);
        dest.writeDouble(this.fronze_money);
        dest.writeInt(this.private_integral);
        dest.writeInt(this.general_integral);
        dest.writeInt(this.last_update_time);
        dest.writeString(this.path);
        dest.writeString(this.id_card);
        dest.writeDouble(this.discount);
    }
    /**
     * Leaves ints at 0, doubles at 0.0 and Strings null. It is the starting point for building an
     * instance with setters.
     */
    public MemberInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: int user_id, String name, int id, int store,
     * and so on. Misalignment is not always detected. If id and store were swapped on only one
     * side, both are ints, so the two values would come back exchanged with no exception.
     */
    protected MemberInfo(Parcel in) {
        this.user_id = in.readInt();
        this.name = in.readString();
        this.id = in.readInt();
        this.store = in.readInt();
        this.phone_mobile = in.readString();
        this.card_name = in.readString();
        this.card_type_id = in.readInt();
        this.card_level = in.readInt();
        this.card_logo = in.readString();
        this.card_img = in.readString();
        this.card_background = in.readString();
        this.card_banner = in.readString();
        this.card_circle_img = in.readString();
        this.store_card_no = in.readString();
        this.card_no = in.readString();
        this.register_time = in.readInt();
        this.remain_money = in.readDouble();
        this.fronze_money = in.readDouble();
        this.private_integral = in.readInt();
        this.general_integral = in.readInt();
        this.last_update_time = in.readInt();
        this.path = in.readString();
        this.id_card = in.readString();
        this.discount = in.readDouble();
    }

    /**
     * Android finds this field by its name when it unparcels a MemberInfo, so it must stay public,
     * static and named CREATOR. newArray only allocates an array of the given size filled with
     * nulls.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    /**
     * Takes all 24 fields in declaration order. Runs of same-typed parameters, such as
     * remain_money and fronze_money, or private_integral, general_integral and last_update_time,
     * can be swapped by a caller without any compile error.
     */
    public MemberInfo(int user_id, String name, int id, int store, String phone_mobile, String card_name, int card_type_id, int card_level, String card_logo, String card_img, String card_background, String card_banner, String card_circle_img, String store_card_no, String card_no, int register_time, double remain_money, double fronze_money, int private_integral, int general_integral, int last_update_time, String path, String id_card, double discount) {
        this.user_id = user_id;
        this.name = name;
        this.id = id;
        this.store = store;
        this.phone_mobile = phone_mobile;
        this.card_name = card_name;
        this.card_type_id = card_type_id;
        this.card_level = card_level;
        this.card_logo = card_logo;
        this.card_img = card_img;
        this.card_background = card_background;
        this.card_banner = card_banner;
        this.card_circle_img = card_circle_img;
        this.store_card_no = store_card_no;
        this.card_no = card_no;
        this.register_time = register_time;
        this.remain_money = remain_money;
        this.fronze_money = fronze_money;
        this.private_integral = private_integral;
        this.general_integral = general_integral;
        this.last_update_time = last_update_time;
        this.path = path;
        this.id_card = id_card;
        this.discount = discount;
    }
}
