/*
 * Holds one user's profile, card balances, points, credit figures and work and registration
 * details as plain fields, and carries them between Android components through a Parcel.
 * writeToParcel flattens every field in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two lists must always be
 * edited together. The no-arg constructor keeps the field initializers, while the all-argument
 * constructor sets every field in parcel order. The getters and setters read and write the fields
 * directly with no checks.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户个人信息，可通过 Parcel 传递。
 */
public class UserInfo implements Parcelable {
    /**
     * Boxed so it can be null, for example before a key is assigned; the parcel code uses
     * writeValue and readValue for it rather than a primitive call so that null survives the round
     * trip.
     */
    private Long key_id;                        //主键
    /**
     * The initializers on this and the next few fields only take effect through the no-arg
     * constructor; the all-argument and Parcel constructors overwrite them, with null too for the
     * strings.
     */
    private int user_id = 0;                    //用户ID
    private String user_name = "000000";        //用户名
    private String phone_mobile = "12300000000";//手机号
    private String name = "无";                 //名称
    private String nick_name = "无";            //昵称
    private String birthday;                    //生日
    /**
     * Starts at 4 unless a constructor or setSex replaces it; nothing in this class checks its
     * range.
     */
    private int sex = 4;                        //性别
    private String pay_pwd;                    //支付密码
    /**
     * The primitive money and point fields start at 0 and cannot be null, so an unset value and a
     * real zero look the same here and after parceling.
     */
    private double card_total_money;
    private int super_point;
    private double remain_money;
    private double credit_point;
    private String card_number;                 //会员卡号
    private int card_total_genral_point;        //总通用积分
    private int card_total_private_point;       //私有积分
    private int coupon_number;                  //优惠券数量
    private String email;                       //邮箱
    private String country;                     //国家
    private String province;                    //省
    private String city;                        //市
    private String area;                        //区县
    private String id_card;                     //身份证
    private String head_portrait;               //头像
    private String card_type;                   //卡类型
    private String employee_no;                 //员工工号
    private String home_addr;                   //家庭地址
    private int id;                             //当前用户id
    private int invite_user_id;                 //邀请用户id
    private int is_real_register;               //是否实名注册
    private String issuing_authority;           //签发机关
    private String nation;                      //民族
    private String professional;                //职业
    private String register_ip;                 //注册IP
    private String register_source;             //注册来源
    private String register_time;               //注册时间
    private String working_addr;                //工作地址
    private String working_company;             //工作单位
    private String working_depart;              //工作部门
    private String working_entry_time;          //入职时间
    private String credit_level;                //信用等级
    private String credit_content;              //信用内容
    private String credit_grade;                //信用额度等级
    /**
     * This class keeps no relation between the credit amount and the remaining credit; each is
     * stored exactly as given.
     */
    private double credit_money;                //额度
    private double remain_credit_money;         //可用额度
    /**
     * Has no initializer, so it is 0 on a no-arg object; it is also the last value in the parcel
     * layout.
     */
    private int is_store_admin_user;


