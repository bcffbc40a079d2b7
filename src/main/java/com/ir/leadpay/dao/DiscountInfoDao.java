/*
 * Maps DiscountInfo coupon objects to rows of the DISCOUNT_INFO SQLite table for greenDAO.
 * Properties fixes each field's ordinal, and createTable lists the columns in that order.
 * bindValues writes each field to statement parameter ordinal + 1, and readEntity reads cursor
 * column offset + ordinal. All four must keep one column order. A null _id is left unbound so
 * SQLite assigns it, and updateKeyAfterInsert copies the new id back. Every field but
 * can_use_with_card is a nullable String; that one is a non-null int.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISCOUNT_INFO".
 * 优惠券，key 为自增的 id（列 "_id"）。
*/
public class DiscountInfoDao extends AbstractDao<DiscountInfo, Long> {

    /**
     * Same name the create and drop statements embed literally; changing one without the others
     * points them at different tables.
     */
    public static final String TABLENAME = "DISCOUNT_INFO";

    /** Properties of entity DiscountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Coupon_name at ordinal 4 is read from offset + 4 and bound to parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Store = new Property(1, String.class, "store", false, "STORE");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Coupon_type_id = new Property(3, String.class, "coupon_type_id", false, "COUPON_TYPE_ID");
        public final static Property Coupon_name = new Property(4, String.class, "coupon_name", false, "COUPON_NAME");
        /**
         * Money is stored as TEXT, so ordering by this column compares strings and "10" sorts
         * before "9".
         */
        public final static Property Coupon_money = new Property(5, String.class, "coupon_money", false, "COUPON_MONEY");
        public final static Property Coupon_style = new Property(6, String.class, "coupon_style", false, "COUPON_STYLE");
        public final static Property Coupon_discount = new Property(7, String.class, "coupon_discount", false, "COUPON_DISCOUNT");
        public final static Property Coupon_condition_money = new Property(8, String.class, "coupon_condition_money", false, "COUPON_CONDITION_MONEY");
        public final static Property Coupon_logo = new Property(9, String.class, "coupon_logo", false, "COUPON_LOGO");
        public final static Property Coupon_img = new Property(10, String.class, "coupon_img", false, "COUPON_IMG");
        public final static Property Coupon_background = new Property(11, String.class, "coupon_background", false, "COUPON_BACKGROUND");
        public final static Property Coupon_banner = new Property(12, String.class, "coupon_banner", false, "COUPON_BANNER");
        public final static Property Coupon_circle_img = new Property(13, String.class, "coupon_circle_img", false, "COUPON_CIRCLE_IMG");
        public final static Property Coupon_sn = new Property(14, String.class, "coupon_sn", false, "COUPON_SN");
        /**
         * Times are TEXT as well; they compare in time order only when every value uses one
         * fixed-width format.
         */
        public final static Property Start_time = new Property(15, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(16, String.class, "end_time", false, "END_TIME");
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
        public final static Property Register_time = new Property(18, String.class, "register_time", false, "REGISTER_TIME");
        public final static Property Used_time = new Property(19, String.class, "used_time", false, "USED_TIME");
        public final static Property Default_color = new Property(20, String.class, "default_color", false, "DEFAULT_COLOR");
        /**
         * Primitive int with no null state: the column is NOT NULL and the value is bound and read
         * without a null check.
         */
        public final static Property Can_use_with_card = new Property(21, int.class, "can_use_with_card", false, "CAN_USE_WITH_CARD");
    }


