/*
 * Maps MemberInfo objects to a 24-column SQLite table through greenDAO's AbstractDao, with no
 * primary key: the key type is Void and no column is declared PRIMARY KEY. Primitive fields (int
 * and double) become NOT NULL columns that are bound every time and read without a null check.
 * String fields are nullable and bound only when non-null. Because there is no key, readKey and
 * getKey return null, updateKeyAfterInsert discards the row id, and hasKey throws, so nothing here
 * lets the base class find a row by key. A field keeps one position: Property ordinal n, cursor
 * column offset+n and statement parameter n+1.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.MemberInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MEMBER_INFO".
 * 会员信息。MemberInfo 没有 Long 主键，所以表没有 key（Void），行只插入不按 key 查。
*/
public class MemberInfoDao extends AbstractDao<MemberInfo, Void> {

    /**
     * createTable and dropTable repeat the quoted table name as a literal, so a rename has to
     * change the constant and both statements.
     */
    public static final String TABLENAME = "MEMBER_INFO";

    /** Properties of entity MemberInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Every property passes false as its primary-key flag, including user_id and id, so both
         * are ordinary INTEGER columns. Nothing in this table makes their values unique.
         */
        public final static Property User_id = new Property(0, int.class, "user_id", false, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Store = new Property(3, int.class, "store", false, "STORE");
        public final static Property Phone_mobile = new Property(4, String.class, "phone_mobile", false, "PHONE_MOBILE");
        public final static Property Card_name = new Property(5, String.class, "card_name", false, "CARD_NAME");
        public final static Property Card_type_id = new Property(6, int.class, "card_type_id", false, "CARD_TYPE_ID");
        public final static Property Card_level = new Property(7, int.class, "card_level", false, "CARD_LEVEL");
        public final static Property Card_logo = new Property(8, String.class, "card_logo", false, "CARD_LOGO");
        public final static Property Card_img = new Property(9, String.class, "card_img", false, "CARD_IMG");
        public final static Property Card_background = new Property(10, String.class, "card_background", false, "CARD_BACKGROUND");
        public final static Property Card_banner = new Property(11, String.class, "card_banner", false, "CARD_BANNER");
        public final static Property Card_circle_img = new Property(12, String.class, "card_circle_img", false, "CARD_CIRCLE_IMG");
        public final static Property Store_card_no = new Property(13, String.class, "store_card_no", false, "STORE_CARD_NO");
        public final static Property Card_no = new Property(14, String.class, "card_no", false, "CARD_NO");
        public final static Property Register_time = new Property(15, int.class, "register_time", false, "REGISTER_TIME");
        /**
         * Money amounts are Java doubles stored in REAL columns, so they are kept as binary
         * floating-point values, not exact decimals.
         */
        public final static Property Remain_money = new Property(16, double.class, "remain_money", false, "REMAIN_MONEY");
        public final static Property Fronze_money = new Property(17, double.class, "fronze_money", false, "FRONZE_MONEY");
        public final static Property Private_integral = new Property(18, int.class, "private_integral", false, "PRIVATE_INTEGRAL");
        public final static Property General_integral = new Property(19, int.class, "general_integral", false, "GENERAL_INTEGRAL");
        public final static Property Last_update_time = new Property(20, int.class, "last_update_time", false, "LAST_UPDATE_TIME");
        public final static Property Path = new Property(21, String.class, "path", false, "PATH");
        public final static Property Id_card = new Property(22, String.class, "id_card", false, "ID_CARD");
        public final static Property Discount = new Property(23, double.class, "discount", false, "DISCOUNT");
    }