    @Override
    public int describeContents() {
        // Returning 0 tells the framework the parcel holds no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format, and it is not the declaration order:
        // phone_mobile is written after sex, not after user_name. Inserting, removing or
        // reordering a write without the same change in UserInfo(Parcel) shifts every later read
        // onto the wrong data.
        dest.writeValue(this.key_id);
        dest.writeInt(this.user_id);
        // writeString accepts null and readString hands null back, so null strings survive the
        // trip, but the field initializers are not restored on read.
        dest.writeString(this.user_name);
        dest.writeString(this.name);
        dest.writeString(this.nick_name);
        dest.writeString(this.birthday);
        dest.writeInt(this.sex);
        dest.writeString(this.phone_mobile);
        dest.writeString(this.pay_pwd);
        // Each typed write must meet the matching typed read at the same position (readDouble
        // here, readInt for the next line); mixing a double and an int misaligns everything after
        // it.
        dest.writeDouble(this.card_total_money);
        dest.writeInt(this.super_point);
        dest.writeDouble(this.remain_money);
        dest.writeDouble(this.credit_point);
        dest.writeString(this.card_number);
        dest.writeInt(this.card_total_genral_point);
        dest.writeInt(this.card_total_private_point);
        dest.writeInt(this.coupon_number);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.id_card);
        dest.writeString(this.head_portrait);
        dest.writeString(this.card_type);
        dest.writeString(this.employee_no);
        dest.writeString(this.home_addr);
        dest.writeInt(this.id);
        dest.writeInt(this.invite_user_id);
        dest.writeInt(this.is_real_register);
        dest.writeString(this.issuing_authority);
        dest.writeString(this.nation);
        dest.writeString(this.professional);
        dest.writeString(this.register_ip);
        dest.writeString(this.register_source);
        dest.writeString(this.register_time);
        dest.writeString(this.working_addr);
        dest.writeString(this.working_company);
        dest.writeString(this.working_depart);
        dest.writeString(this.working_entry_time);
        dest.writeString(this.credit_level);
        dest.writeString(this.credit_content);
        dest.writeString(this.credit_grade);
        dest.writeDouble(this.credit_money);
        dest.writeDouble(this.remain_credit_money);
        // The last field written; any field added after it must also be read last in
        // UserInfo(Parcel).
        dest.writeInt(this.is_store_admin_user);
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them; it
     * is reached through CREATOR rather than called directly. Every field is assigned here, so the
     * declared defaults never apply to an unparceled object.
     */
    protected UserInfo(Parcel in) {
        // readValue returns the boxed Long or null, mirroring writeValue; the cast throws
        // ClassCastException if the first value in the parcel is not a Long.
        this.key_id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.name = in.readString();
        this.nick_name = in.readString();
        this.birthday = in.readString();
        this.sex = in.readInt();
        // Read eighth, right after sex, to mirror where writeToParcel put phone_mobile.
        this.phone_mobile = in.readString();
        this.pay_pwd = in.readString();
        this.card_total_money = in.readDouble();
        this.super_point = in.readInt();
        this.remain_money = in.readDouble();
        this.credit_point = in.readDouble();
        this.card_number = in.readString();
        this.card_total_genral_point = in.readInt();
        this.card_total_private_point = in.readInt();
        this.coupon_number = in.readInt();
        this.email = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.id_card = in.readString();
        this.head_portrait = in.readString();
        this.card_type = in.readString();
        this.employee_no = in.readString();
        this.home_addr = in.readString();
        this.id = in.readInt();
        this.invite_user_id = in.readInt();
        this.is_real_register = in.readInt();
        this.issuing_authority = in.readString();
        this.nation = in.readString();
        this.professional = in.readString();
        this.register_ip = in.readString();
        this.register_source = in.readString();
        this.register_time = in.readString();
        this.working_addr = in.readString();
        this.working_company = in.readString();
        this.working_depart = in.readString();
        this.working_entry_time = in.readString();
        this.credit_level = in.readString();
        this.credit_content = in.readString();
        this.credit_grade = in.readString();
        this.credit_money = in.readDouble();
        this.remain_credit_money = in.readDouble();
        // Must stay the final read to pair with the final writeInt in writeToParcel.
        this.is_store_admin_user = in.readInt();
    }

