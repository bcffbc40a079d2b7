/*
 * Maps FormTypeInfo objects to rows of a six-column SQLite table through greenDAO's AbstractDao,
 * which calls the bindValues methods when writing and the readEntity methods when loading. Every
 * column except _id is nullable TEXT, so each field is bound only when it is non-null and is read
 * back as null when its column is NULL. A field has the same position everywhere: Property ordinal
 * n, cursor column offset+n and statement parameter n+1. After an insert with a null Id, the row
 * id SQLite assigned is written back into the entity, so the object then carries the key of its
 * row.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.FormTypeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FORM_TYPE_INFO".
 * 报表：每种支付方式的月消费，key 为自增的 Id（列 "_id"）。
*/
public class FormTypeInfoDao extends AbstractDao<FormTypeInfo, Long> {

    /**
     * The quoted table name in createTable and dropTable is written out separately from this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "FORM_TYPE_INFO";

    /** Properties of entity FormTypeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property passes true as its primary-key flag, and its ordinal 0 is why readKey
         * and both readEntity methods take the key from offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property PayTypeBean = new Property(1, String.class, "payTypeBean", false, "PAY_TYPE_BEAN");
        public final static Property Total_consume = new Property(2, String.class, "total_consume", false, "TOTAL_CONSUME");
        public final static Property Compare = new Property(3, String.class, "compare", false, "COMPARE");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, String.class, "month", false, "MONTH");
    }


    public FormTypeInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FormTypeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "FORM_TYPE_INFO", so
        // calling this on a database that already has the table does nothing instead of raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because binding and reading go by
        // position, not by column name.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_TYPE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"PAY_TYPE_BEAN\" TEXT," + // 1: payTypeBean
                "\"TOTAL_CONSUME\" TEXT," + // 2: total_consume
                "\"COMPARE\" TEXT," + // 3: compare
                "\"YEAR\" TEXT," + // 4: year
                "\"MONTH\" TEXT);"); // 5: month
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_TYPE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormTypeInfo entity) {
        // Null fields are skipped rather than bound, so the statement is cleared first and every
        // skipped parameter becomes NULL. On a reused statement, a skipped parameter would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves parameter 1 as NULL, so on insert SQLite's AUTOINCREMENT picks a new
        // _id.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String payTypeBean = entity.getPayTypeBean();
        if (payTypeBean != null) {
            stmt.bindString(2, payTypeBean);
        }
 
        String total_consume = entity.getTotal_consume();
        if (total_consume != null) {
            stmt.bindString(3, total_consume);
        }
 
        String compare = entity.getCompare();
        if (compare != null) {
            // Parameter numbers are the Property ordinal plus one: compare has ordinal 3, so it is
            // bound at 4.
            stmt.bindString(4, compare);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormTypeInfo entity) {
        // This overload binds the same values to Android's SQLiteStatement as the
        // DatabaseStatement overload does, so the two must be changed together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String payTypeBean = entity.getPayTypeBean();
        if (payTypeBean != null) {
            stmt.bindString(2, payTypeBean);
        }
 
        String total_consume = entity.getTotal_consume();
        if (total_consume != null) {
            stmt.bindString(3, total_consume);
        }
 
        String compare = entity.getCompare();
        if (compare != null) {
            stmt.bindString(4, compare);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row at offset. A NULL there gives a null key rather than the
        // 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormTypeInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row that starts at offset. Each of the six columns is
        // checked with isNull, because all of them may hold NULL.
        FormTypeInfo entity = new FormTypeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payTypeBean
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // total_consume
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // compare
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // year
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // month
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormTypeInfo entity, int offset) {
        // Fills an existing instance in place, using the same column-to-field mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPayTypeBean(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal_consume(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompare(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMonth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormTypeInfo entity, long rowId) {
        // Stores the row id returned by the insert into the entity, so one inserted with a null Id
        // holds its generated key afterwards. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormTypeInfo entity) {
        // Unlike hasKey, which calls getId directly and so needs a non-null entity, this method
        // returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormTypeInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
