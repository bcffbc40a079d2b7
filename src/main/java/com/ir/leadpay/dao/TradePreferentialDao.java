/*
 * Maps TradePreferential entities to and from rows of the TRADE_PREFERENTIAL SQLite table for
 * greenDAO's AbstractDao, keyed by a nullable Long id. The Properties ordinals, the column order
 * in createTable, the 1-based statement indexes in both bindValues methods and the 0-based cursor
 * positions in readEntity must all describe the same twelve columns in the same order; each cursor
 * position equals the ordinal plus the offset, and each statement index is the ordinal plus one.
 * The id is left unset until the first insert, when updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.TradePreferential;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TradePreferentialDao extends AbstractDao<TradePreferential, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TRADE_PREFERENTIAL";

    /**
     * Properties of entity TradePreferential.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * Id is the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Order_sn = new Property(1, String.class, "order_sn", false, "ORDER_SN");
        public final static Property Coupon_sn = new Property(2, String.class, "coupon_sn", false, "COUPON_SN");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        /**
         * The primitive long properties map to INTEGER NOT NULL columns, so they are always bound
         * and never read back as null.
         */
        public final static Property Add_datetime = new Property(4, long.class, "add_datetime", false, "ADD_DATETIME");
        public final static Property Update_datetime = new Property(5, long.class, "update_datetime", false, "UPDATE_DATETIME");
        public final static Property Preferential_type = new Property(6, String.class, "preferential_type", false, "PREFERENTIAL_TYPE");
        public final static Property Total_point = new Property(7, long.class, "total_point", false, "TOTAL_POINT");
        public final static Property Store = new Property(8, String.class, "store", false, "STORE");
        public final static Property Load_time = new Property(9, long.class, "load_time", false, "LOAD_TIME");
        public final static Property Total_money = new Property(10, long.class, "total_money", false, "TOTAL_MONEY");
        public final static Property Pay_date = new Property(11, long.class, "pay_date", false, "PAY_DATE");
    }


    public TradePreferentialDao(DaoConfig config) {
        super(config);
    }
    
    public TradePreferentialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) produces CREATE TABLE IF NOT EXISTS
        // "TRADE_PREFERENTIAL" (...), so calling it on a database that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRADE_PREFERENTIAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_SN\" TEXT," + // 1: order_sn
                "\"COUPON_SN\" TEXT," + // 2: coupon_sn
                "\"NOTE\" TEXT," + // 3: note
                "\"ADD_DATETIME\" INTEGER NOT NULL ," + // 4: add_datetime
                "\"UPDATE_DATETIME\" INTEGER NOT NULL ," + // 5: update_datetime
                "\"PREFERENTIAL_TYPE\" TEXT," + // 6: preferential_type
                "\"TOTAL_POINT\" INTEGER NOT NULL ," + // 7: total_point
                "\"STORE\" TEXT," + // 8: store
                "\"LOAD_TIME\" INTEGER NOT NULL ," + // 9: load_time
                "\"TOTAL_MONEY\" INTEGER NOT NULL ," + // 10: total_money
                "\"PAY_DATE\" INTEGER NOT NULL );"); // 11: pay_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRADE_PREFERENTIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TradePreferential entity) {
        // The compiled statement is reused across entities, so old values must be cleared;
        // otherwise a slot skipped below for a null field would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite stores NULL in the AUTOINCREMENT primary key and
        // assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
 
        String coupon_sn = entity.getCoupon_sn();
        if (coupon_sn != null) {
            stmt.bindString(3, coupon_sn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
        // Non-null long fields are bound unconditionally, which satisfies the NOT NULL constraints
        // on their columns.
        stmt.bindLong(5, entity.getAdd_datetime());
        stmt.bindLong(6, entity.getUpdate_datetime());
 
        String preferential_type = entity.getPreferential_type();
        if (preferential_type != null) {
            stmt.bindString(7, preferential_type);
        }
        stmt.bindLong(8, entity.getTotal_point());
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(9, store);
        }
        stmt.bindLong(10, entity.getLoad_time());
        stmt.bindLong(11, entity.getTotal_money());
        stmt.bindLong(12, entity.getPay_date());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must be changed together or the two statement paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TradePreferential entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
 
        String coupon_sn = entity.getCoupon_sn();
        if (coupon_sn != null) {
            stmt.bindString(3, coupon_sn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
        stmt.bindLong(5, entity.getAdd_datetime());
        stmt.bindLong(6, entity.getUpdate_datetime());
 
        String preferential_type = entity.getPreferential_type();
        if (preferential_type != null) {
            stmt.bindString(7, preferential_type);
        }
        stmt.bindLong(8, entity.getTotal_point());
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(9, store);
        }
        stmt.bindLong(10, entity.getLoad_time());
        stmt.bindLong(11, entity.getTotal_money());
        stmt.bindLong(12, entity.getPay_date());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at the given offset; a NULL value
        // yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TradePreferential readEntity(Cursor cursor, int offset) {
        // Offset lets this entity's twelve columns start anywhere in a wider row; for example,
        // with offset 3 the id is read from column 3 and pay_date from column 14. Text columns are
        // null-checked, but the NOT NULL integer columns are read directly.
        TradePreferential entity = new TradePreferential(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // order_sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coupon_sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note
            cursor.getLong(offset + 4), // add_datetime
            cursor.getLong(offset + 5), // update_datetime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // preferential_type
            cursor.getLong(offset + 7), // total_point
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // store
            cursor.getLong(offset + 9), // load_time
            cursor.getLong(offset + 10), // total_money
            cursor.getLong(offset + 11) // pay_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TradePreferential entity, int offset) {
        // Refreshes an existing object in place, with the same column layout as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoupon_sn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdd_datetime(cursor.getLong(offset + 4));
        entity.setUpdate_datetime(cursor.getLong(offset + 5));
        entity.setPreferential_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotal_point(cursor.getLong(offset + 7));
        entity.setStore(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLoad_time(cursor.getLong(offset + 9));
        entity.setTotal_money(cursor.getLong(offset + 10));
        entity.setPay_date(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TradePreferential entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so the entity's id
        // now matches the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TradePreferential entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TradePreferential entity) {
        // An entity without an id has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that stored entities of this type may be updated in place.
        return true;
    }
    
}