    /**
     * The framework looks up this public static field named CREATOR to unparcel UserInfo objects;
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new
            Parcelable.Creator<UserInfo>() {
                @Override
                public UserInfo createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, so the parcel must be positioned at the
                    // start of data written by writeToParcel.
                    return new UserInfo(source);
                }

                @Override
                public UserInfo[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which the framework uses
                    // when unparceling a typed array.
                    return new UserInfo[size];
                }
            };

    /**
     * The parameters follow the parcel order (key_id, user_id, user_name, name, nick_name,
     * birthday, sex, phone_mobile, ...), not the field declaration order, so phone_mobile is the
     * eighth argument. Every field is assigned, so no initializer default survives, and passing
     * null for a string stores null.
     */
    public UserInfo(Long key_id, int user_id, String user_name, String name, String nick_name, String birthday,
            int sex, String phone_mobile, String pay_pwd, double card_total_money, int super_point, double remain_money,
            double credit_point, String card_number, int card_total_genral_point, int card_total_private_point,
            int coupon_number, String email, String country, String province, String city, String area, String id_card,
            String head_portrait, String card_type, String employee_no, String home_addr, int id, int invite_user_id,
            int is_real_register, String issuing_authority, String nation, String professional, String register_ip,
            String register_source, String register_time, String working_addr, String working_company,
            String working_depart, String working_entry_time, String credit_level, String credit_content,
            String credit_grade, double credit_money, double remain_credit_money, int is_store_admin_user) {
        this.key_id = key_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.name = name;
        this.nick_name = nick_name;
        this.birthday = birthday;
        this.sex = sex;
        this.phone_mobile = phone_mobile;
        this.pay_pwd = pay_pwd;
        this.card_total_money = card_total_money;
        this.super_point = super_point;
        this.remain_money = remain_money;
        this.credit_point = credit_point;
        this.card_number = card_number;
        this.card_total_genral_point = card_total_genral_point;
        this.card_total_private_point = card_total_private_point;
        this.coupon_number = coupon_number;
        this.email = email;
        this.country = country;
        this.province = province;
        this.city = city;
        this.area = area;
        this.id_card = id_card;
        this.head_portrait = head_portrait;
        this.card_type = card_type;
        this.employee_no = employee_no;
        this.home_addr = home_addr;
        this.id = id;
        this.invite_user_id = invite_user_id;
        this.is_real_register = is_real_register;
        this.issuing_authority = issuing_authority;
        this.nation = nation;
        this.professional = professional;
        this.register_ip = register_ip;
        this.register_source = register_source;
        this.register_time = register_time;
        this.working_addr = working_addr;
        this.working_company = working_company;
        this.working_depart = working_depart;
        this.working_entry_time = working_entry_time;
        this.credit_level = credit_level;
        this.credit_content = credit_content;
        this.credit_grade = credit_grade;
        this.credit_money = credit_money;
        this.remain_credit_money = remain_credit_money;
        this.is_store_admin_user = is_store_admin_user;
    }

    /**
     * Leaves the field initializers in place: user_id 0, user_name "000000", name and nick_name
     * "无", sex 4, the initial phone_mobile string, and null or zero for every other field.
     */
    public UserInfo() {
    }

    public Long getKey_id() {
        // May return null on a no-arg object until setKey_id is called, since the field is a boxed
        // Long.
        return this.key_id;
    }

    public void setKey_id(Long key_id) {
        // Accepts null, which is kept through parceling.
        this.key_id = key_id;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        // Stores any int; nothing compares it with the default of 4 or with any allowed set.
        this.sex = sex;
    }

    public String getPhone_mobile() {
        return this.phone_mobile;
    }

    public void setPhone_mobile(String phone_mobile) {
        this.phone_mobile = phone_mobile;
    }

