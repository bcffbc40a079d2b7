/*
 * Maps VipCardInfo objects to rows of the VIP_CARD_INFO SQLite table through greenDAO's
 * AbstractDao, which calls the hooks below when it inserts, updates, loads and deletes entities.
 * Column order is set in several places that must agree: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based statement parameters in both bindValues methods and the cursor offsets
 * in both readEntity methods. Adding, removing or moving a field means changing all of them
 * together. The Long id in column _id is the key. A row inserted with a null id gets its id from
 * SQLite, and updateKeyAfterInsert writes that id back into the object.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIP_CARD_INFO".
 * 会员卡信息，key 为自增的 id（列 "_id"）。
*/
public class VipCardInfoDao extends AbstractDao<VipCardInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since queries built from
     * this constant and the DDL refer to the same table.
     */
    public static final String TABLENAME = "VIP_CARD_INFO";

    /** Properties of entity VipCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor offset within this
         * entity's columns; its statement parameter index is the ordinal plus one. Only Id is
         * marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Card_name = new Property(1, String.class, "card_name", false, "CARD_NAME");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Card_level = new Property(3, String.class, "card_level", false, "CARD_LEVEL");
        public final static Property Card_logo = new Property(4, String.class, "card_logo", false, "CARD_LOGO");
        public final static Property Card_banner = new Property(5, String.class, "card_banner", false, "CARD_BANNER");
        public final static Property Card_img = new Property(6, String.class, "card_img", false, "CARD_IMG");
        public final static Property Card_background = new Property(7, String.class, "card_background", false, "CARD_BACKGROUND");
        /**
         * Properties with primitive Java types (store, private_integral, cash_back, reg_point) map
         * to NOT NULL columns, and the String and Long ones map to nullable columns.
         */
        public final static Property Store = new Property(8, int.class, "store", false, "STORE");
        public final static Property Store_card_no = new Property(9, String.class, "store_card_no", false, "STORE_CARD_NO");
        public final static Property Card_no = new Property(10, String.class, "card_no", false, "CARD_NO");
        public final static Property Remain_money = new Property(11, String.class, "remain_money", false, "REMAIN_MONEY");
        public final static Property Private_integral = new Property(12, int.class, "private_integral", false, "PRIVATE_INTEGRAL");
        public final static Property Discount = new Property(13, String.class, "discount", false, "DISCOUNT");
        /**
         * A Java float stored in a REAL column; it is written with bindDouble and read back with
         * getFloat, so it goes through double and back to float.
         */
        public final static Property Cash_back = new Property(14, float.class, "cash_back", false, "CASH_BACK");
        public final static Property Reg_point = new Property(15, int.class, "reg_point", false, "REG_POINT");
        public final static Property Company_tel = new Property(16, String.class, "company_tel", false, "COMPANY_TEL");
        public final static Property Actual_address = new Property(17, String.class, "actual_address", false, "ACTUAL_ADDRESS");
        public final static Property Gps_x = new Property(18, String.class, "gps_x", false, "GPS_X");
        public final static Property Gps_y = new Property(19, String.class, "gps_y", false, "GPS_Y");
        public final static Property Default_color = new Property(20, String.class, "default_color", false, "DEFAULT_COLOR");
        public final static Property Store_logo = new Property(21, String.class, "store_logo", false, "STORE_LOGO");
    }


    /**
     * Builds the DAO without a session; the other constructor passes the DaoSession on to
     * AbstractDao as well.
     */
    public VipCardInfoDao(DaoConfig config) {
        super(config);
    }
    
    public VipCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists instead
        // of failing, so startup code can call this on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign a new key whenever the id is bound as NULL. The
        // four NOT NULL columns are the ones bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_CARD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARD_NAME\" TEXT," + // 1: card_name
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"CARD_LEVEL\" TEXT," + // 3: card_level
                "\"CARD_LOGO\" TEXT," + // 4: card_logo
                "\"CARD_BANNER\" TEXT," + // 5: card_banner
                "\"CARD_IMG\" TEXT," + // 6: card_img
                "\"CARD_BACKGROUND\" TEXT," + // 7: card_background
                "\"STORE\" INTEGER NOT NULL ," + // 8: store
                "\"STORE_CARD_NO\" TEXT," + // 9: store_card_no
                "\"CARD_NO\" TEXT," + // 10: card_no
                "\"REMAIN_MONEY\" TEXT," + // 11: remain_money
                "\"PRIVATE_INTEGRAL\" INTEGER NOT NULL ," + // 12: private_integral
                "\"DISCOUNT\" TEXT," + // 13: discount
                "\"CASH_BACK\" REAL NOT NULL ," + // 14: cash_back
                "\"REG_POINT\" INTEGER NOT NULL ," + // 15: reg_point
                "\"COMPANY_TEL\" TEXT," + // 16: company_tel
                "\"ACTUAL_ADDRESS\" TEXT," + // 17: actual_address
                "\"GPS_X\" TEXT," + // 18: gps_x
                "\"GPS_Y\" TEXT," + // 19: gps_y
                "\"DEFAULT_COLOR\" TEXT," + // 20: default_color
                "\"STORE_LOGO\" TEXT);"); // 21: store_logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_CARD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VipCardInfo entity) {
        // The compiled statement is reused across entities, and null fields are skipped rather
        // than bound. Clearing first makes every skipped parameter NULL instead of a value left
        // from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert gets a new key from AUTOINCREMENT. For
        // example, a new card with id null is stored, and updateKeyAfterInsert then sets its id to
        // the new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_name = entity.getCard_name();
        if (card_name != null) {
            stmt.bindString(2, card_name);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String card_level = entity.getCard_level();
        if (card_level != null) {
            stmt.bindString(4, card_level);
        }
 
        String card_logo = entity.getCard_logo();
        if (card_logo != null) {
            stmt.bindString(5, card_logo);
        }
 
        String card_banner = entity.getCard_banner();
        if (card_banner != null) {
            stmt.bindString(6, card_banner);
        }
 
        String card_img = entity.getCard_img();
        if (card_img != null) {
            stmt.bindString(7, card_img);
        }
 
        String card_background = entity.getCard_background();
        if (card_background != null) {
            stmt.bindString(8, card_background);
        }
        // Primitive fields are bound with no null check because they cannot be null and their
        // columns are NOT NULL. For example, store has ordinal 8 and goes to parameter 9.
        stmt.bindLong(9, entity.getStore());
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(10, store_card_no);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(11, card_no);
        }
 
        String remain_money = entity.getRemain_money();
        if (remain_money != null) {
            stmt.bindString(12, remain_money);
        }
        stmt.bindLong(13, entity.getPrivate_integral());
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(14, discount);
        }
        // The float cash_back widens to double for binding; parameters 15 and 16 correspond to
        // ordinals 14 and 15.
        stmt.bindDouble(15, entity.getCash_back());
        stmt.bindLong(16, entity.getReg_point());
 
        String company_tel = entity.getCompany_tel();
        if (company_tel != null) {
            stmt.bindString(17, company_tel);
        }
 
        String actual_address = entity.getActual_address();
        if (actual_address != null) {
            stmt.bindString(18, actual_address);
        }
 
        String gps_x = entity.getGps_x();
        if (gps_x != null) {
            stmt.bindString(19, gps_x);
        }
 
        String gps_y = entity.getGps_y();
        if (gps_y != null) {
            stmt.bindString(20, gps_y);
        }
 
        String default_color = entity.getDefault_color();
        if (default_color != null) {
            stmt.bindString(21, default_color);
        }
 
        String store_logo = entity.getStore_logo();
        if (store_logo != null) {
            stmt.bindString(22, store_logo);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VipCardInfo entity) {
        // Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement
        // directly. The parameter indexes in the two methods must stay the same.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_name = entity.getCard_name();
        if (card_name != null) {
            stmt.bindString(2, card_name);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String card_level = entity.getCard_level();
        if (card_level != null) {
            stmt.bindString(4, card_level);
        }
 
        String card_logo = entity.getCard_logo();
        if (card_logo != null) {
            stmt.bindString(5, card_logo);
        }
 
        String card_banner = entity.getCard_banner();
        if (card_banner != null) {
            stmt.bindString(6, card_banner);
        }
 
        String card_img = entity.getCard_img();
        if (card_img != null) {
            stmt.bindString(7, card_img);
        }
 
        String card_background = entity.getCard_background();
        if (card_background != null) {
            stmt.bindString(8, card_background);
        }
        stmt.bindLong(9, entity.getStore());
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(10, store_card_no);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(11, card_no);
        }
 
        String remain_money = entity.getRemain_money();
        if (remain_money != null) {
            stmt.bindString(12, remain_money);
        }
        stmt.bindLong(13, entity.getPrivate_integral());
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(14, discount);
        }
        stmt.bindDouble(15, entity.getCash_back());
        stmt.bindLong(16, entity.getReg_point());
 
        String company_tel = entity.getCompany_tel();
        if (company_tel != null) {
            stmt.bindString(17, company_tel);
        }
 
        String actual_address = entity.getActual_address();
        if (actual_address != null) {
            stmt.bindString(18, actual_address);
        }
 
        String gps_x = entity.getGps_x();
        if (gps_x != null) {
            stmt.bindString(19, gps_x);
        }
 
        String gps_y = entity.getGps_y();
        if (gps_y != null) {
            stmt.bindString(20, gps_y);
        }
 
        String default_color = entity.getDefault_color();
        if (default_color != null) {
            stmt.bindString(21, default_color);
        }
 
        String store_logo = entity.getStore_logo();
        if (store_logo != null) {
            stmt.bindString(22, store_logo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is not always 0
        // when a query returns several entities' columns side by side. The key is column offset +
        // 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VipCardInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing values to the constructor in ordinal
        // order. Nullable columns become null when the cell is NULL, and the NOT NULL primitive
        // columns are read directly with getInt or getFloat.
        VipCardInfo entity = new VipCardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // card_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // card_level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // card_logo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // card_banner
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // card_img
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // card_background
            cursor.getInt(offset + 8), // store
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // store_card_no
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // card_no
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remain_money
            cursor.getInt(offset + 12), // private_integral
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // discount
            cursor.getFloat(offset + 14), // cash_back
            cursor.getInt(offset + 15), // reg_point
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // company_tel
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // actual_address
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // gps_x
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // gps_y
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // default_color
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // store_logo
        );
        // The returned object is new on each call; to refill an existing object instead, use the
        // three-argument readEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VipCardInfo entity, int offset) {
        // Overwrites every field of the given object from the row, setting String fields to null
        // when their cell is NULL, so no earlier value survives. It uses the same offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCard_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCard_level(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCard_logo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCard_banner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCard_img(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCard_background(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check on the primitive columns; they are declared NOT NULL in createTable.
        entity.setStore(cursor.getInt(offset + 8));
        entity.setStore_card_no(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCard_no(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemain_money(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrivate_integral(cursor.getInt(offset + 12));
        entity.setDiscount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCash_back(cursor.getFloat(offset + 14));
        entity.setReg_point(cursor.getInt(offset + 15));
        entity.setCompany_tel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActual_address(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGps_x(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGps_y(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDefault_color(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStore_logo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VipCardInfo entity, long rowId) {
        // Takes the rowid that SQLite returned for the insert and stores it as the entity's id;
        // since _id is the INTEGER PRIMARY KEY, the rowid and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VipCardInfo entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VipCardInfo entity) {
        // Unlike getKey, this reads the id without checking the entity, so the caller must pass a
        // non-null entity. Having no id means the object has not been stored yet or was built
        // without one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be changed in place by
        // update and refresh operations.
        return true;
    }
    
}
