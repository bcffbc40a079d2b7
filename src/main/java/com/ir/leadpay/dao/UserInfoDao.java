/*
 * Maps UserInfo objects to and from rows of the SQLite table USER_INFO through greenDAO's
 * AbstractDao, which calls the overridden hooks here during inserts, updates and queries. Four
 * places describe the same 46 columns in the same order: Properties, the CREATE TABLE column list,
 * the 1-based bind indexes in both bindValues methods, and the 0-based cursor offsets in both
 * readEntity methods. A column that is added, removed or moved must be changed in all of them
 * together. Writes go from entity through bindValues into a statement, and reads go from a cursor
 * through readEntity into an entity. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity. Long and String fields map to nullable columns, while int and double
 * fields map to NOT NULL columns and are always bound.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
 * 用户信息，key 为自增的 key_id。列的顺序同 UserInfo 的全参构造（phone_mobile 在 sex 之后）。
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Matches the quoted table name inside the SQL in createTable and dropTable, which spell the
     * name out instead of using this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "USER_INFO";

    /** Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index. Key_id is the only property flagged true, and its boxed Long type lets an
         * unsaved entity carry null so that the database assigns the key.
         */
        public final static Property Key_id = new Property(0, Long.class, "key_id", true, "KEY_ID");
        /**
         * An int type here pairs with an INTEGER NOT NULL column, and bindValues always binds it,
         * writing 0 rather than NULL for a field left unset.
         */
        public final static Property User_id = new Property(1, int.class, "user_id", false, "USER_ID");
        /**
         * String properties pair with plain TEXT columns that accept NULL, and bindValues skips
         * them when the field is null.
         */
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Nick_name = new Property(4, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Sex = new Property(6, int.class, "sex", false, "SEX");
        /**
         * Ordinal 7 places phone_mobile between sex and pay_pwd, so bindValues writes it at index
         * 8 and readEntity reads it at offset + 7.
         */
        public final static Property Phone_mobile = new Property(7, String.class, "phone_mobile", false, "PHONE_MOBILE");
        public final static Property Pay_pwd = new Property(8, String.class, "pay_pwd", false, "PAY_PWD");
        /**
         * A double property pairs with a REAL NOT NULL column and goes through bindDouble on write
         * and getDouble on read.
         */
        public final static Property Card_total_money = new Property(9, double.class, "card_total_money", false, "CARD_TOTAL_MONEY");
        public final static Property Super_point = new Property(10, int.class, "super_point", false, "SUPER_POINT");
        public final static Property Remain_money = new Property(11, double.class, "remain_money", false, "REMAIN_MONEY");
        public final static Property Credit_point = new Property(12, double.class, "credit_point", false, "CREDIT_POINT");
        public final static Property Card_number = new Property(13, String.class, "card_number", false, "CARD_NUMBER");
        public final static Property Card_total_genral_point = new Property(14, int.class, "card_total_genral_point", false, "CARD_TOTAL_GENRAL_POINT");
        public final static Property Card_total_private_point = new Property(15, int.class, "card_total_private_point", false, "CARD_TOTAL_PRIVATE_POINT");
        public final static Property Coupon_number = new Property(16, int.class, "coupon_number", false, "COUPON_NUMBER");
        public final static Property Email = new Property(17, String.class, "email", false, "EMAIL");
        public final static Property Country = new Property(18, String.class, "country", false, "COUNTRY");
        public final static Property Province = new Property(19, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(20, String.class, "city", false, "CITY");
        public final static Property Area = new Property(21, String.class, "area", false, "AREA");
        public final static Property Id_card = new Property(22, String.class, "id_card", false, "ID_CARD");
        public final static Property Head_portrait = new Property(23, String.class, "head_portrait", false, "HEAD_PORTRAIT");
        public final static Property Card_type = new Property(24, String.class, "card_type", false, "CARD_TYPE");
        public final static Property Employee_no = new Property(25, String.class, "employee_no", false, "EMPLOYEE_NO");
        public final static Property Home_addr = new Property(26, String.class, "home_addr", false, "HOME_ADDR");
        /**
         * Id is an ordinary INTEGER NOT NULL column at ordinal 27, separate from the primary key
         * Key_id, and getKey, hasKey and readKey do not use it.
         */
        public final static Property Id = new Property(27, int.class, "id", false, "ID");
        public final static Property Invite_user_id = new Property(28, int.class, "invite_user_id", false, "INVITE_USER_ID");
        public final static Property Is_real_register = new Property(29, int.class, "is_real_register", false, "IS_REAL_REGISTER");
        public final static Property Issuing_authority = new Property(30, String.class, "issuing_authority", false, "ISSUING_AUTHORITY");
        public final static Property Nation = new Property(31, String.class, "nation", false, "NATION");
        public final static Property Professional = new Property(32, String.class, "professional", false, "PROFESSIONAL");
        public final static Property Register_ip = new Property(33, String.class, "register_ip", false, "REGISTER_IP");
        public final static Property Register_source = new Property(34, String.class, "register_source", false, "REGISTER_SOURCE");
        public final static Property Register_time = new Property(35, String.class, "register_time", false, "REGISTER_TIME");
        public final static Property Working_addr = new Property(36, String.class, "working_addr", false, "WORKING_ADDR");
        public final static Property Working_company = new Property(37, String.class, "working_company", false, "WORKING_COMPANY");
        public final static Property Working_depart = new Property(38, String.class, "working_depart", false, "WORKING_DEPART");
        public final static Property Working_entry_time = new Property(39, String.class, "working_entry_time", false, "WORKING_ENTRY_TIME");
        public final static Property Credit_level = new Property(40, String.class, "credit_level", false, "CREDIT_LEVEL");
        public final static Property Credit_content = new Property(41, String.class, "credit_content", false, "CREDIT_CONTENT");
        public final static Property Credit_grade = new Property(42, String.class, "credit_grade", false, "CREDIT_GRADE");
        public final static Property Credit_money = new Property(43, double.class, "credit_money", false, "CREDIT_MONEY");
        public final static Property Remain_credit_money = new Property(44, double.class, "remain_credit_money", false, "REMAIN_CREDIT_MONEY");
        /**
         * Ordinal 45 is the last of the 46 properties, so the highest bind index is 46 and the
         * highest cursor offset is offset + 45.
         */
        public final static Property Is_store_admin_user = new Property(45, int.class, "is_store_admin_user", false, "IS_STORE_ADMIN_USER");
    }


    /**
     * Hands the table configuration to AbstractDao without attaching a session.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also passes the session to the base class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL well formed. True gives CREATE TABLE IF
        // NOT EXISTS "USER_INFO" (..., which does nothing when the table already exists. False
        // gives CREATE TABLE "USER_INFO" (..., which makes SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order. Each NOT NULL column backs an int or double
        // field, and each TEXT column without a constraint backs a String field that may be stored
        // as NULL. KEY_ID declared as INTEGER PRIMARY KEY AUTOINCREMENT is an alias for SQLite's
        // rowid. When NULL is inserted there, SQLite picks a value larger than any key this table
        // has ever used, even after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"NAME\" TEXT," + // 3: name
                "\"NICK_NAME\" TEXT," + // 4: nick_name
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"SEX\" INTEGER NOT NULL ," + // 6: sex
                "\"PHONE_MOBILE\" TEXT," + // 7: phone_mobile
                "\"PAY_PWD\" TEXT," + // 8: pay_pwd
                "\"CARD_TOTAL_MONEY\" REAL NOT NULL ," + // 9: card_total_money
                "\"SUPER_POINT\" INTEGER NOT NULL ," + // 10: super_point
                "\"REMAIN_MONEY\" REAL NOT NULL ," + // 11: remain_money
                "\"CREDIT_POINT\" REAL NOT NULL ," + // 12: credit_point
                "\"CARD_NUMBER\" TEXT," + // 13: card_number
                "\"CARD_TOTAL_GENRAL_POINT\" INTEGER NOT NULL ," + // 14: card_total_genral_point
                "\"CARD_TOTAL_PRIVATE_POINT\" INTEGER NOT NULL ," + // 15: card_total_private_point
                "\"COUPON_NUMBER\" INTEGER NOT NULL ," + // 16: coupon_number
                "\"EMAIL\" TEXT," + // 17: email
                "\"COUNTRY\" TEXT," + // 18: country
                "\"PROVINCE\" TEXT," + // 19: province
                "\"CITY\" TEXT," + // 20: city
                "\"AREA\" TEXT," + // 21: area
                "\"ID_CARD\" TEXT," + // 22: id_card
                "\"HEAD_PORTRAIT\" TEXT," + // 23: head_portrait
                "\"CARD_TYPE\" TEXT," + // 24: card_type
                "\"EMPLOYEE_NO\" TEXT," + // 25: employee_no
                "\"HOME_ADDR\" TEXT," + // 26: home_addr
                "\"ID\" INTEGER NOT NULL ," + // 27: id
                "\"INVITE_USER_ID\" INTEGER NOT NULL ," + // 28: invite_user_id
                "\"IS_REAL_REGISTER\" INTEGER NOT NULL ," + // 29: is_real_register
                "\"ISSUING_AUTHORITY\" TEXT," + // 30: issuing_authority
                "\"NATION\" TEXT," + // 31: nation
                "\"PROFESSIONAL\" TEXT," + // 32: professional
                "\"REGISTER_IP\" TEXT," + // 33: register_ip
                "\"REGISTER_SOURCE\" TEXT," + // 34: register_source
                "\"REGISTER_TIME\" TEXT," + // 35: register_time
                "\"WORKING_ADDR\" TEXT," + // 36: working_addr
                "\"WORKING_COMPANY\" TEXT," + // 37: working_company
                "\"WORKING_DEPART\" TEXT," + // 38: working_depart
                "\"WORKING_ENTRY_TIME\" TEXT," + // 39: working_entry_time
                "\"CREDIT_LEVEL\" TEXT," + // 40: credit_level
                "\"CREDIT_CONTENT\" TEXT," + // 41: credit_content
                "\"CREDIT_GRADE\" TEXT," + // 42: credit_grade
                "\"CREDIT_MONEY\" REAL NOT NULL ," + // 43: credit_money
                "\"REMAIN_CREDIT_MONEY\" REAL NOT NULL ," + // 44: remain_credit_money
                "\"IS_STORE_ADMIN_USER\" INTEGER NOT NULL );"); // 45: is_store_admin_user
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // True gives DROP TABLE IF EXISTS "USER_INFO", which is a no-op when the table is missing.
        // False gives DROP TABLE "USER_INFO", which makes SQLite raise an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // clearBindings resets every parameter to NULL. The null checks below leave parameters
        // unbound, so without this reset a statement reused for a second entity would keep the
        // first entity's strings in those slots.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 as NULL, and on insert SQLite then assigns KEY_ID itself.
        // A non-null key is written exactly as given.
        Long key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindLong(1, key_id);
        }
        // SQLite bind indexes start at 1, so each index is the Property ordinal plus one. For
        // example, user_id has ordinal 1 and is bound at index 2.
        stmt.bindLong(2, entity.getUser_id());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        // sex is a primitive, so it is bound on every call with no null check, matching its NOT
        // NULL column.
        stmt.bindLong(7, entity.getSex());
 
        String phone_mobile = entity.getPhone_mobile();
        if (phone_mobile != null) {
            stmt.bindString(8, phone_mobile);
        }
 
        String pay_pwd = entity.getPay_pwd();
        if (pay_pwd != null) {
            stmt.bindString(9, pay_pwd);
        }
        // Indexes 10 to 13 mix bindDouble and bindLong to follow the REAL and INTEGER declarations
        // of those four columns. Swapping the calls would store the value with the other column
        // affinity.
        stmt.bindDouble(10, entity.getCard_total_money());
        stmt.bindLong(11, entity.getSuper_point());
        stmt.bindDouble(12, entity.getRemain_money());
        stmt.bindDouble(13, entity.getCredit_point());
 
        String card_number = entity.getCard_number();
        if (card_number != null) {
            stmt.bindString(14, card_number);
        }
        stmt.bindLong(15, entity.getCard_total_genral_point());
        stmt.bindLong(16, entity.getCard_total_private_point());
        stmt.bindLong(17, entity.getCoupon_number());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(18, email);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(19, country);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(20, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(21, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(22, area);
        }
 
        String id_card = entity.getId_card();
        if (id_card != null) {
            stmt.bindString(23, id_card);
        }
 
        String head_portrait = entity.getHead_portrait();
        if (head_portrait != null) {
            stmt.bindString(24, head_portrait);
        }
 
        String card_type = entity.getCard_type();
        if (card_type != null) {
            stmt.bindString(25, card_type);
        }
 
        String employee_no = entity.getEmployee_no();
        if (employee_no != null) {
            stmt.bindString(26, employee_no);
        }
 
        String home_addr = entity.getHome_addr();
        if (home_addr != null) {
            stmt.bindString(27, home_addr);
        }
        // Index 28 carries the Id property (ordinal 27), not the primary key, which is always at
        // index 1.
        stmt.bindLong(28, entity.getId());
        stmt.bindLong(29, entity.getInvite_user_id());
        stmt.bindLong(30, entity.getIs_real_register());
 
        String issuing_authority = entity.getIssuing_authority();
        if (issuing_authority != null) {
            stmt.bindString(31, issuing_authority);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(32, nation);
        }
 
        String professional = entity.getProfessional();
        if (professional != null) {
            stmt.bindString(33, professional);
        }
 
        String register_ip = entity.getRegister_ip();
        if (register_ip != null) {
            stmt.bindString(34, register_ip);
        }
 
        String register_source = entity.getRegister_source();
        if (register_source != null) {
            stmt.bindString(35, register_source);
        }
 
        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(36, register_time);
        }
 
        String working_addr = entity.getWorking_addr();
        if (working_addr != null) {
            stmt.bindString(37, working_addr);
        }
 
        String working_company = entity.getWorking_company();
        if (working_company != null) {
            stmt.bindString(38, working_company);
        }
 
        String working_depart = entity.getWorking_depart();
        if (working_depart != null) {
            stmt.bindString(39, working_depart);
        }
 
        String working_entry_time = entity.getWorking_entry_time();
        if (working_entry_time != null) {
            stmt.bindString(40, working_entry_time);
        }
 
        String credit_level = entity.getCredit_level();
        if (credit_level != null) {
            stmt.bindString(41, credit_level);
        }
 
        String credit_content = entity.getCredit_content();
        if (credit_content != null) {
            stmt.bindString(42, credit_content);
        }
 
        String credit_grade = entity.getCredit_grade();
        if (credit_grade != null) {
            stmt.bindString(43, credit_grade);
        }
        // The two money fields at indexes 44 and 45 are doubles and are written unconditionally,
        // so 0.0 is stored when the fields were never set.
        stmt.bindDouble(44, entity.getCredit_money());
        stmt.bindDouble(45, entity.getRemain_credit_money());
        // Index 46 is the final parameter, for IS_STORE_ADMIN_USER at ordinal 45.
        stmt.bindLong(46, entity.getIs_store_admin_user());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Performs the same bindings as the DatabaseStatement overload, but against Android's
        // SQLiteStatement directly. The two methods must stay identical in index, type and order,
        // because the base class may call either one.
        stmt.clearBindings();
 
        Long key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindLong(1, key_id);
        }
        // As in the other overload, primitive fields skip the null check and always occupy their
        // slot.
        stmt.bindLong(2, entity.getUser_id());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        // sex is bound at index 7 and phone_mobile follows at index 8, matching the column order
        // in createTable.
        stmt.bindLong(7, entity.getSex());
 
        String phone_mobile = entity.getPhone_mobile();
        if (phone_mobile != null) {
            stmt.bindString(8, phone_mobile);
        }
 
        String pay_pwd = entity.getPay_pwd();
        if (pay_pwd != null) {
            stmt.bindString(9, pay_pwd);
        }
        stmt.bindDouble(10, entity.getCard_total_money());
        stmt.bindLong(11, entity.getSuper_point());
        stmt.bindDouble(12, entity.getRemain_money());
        stmt.bindDouble(13, entity.getCredit_point());
 
        String card_number = entity.getCard_number();
        if (card_number != null) {
            stmt.bindString(14, card_number);
        }
        stmt.bindLong(15, entity.getCard_total_genral_point());
        stmt.bindLong(16, entity.getCard_total_private_point());
        stmt.bindLong(17, entity.getCoupon_number());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(18, email);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(19, country);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(20, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(21, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(22, area);
        }
 
        String id_card = entity.getId_card();
        if (id_card != null) {
            stmt.bindString(23, id_card);
        }
 
        String head_portrait = entity.getHead_portrait();
        if (head_portrait != null) {
            stmt.bindString(24, head_portrait);
        }
 
        String card_type = entity.getCard_type();
        if (card_type != null) {
            stmt.bindString(25, card_type);
        }
 
        String employee_no = entity.getEmployee_no();
        if (employee_no != null) {
            stmt.bindString(26, employee_no);
        }
 
        String home_addr = entity.getHome_addr();
        if (home_addr != null) {
            stmt.bindString(27, home_addr);
        }
        // Index 28 is again the Id property, not the key.
        stmt.bindLong(28, entity.getId());
        stmt.bindLong(29, entity.getInvite_user_id());
        stmt.bindLong(30, entity.getIs_real_register());
 
        String issuing_authority = entity.getIssuing_authority();
        if (issuing_authority != null) {
            stmt.bindString(31, issuing_authority);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(32, nation);
        }
 
        String professional = entity.getProfessional();
        if (professional != null) {
            stmt.bindString(33, professional);
        }
 
        String register_ip = entity.getRegister_ip();
        if (register_ip != null) {
            stmt.bindString(34, register_ip);
        }
 
        String register_source = entity.getRegister_source();
        if (register_source != null) {
            stmt.bindString(35, register_source);
        }
 
        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(36, register_time);
        }
 
        String working_addr = entity.getWorking_addr();
        if (working_addr != null) {
            stmt.bindString(37, working_addr);
        }
 
        String working_company = entity.getWorking_company();
        if (working_company != null) {
            stmt.bindString(38, working_company);
        }
 
        String working_depart = entity.getWorking_depart();
        if (working_depart != null) {
            stmt.bindString(39, working_depart);
        }
 
        String working_entry_time = entity.getWorking_entry_time();
        if (working_entry_time != null) {
            stmt.bindString(40, working_entry_time);
        }
 
        String credit_level = entity.getCredit_level();
        if (credit_level != null) {
            stmt.bindString(41, credit_level);
        }
 
        String credit_content = entity.getCredit_content();
        if (credit_content != null) {
            stmt.bindString(42, credit_content);
        }
 
        String credit_grade = entity.getCredit_grade();
        if (credit_grade != null) {
            stmt.bindString(43, credit_grade);
        }
        stmt.bindDouble(44, entity.getCredit_money());
        stmt.bindDouble(45, entity.getRemain_credit_money());
        // As in the other overload, index 46 closes the parameter list.
        stmt.bindLong(46, entity.getIs_store_admin_user());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0. A NULL
        // there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Values are passed by position to the UserInfo constructor, so their order must match its
        // parameter list. Swapping two neighbouring String arguments would still compile but would
        // store each value in the other's field. offset marks where this entity's columns begin in
        // the row, so the same code can read a block that follows other columns in a joined query.
        // Columns read without isNull are exactly the NOT NULL ones.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key_id
            cursor.getInt(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.getInt(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone_mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pay_pwd
            cursor.getDouble(offset + 9), // card_total_money
            cursor.getInt(offset + 10), // super_point
            cursor.getDouble(offset + 11), // remain_money
            cursor.getDouble(offset + 12), // credit_point
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // card_number
            cursor.getInt(offset + 14), // card_total_genral_point
            cursor.getInt(offset + 15), // card_total_private_point
            cursor.getInt(offset + 16), // coupon_number
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // email
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // country
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // province
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // city
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // area
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // id_card
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // head_portrait
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // card_type
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // employee_no
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // home_addr
            cursor.getInt(offset + 27), // id
            cursor.getInt(offset + 28), // invite_user_id
            cursor.getInt(offset + 29), // is_real_register
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // issuing_authority
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // nation
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // professional
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // register_ip
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // register_source
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // register_time
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // working_addr
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // working_company
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // working_depart
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // working_entry_time
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // credit_level
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // credit_content
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // credit_grade
            cursor.getDouble(offset + 43), // credit_money
            cursor.getDouble(offset + 44), // remain_credit_money
            cursor.getInt(offset + 45) // is_store_admin_user
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor form.
        // Every field is overwritten, including key_id, so nothing from the entity's earlier state
        // survives.
        entity.setKey_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getInt(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.getInt(offset + 6));
        entity.setPhone_mobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPay_pwd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCard_total_money(cursor.getDouble(offset + 9));
        entity.setSuper_point(cursor.getInt(offset + 10));
        entity.setRemain_money(cursor.getDouble(offset + 11));
        entity.setCredit_point(cursor.getDouble(offset + 12));
        entity.setCard_number(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCard_total_genral_point(cursor.getInt(offset + 14));
        entity.setCard_total_private_point(cursor.getInt(offset + 15));
        entity.setCoupon_number(cursor.getInt(offset + 16));
        entity.setEmail(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCountry(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProvince(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setArea(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setId_card(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHead_portrait(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCard_type(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEmployee_no(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHome_addr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Offset + 27 holds the ID column, read as an int into the Id property, not into the key.
        entity.setId(cursor.getInt(offset + 27));
        entity.setInvite_user_id(cursor.getInt(offset + 28));
        entity.setIs_real_register(cursor.getInt(offset + 29));
        entity.setIssuing_authority(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNation(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setProfessional(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRegister_ip(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRegister_source(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRegister_time(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setWorking_addr(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWorking_company(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWorking_depart(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setWorking_entry_time(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setCredit_level(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setCredit_content(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCredit_grade(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCredit_money(cursor.getDouble(offset + 43));
        entity.setRemain_credit_money(cursor.getDouble(offset + 44));
        // Offset + 45 is the last column of this entity's block, so any columns after it in the
        // cursor belong to other data.
        entity.setIs_store_admin_user(cursor.getInt(offset + 45));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and it equals the new key because
        // KEY_ID is an alias for the rowid. For example, an insert stored as row 12 sets key_id to
        // 12 and returns 12.
        entity.setKey_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields null rather than throwing. An entity that was never inserted and
        // never given a key also yields null.
        if(entity != null) {
            return entity.getKey_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this method dereferences entity and so expects a non-null argument. It is
        // true once key_id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getKey_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that UserInfo objects can be changed after creation.
        // updateKeyAfterInsert and the refill form of readEntity both depend on this, since they
        // call setters on an existing entity.
        return true;
    }
    
}