    public MemberInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MemberInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so it does nothing if
        // MEMBER_INFO is already there instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is on exactly those columns whose Property type is int or double. The TEXT
        // columns accept NULL because their fields are Strings.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_INFO\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: user_id
                "\"NAME\" TEXT," + // 1: name
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"STORE\" INTEGER NOT NULL ," + // 3: store
                "\"PHONE_MOBILE\" TEXT," + // 4: phone_mobile
                "\"CARD_NAME\" TEXT," + // 5: card_name
                "\"CARD_TYPE_ID\" INTEGER NOT NULL ," + // 6: card_type_id
                "\"CARD_LEVEL\" INTEGER NOT NULL ," + // 7: card_level
                "\"CARD_LOGO\" TEXT," + // 8: card_logo
                "\"CARD_IMG\" TEXT," + // 9: card_img
                "\"CARD_BACKGROUND\" TEXT," + // 10: card_background
                "\"CARD_BANNER\" TEXT," + // 11: card_banner
                "\"CARD_CIRCLE_IMG\" TEXT," + // 12: card_circle_img
                "\"STORE_CARD_NO\" TEXT," + // 13: store_card_no
                "\"CARD_NO\" TEXT," + // 14: card_no
                "\"REGISTER_TIME\" INTEGER NOT NULL ," + // 15: register_time
                "\"REMAIN_MONEY\" REAL NOT NULL ," + // 16: remain_money
                "\"FRONZE_MONEY\" REAL NOT NULL ," + // 17: fronze_money
                "\"PRIVATE_INTEGRAL\" INTEGER NOT NULL ," + // 18: private_integral
                "\"GENERAL_INTEGRAL\" INTEGER NOT NULL ," + // 19: general_integral
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 20: last_update_time
                "\"PATH\" TEXT," + // 21: path
                "\"ID_CARD\" TEXT," + // 22: id_card
                "\"DISCOUNT\" REAL NOT NULL );"); // 23: discount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberInfo entity) {
        // Null String fields are skipped, not bound, so the statement is cleared first and those
        // parameters hold NULL rather than a value left from an earlier entity.
        stmt.clearBindings();
        // Primitive getters cannot return null, so this value is bound every time. Whatever the
        // getter yields, including 0, is stored, which also keeps the NOT NULL column satisfied.
        stmt.bindLong(1, entity.getUser_id());
 
        String name = entity.getName();
        // A null name leaves parameter 2 as NULL, which the nullable NAME column accepts.
        if (name != null) {
            stmt.bindString(2, name);
        }
        // id is an ordinary column at parameter 3 (ordinal 2). Nothing generates it, so the
        // entity's value is stored as it is.
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getStore());
 
        String phone_mobile = entity.getPhone_mobile();
        if (phone_mobile != null) {
            stmt.bindString(5, phone_mobile);
        }
 
        String card_name = entity.getCard_name();
        if (card_name != null) {
            stmt.bindString(6, card_name);
        }
        stmt.bindLong(7, entity.getCard_type_id());
        stmt.bindLong(8, entity.getCard_level());
 
        String card_logo = entity.getCard_logo();
        if (card_logo != null) {
            stmt.bindString(9, card_logo);
        }
 
        String card_img = entity.getCard_img();
        if (card_img != null) {
            stmt.bindString(10, card_img);
        }
 
        String card_background = entity.getCard_background();
        if (card_background != null) {
            stmt.bindString(11, card_background);
        }
 
        String card_banner = entity.getCard_banner();
        if (card_banner != null) {
            stmt.bindString(12, card_banner);
        }
 
        String card_circle_img = entity.getCard_circle_img();
        if (card_circle_img != null) {
            stmt.bindString(13, card_circle_img);
        }
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(14, store_card_no);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(15, card_no);
        }
        stmt.bindLong(16, entity.getRegister_time());
        // The two money fields go through bindDouble into REAL columns. Ordinals 16 and 17 land at
        // parameters 17 and 18.
        stmt.bindDouble(17, entity.getRemain_money());
        stmt.bindDouble(18, entity.getFronze_money());
        stmt.bindLong(19, entity.getPrivate_integral());
        stmt.bindLong(20, entity.getGeneral_integral());
        stmt.bindLong(21, entity.getLast_update_time());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(22, path);
        }
 
        String id_card = entity.getId_card();
        if (id_card != null) {
            stmt.bindString(23, id_card);
        }
        // The last parameter is 24, for ordinal 23, so the statement needs exactly 24 placeholders
        // to match the 24 columns of createTable.
        stmt.bindDouble(24, entity.getDiscount());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberInfo entity) {
        // This overload binds the same values in the same order to Android's SQLiteStatement, and
        // the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getStore());
 
        String phone_mobile = entity.getPhone_mobile();
        if (phone_mobile != null) {
            stmt.bindString(5, phone_mobile);
        }
 
        String card_name = entity.getCard_name();
        if (card_name != null) {
            stmt.bindString(6, card_name);
        }
        stmt.bindLong(7, entity.getCard_type_id());
        stmt.bindLong(8, entity.getCard_level());
 
        String card_logo = entity.getCard_logo();
        if (card_logo != null) {
            stmt.bindString(9, card_logo);
        }
 
        String card_img = entity.getCard_img();
        if (card_img != null) {
            stmt.bindString(10, card_img);
        }
 
        String card_background = entity.getCard_background();
        if (card_background != null) {
            stmt.bindString(11, card_background);
        }
 
        String card_banner = entity.getCard_banner();
        if (card_banner != null) {
            stmt.bindString(12, card_banner);
        }
 
        String card_circle_img = entity.getCard_circle_img();
        if (card_circle_img != null) {
            stmt.bindString(13, card_circle_img);
        }
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(14, store_card_no);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(15, card_no);
        }
        stmt.bindLong(16, entity.getRegister_time());
        stmt.bindDouble(17, entity.getRemain_money());
        stmt.bindDouble(18, entity.getFronze_money());
        stmt.bindLong(19, entity.getPrivate_integral());
        stmt.bindLong(20, entity.getGeneral_integral());
        stmt.bindLong(21, entity.getLast_update_time());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(22, path);
        }
 
        String id_card = entity.getId_card();
        if (id_card != null) {
            stmt.bindString(23, id_card);
        }
        stmt.bindDouble(24, entity.getDiscount());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null whatever the row holds, because the table has no key column.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MemberInfo readEntity(Cursor cursor, int offset) {
        // The int and double columns are read with getInt and getDouble without an isNull check,
        // relying on their NOT NULL constraint. Only the String columns turn NULL into null.
        MemberInfo entity = new MemberInfo( //
            cursor.getInt(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // id
            cursor.getInt(offset + 3), // store
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone_mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // card_name
            cursor.getInt(offset + 6), // card_type_id
            cursor.getInt(offset + 7), // card_level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // card_logo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // card_img
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // card_background
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // card_banner
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // card_circle_img
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // store_card_no
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // card_no
            cursor.getInt(offset + 15), // register_time
            cursor.getDouble(offset + 16), // remain_money
            cursor.getDouble(offset + 17), // fronze_money
            cursor.getInt(offset + 18), // private_integral
            cursor.getInt(offset + 19), // general_integral
            cursor.getInt(offset + 20), // last_update_time
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // path
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // id_card
            cursor.getDouble(offset + 23) // discount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberInfo entity, int offset) {
        // Overwrites every field of an existing instance from the row at offset, with the same
        // column mapping as the constructor-based readEntity.
        entity.setUser_id(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setStore(cursor.getInt(offset + 3));
        entity.setPhone_mobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCard_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCard_type_id(cursor.getInt(offset + 6));
        entity.setCard_level(cursor.getInt(offset + 7));
        entity.setCard_logo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCard_img(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCard_background(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCard_banner(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCard_circle_img(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStore_card_no(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCard_no(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRegister_time(cursor.getInt(offset + 15));
        entity.setRemain_money(cursor.getDouble(offset + 16));
        entity.setFronze_money(cursor.getDouble(offset + 17));
        entity.setPrivate_integral(cursor.getInt(offset + 18));
        entity.setGeneral_integral(cursor.getInt(offset + 19));
        entity.setLast_update_time(cursor.getInt(offset + 20));
        entity.setPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setId_card(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // discount is the last column, ordinal 23, read from offset+23 to match parameter 24 in
        // bindValues.
        entity.setDiscount(cursor.getDouble(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MemberInfo entity, long rowId) {
        // Non pk entity
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MemberInfo entity) {
        // Returns null even for a non-null entity, so members cannot be told apart by key. The
        // rowId handed to updateKeyAfterInsert is likewise not stored anywhere.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MemberInfo entity) {
        // 没有主键，无从判断
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
