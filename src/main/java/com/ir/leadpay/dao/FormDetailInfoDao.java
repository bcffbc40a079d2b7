/*
 * Maps FormDetailInfo report rows to the FORM_DETAIL_INFO table for greenDAO. The Properties
 * ordinals, the CREATE TABLE column list, bind parameter ordinal + 1 and cursor column offset +
 * ordinal must all agree. All nine non-key fields are nullable strings, so a null field is stored
 * as NULL rather than an empty string. SQLite assigns _id when it is left null, and the new value
 * is copied back after insert.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.FormDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FORM_DETAIL_INFO".
 * 报表明细，key 为自增的 id（列 "_id"）。
*/
public class FormDetailInfoDao extends AbstractDao<FormDetailInfo, Long> {

    public static final String TABLENAME = "FORM_DETAIL_INFO";

    /** Properties of entity FormDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column is named _id while the Java field is id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Form_detail_id = new Property(1, String.class, "form_detail_id", false, "FORM_DETAIL_ID");
        public final static Property Order_sn = new Property(2, String.class, "order_sn", false, "ORDER_SN");
        public final static Property Store = new Property(3, String.class, "store", false, "STORE");
        public final static Property Store_name = new Property(4, String.class, "store_name", false, "STORE_NAME");
        /**
         * Stored as TEXT, so ordering by it is textual and "100" sorts before "20".
         */
        public final static Property Total_money = new Property(5, String.class, "total_money", false, "TOTAL_MONEY");
        /**
         * Year and month are separate TEXT columns, so "10" orders before "9" unless months are
         * zero-padded.
         */
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(7, String.class, "month", false, "MONTH");
        public final static Property Transaction_date = new Property(8, String.class, "transaction_date", false, "TRANSACTION_DATE");
        public final static Property Transaction_time = new Property(9, String.class, "transaction_time", false, "TRANSACTION_TIME");
    }


    public FormDetailInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FormDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS leaves an existing table untouched, so a changed column list here never
        // reaches a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, matching fields that may all be null.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_DETAIL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORM_DETAIL_ID\" TEXT," + // 1: form_detail_id
                "\"ORDER_SN\" TEXT," + // 2: order_sn
                "\"STORE\" TEXT," + // 3: store
                "\"STORE_NAME\" TEXT," + // 4: store_name
                "\"TOTAL_MONEY\" TEXT," + // 5: total_money
                "\"YEAR\" TEXT," + // 6: year
                "\"MONTH\" TEXT," + // 7: month
                "\"TRANSACTION_DATE\" TEXT," + // 8: transaction_date
                "\"TRANSACTION_TIME\" TEXT);"); // 9: transaction_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes the DROP fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormDetailInfo entity) {
        // Clears the previous entity's parameters, so each null field skipped below goes in as
        // NULL.
        stmt.clearBindings();
 
        // Leaving id unbound lets SQLite assign it on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String form_detail_id = entity.getForm_detail_id();
        if (form_detail_id != null) {
            // Parameter index is ordinal + 1: form_detail_id has ordinal 1 and binds to 2.
            stmt.bindString(2, form_detail_id);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(3, order_sn);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(4, store);
        }
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(5, store_name);
        }
 
        String total_money = entity.getTotal_money();
        if (total_money != null) {
            stmt.bindString(6, total_money);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
 
        String transaction_date = entity.getTransaction_date();
        if (transaction_date != null) {
            stmt.bindString(9, transaction_date);
        }
 
        String transaction_time = entity.getTransaction_time();
        if (transaction_time != null) {
            // Parameter 10 is the last, matching the ten columns of the table.
            stmt.bindString(10, transaction_time);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormDetailInfo entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String form_detail_id = entity.getForm_detail_id();
        if (form_detail_id != null) {
            stmt.bindString(2, form_detail_id);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(3, order_sn);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(4, store);
        }
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(5, store_name);
        }
 
        String total_money = entity.getTotal_money();
        if (total_money != null) {
            stmt.bindString(6, total_money);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
 
        String transaction_date = entity.getTransaction_date();
        if (transaction_date != null) {
            stmt.bindString(9, transaction_date);
        }
 
        String transaction_time = entity.getTransaction_time();
        if (transaction_time != null) {
            stmt.bindString(10, transaction_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormDetailInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; isNull maps SQL NULL to Java null without relying on what
        // the typed getters return for NULL.
        FormDetailInfo entity = new FormDetailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // form_detail_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // store
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // store_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // total_money
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // month
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // transaction_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // transaction_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormDetailInfo entity, int offset) {
        // Overwrites every field of the given instance, id included, from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForm_detail_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder_sn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStore_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotal_money(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMonth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTransaction_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTransaction_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormDetailInfo entity, long rowId) {
        // The row id SQLite returns is the _id value, so the entity carries its key after insert;
        // the first insert into a new table sets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormDetailInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormDetailInfo entity) {
        // Reads entity directly, so callers must pass a non-null one; false means no id has been
        // assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