    public DiscountInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DiscountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table as it is, including its old
        // columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinals; AUTOINCREMENT keeps SQLite from reusing the id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOUNT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORE\" TEXT," + // 1: store
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"COUPON_TYPE_ID\" TEXT," + // 3: coupon_type_id
                "\"COUPON_NAME\" TEXT," + // 4: coupon_name
                "\"COUPON_MONEY\" TEXT," + // 5: coupon_money
                "\"COUPON_STYLE\" TEXT," + // 6: coupon_style
                "\"COUPON_DISCOUNT\" TEXT," + // 7: coupon_discount
                "\"COUPON_CONDITION_MONEY\" TEXT," + // 8: coupon_condition_money
                "\"COUPON_LOGO\" TEXT," + // 9: coupon_logo
                "\"COUPON_IMG\" TEXT," + // 10: coupon_img
                "\"COUPON_BACKGROUND\" TEXT," + // 11: coupon_background
                "\"COUPON_BANNER\" TEXT," + // 12: coupon_banner
                "\"COUPON_CIRCLE_IMG\" TEXT," + // 13: coupon_circle_img
                "\"COUPON_SN\" TEXT," + // 14: coupon_sn
                "\"START_TIME\" TEXT," + // 15: start_time
                "\"END_TIME\" TEXT," + // 16: end_time
                "\"STATUS\" TEXT," + // 17: status
                "\"REGISTER_TIME\" TEXT," + // 18: register_time
                "\"USED_TIME\" TEXT," + // 19: used_time
                "\"DEFAULT_COLOR\" TEXT," + // 20: default_color
                "\"CAN_USE_WITH_CARD\" INTEGER NOT NULL );"); // 21: can_use_with_card
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the IF EXISTS form tolerates a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOUNT_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscountInfo entity) {
        // A statement can be reused for several entities; clearing resets every parameter to NULL,
        // so a field skipped below for being null does not keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the next auto-increment id on insert;
        // a set id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String store = entity.getStore();
        if (store != null) {
            // SQLite parameters count from 1, so store, at ordinal 1, binds to index 2; each
            // nullable string below binds this way only when non-null.
            stmt.bindString(2, store);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String coupon_type_id = entity.getCoupon_type_id();
        if (coupon_type_id != null) {
            stmt.bindString(4, coupon_type_id);
        }
 
        String coupon_name = entity.getCoupon_name();
        if (coupon_name != null) {
            stmt.bindString(5, coupon_name);
        }
 
        String coupon_money = entity.getCoupon_money();
        if (coupon_money != null) {
            stmt.bindString(6, coupon_money);
        }
 
        String coupon_style = entity.getCoupon_style();
        if (coupon_style != null) {
            stmt.bindString(7, coupon_style);
        }
 
        String coupon_discount = entity.getCoupon_discount();
        if (coupon_discount != null) {
            stmt.bindString(8, coupon_discount);
        }
 
        String coupon_condition_money = entity.getCoupon_condition_money();
        if (coupon_condition_money != null) {
            stmt.bindString(9, coupon_condition_money);
        }
 
        String coupon_logo = entity.getCoupon_logo();
        if (coupon_logo != null) {
            stmt.bindString(10, coupon_logo);
        }
 
        String coupon_img = entity.getCoupon_img();
        if (coupon_img != null) {
            stmt.bindString(11, coupon_img);
        }
 
        String coupon_background = entity.getCoupon_background();
        if (coupon_background != null) {
            stmt.bindString(12, coupon_background);
        }
 
        String coupon_banner = entity.getCoupon_banner();
        if (coupon_banner != null) {
            stmt.bindString(13, coupon_banner);
        }
 
        String coupon_circle_img = entity.getCoupon_circle_img();
        if (coupon_circle_img != null) {
            stmt.bindString(14, coupon_circle_img);
        }
 
        String coupon_sn = entity.getCoupon_sn();
        if (coupon_sn != null) {
            stmt.bindString(15, coupon_sn);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(16, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(17, end_time);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(18, status);
        }
 
        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(19, register_time);
        }
 
        String used_time = entity.getUsed_time();
        if (used_time != null) {
            stmt.bindString(20, used_time);
        }
 
        String default_color = entity.getDefault_color();
        if (default_color != null) {
            stmt.bindString(21, default_color);
        }
        // Always bound, since the int cannot be null and the column rejects NULL.
        stmt.bindLong(22, entity.getCan_use_with_card());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscountInfo entity) {
        // Same bindings as the DatabaseStatement overload but for a raw SQLiteStatement; a column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(2, store);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String coupon_type_id = entity.getCoupon_type_id();
        if (coupon_type_id != null) {
            stmt.bindString(4, coupon_type_id);
        }
 
        String coupon_name = entity.getCoupon_name();
        if (coupon_name != null) {
            stmt.bindString(5, coupon_name);
        }
 
        String coupon_money = entity.getCoupon_money();
        if (coupon_money != null) {
            stmt.bindString(6, coupon_money);
        }
 
        String coupon_style = entity.getCoupon_style();
        if (coupon_style != null) {
            stmt.bindString(7, coupon_style);
        }
 
        String coupon_discount = entity.getCoupon_discount();
        if (coupon_discount != null) {
            stmt.bindString(8, coupon_discount);
        }
 
        String coupon_condition_money = entity.getCoupon_condition_money();
        if (coupon_condition_money != null) {
            stmt.bindString(9, coupon_condition_money);
        }
 
        String coupon_logo = entity.getCoupon_logo();
        if (coupon_logo != null) {
            stmt.bindString(10, coupon_logo);
        }
 
        String coupon_img = entity.getCoupon_img();
        if (coupon_img != null) {
            stmt.bindString(11, coupon_img);
        }
 
        String coupon_background = entity.getCoupon_background();
        if (coupon_background != null) {
            stmt.bindString(12, coupon_background);
        }
 
        String coupon_banner = entity.getCoupon_banner();
        if (coupon_banner != null) {
            stmt.bindString(13, coupon_banner);
        }
 
        String coupon_circle_img = entity.getCoupon_circle_img();
        if (coupon_circle_img != null) {
            stmt.bindString(14, coupon_circle_img);
        }
 
        String coupon_sn = entity.getCoupon_sn();
        if (coupon_sn != null) {
            stmt.bindString(15, coupon_sn);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(16, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(17, end_time);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(18, status);
        }
 
        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(19, register_time);
        }
 
        String used_time = entity.getUsed_time();
        if (used_time != null) {
            stmt.bindString(20, used_time);
        }
 
        String default_color = entity.getDefault_color();
        if (default_color != null) {
            stmt.bindString(21, default_color);
        }
        // Parameter 22 is the last placeholder, one for each of the 22 columns.
        stmt.bindLong(22, entity.getCan_use_with_card());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column; offset is where this entity's columns start within
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiscountInfo readEntity(Cursor cursor, int offset) {
        // The all-field constructor takes arguments in column order; isNull maps SQL NULL to Java
        // null without relying on what the typed getters return for NULL.
        DiscountInfo entity = new DiscountInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // store
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coupon_type_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coupon_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coupon_money
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coupon_style
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coupon_discount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coupon_condition_money
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coupon_logo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coupon_img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coupon_background
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // coupon_banner
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // coupon_circle_img
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coupon_sn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // start_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // end_time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // register_time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // used_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // default_color
            cursor.getInt(offset + 21) // can_use_with_card
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiscountInfo entity, int offset) {
        // Refills an existing instance in place, including its id, with the same offsets and null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStore(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoupon_type_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoupon_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoupon_money(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoupon_style(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoupon_discount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoupon_condition_money(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoupon_logo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoupon_img(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoupon_background(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoupon_banner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoupon_circle_img(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoupon_sn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStart_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEnd_time(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRegister_time(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUsed_time(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDefault_color(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Read without an isNull check; the NOT NULL column keeps a NULL from reaching this
        // getter.
        entity.setCan_use_with_card(cursor.getInt(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DiscountInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the _id itself: if ids up to 7 were ever
        // used, the entity gets 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiscountInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DiscountInfo entity) {
        // Unlike getKey this needs a non-null entity; false means it has no id yet, as before its
        // first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