    public String getPay_pwd() {
        return this.pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public double getCard_total_money() {
        return this.card_total_money;
    }

    public void setCard_total_money(double card_total_money) {
        this.card_total_money = card_total_money;
    }

    public int getSuper_point() {
        return this.super_point;
    }

    public void setSuper_point(int super_point) {
        this.super_point = super_point;
    }

    public double getRemain_money() {
        return this.remain_money;
    }

    public void setRemain_money(double remain_money) {
        this.remain_money = remain_money;
    }

    public double getCredit_point() {
        return this.credit_point;
    }

    public void setCredit_point(double credit_point) {
        // credit_point is a double while super_point and the card point totals are ints; each
        // value is stored as given, with no conversion or rounding.
        this.credit_point = credit_point;
    }

    public String getCard_number() {
        return this.card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public int getCard_total_genral_point() {
        return this.card_total_genral_point;
    }

    public void setCard_total_genral_point(int card_total_genral_point) {
        this.card_total_genral_point = card_total_genral_point;
    }

    public int getCard_total_private_point() {
        return this.card_total_private_point;
    }

    public void setCard_total_private_point(int card_total_private_point) {
        this.card_total_private_point = card_total_private_point;
    }

    public int getCoupon_number() {
        return this.coupon_number;
    }

    public void setCoupon_number(int coupon_number) {
        this.coupon_number = coupon_number;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getId_card() {
        return this.id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getHead_portrait() {
        return this.head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getCard_type() {
        return this.card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getEmployee_no() {
        return this.employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getHome_addr() {
        return this.home_addr;
    }

    public void setHome_addr(String home_addr) {
        this.home_addr = home_addr;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        // id, user_id and key_id are separate fields, and none of the setters keeps them in step
        // with each other.
        this.id = id;
    }

    public int getInvite_user_id() {
        return this.invite_user_id;
    }

    public void setInvite_user_id(int invite_user_id) {
        this.invite_user_id = invite_user_id;
    }

    public int getIs_real_register() {
        return this.is_real_register;
    }

    public void setIs_real_register(int is_real_register) {
        // Stored as a raw int flag; no range is enforced.
        this.is_real_register = is_real_register;
    }

    public String getIssuing_authority() {
        return this.issuing_authority;
    }

    public void setIssuing_authority(String issuing_authority) {
        this.issuing_authority = issuing_authority;
    }

    public String getNation() {
        return this.nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProfessional() {
        return this.professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getRegister_ip() {
        return this.register_ip;
    }

    public void setRegister_ip(String register_ip) {
        this.register_ip = register_ip;
    }

    public String getRegister_source() {
        return this.register_source;
    }

    public void setRegister_source(String register_source) {
        this.register_source = register_source;
    }

    public String getRegister_time() {
        return this.register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getWorking_addr() {
        return this.working_addr;
    }

    public void setWorking_addr(String working_addr) {
        this.working_addr = working_addr;
    }

    public String getWorking_company() {
        return this.working_company;
    }

    public void setWorking_company(String working_company) {
        this.working_company = working_company;
    }

    public String getWorking_depart() {
        return this.working_depart;
    }

    public void setWorking_depart(String working_depart) {
        this.working_depart = working_depart;
    }

    public String getWorking_entry_time() {
        return this.working_entry_time;
    }

    public void setWorking_entry_time(String working_entry_time) {
        this.working_entry_time = working_entry_time;
    }

    public String getCredit_level() {
        return this.credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getCredit_content() {
        return this.credit_content;
    }

    public void setCredit_content(String credit_content) {
        this.credit_content = credit_content;
    }

    public String getCredit_grade() {
        return this.credit_grade;
    }

    public void setCredit_grade(String credit_grade) {
        this.credit_grade = credit_grade;
    }

    public double getCredit_money() {
        return this.credit_money;
    }

    public void setCredit_money(double credit_money) {
        // Setting credit_money does not change remain_credit_money; the two are updated
        // independently.
        this.credit_money = credit_money;
    }

    public double getRemain_credit_money() {
        return this.remain_credit_money;
    }

    public void setRemain_credit_money(double remain_credit_money) {
        this.remain_credit_money = remain_credit_money;
    }

    public int getIs_store_admin_user() {
        return this.is_store_admin_user;
    }

    public void setIs_store_admin_user(int is_store_admin_user) {
        // A plain assignment like every other setter; nothing here validates the value or notifies
        // anyone.
        this.is_store_admin_user = is_store_admin_user;
    }
}
