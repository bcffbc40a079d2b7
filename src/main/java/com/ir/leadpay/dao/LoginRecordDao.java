/*
 * Maps LoginRecord objects to rows of the login_record table and back, keyed by the text store
 * column. The greenDAO base class calls bindValues when writing and readKey or readEntity when
 * reading. The Properties ordinals, the createTable column order, the bind indices and the cursor
 * offsets all describe the same three-column layout. A change to one must be carried through all
 * of them.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.LoginRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "login_record".
*/
public class LoginRecordDao extends AbstractDao<LoginRecord, String> {

    public static final String TABLENAME = "login_record";

    /** Properties of entity LoginRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position: 0 here, so it is read at offset+0 and bound at index
         * 1.
         */
        public final static Property Store = new Property(0, String.class, "store", true, "STORE");
        /**
         * Column names must match createTable exactly, including the lower-case password and
         * login_time next to the upper-case STORE.
         */
        public final static Property Password = new Property(1, String.class, "password", false, "password");
        public final static Property LoginTime = new Property(2, long.class, "loginTime", false, "login_time");
    }


    public LoginRecordDao(DaoConfig config) {
        super(config);
    }
    
    public LoginRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is harmless when the table already exists; with
        // false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"login_record\" (" + //
                "\"STORE\" TEXT PRIMARY KEY NOT NULL ," + // 0: store
                "\"password\" TEXT," + // 1: password
                "\"login_time\" INTEGER NOT NULL );"); // 2: loginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"login_record\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginRecord entity) {
        // Statements are reused between entities, so old bindings are cleared first. A null store
        // or password then leaves its slot unbound, which SQLite treats as NULL.
        stmt.clearBindings();
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(1, store);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getLoginTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginRecord entity) {
        // This overload binds the same values for Android's SQLiteStatement, and it must stay
        // identical to the one above.
        stmt.clearBindings();
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(1, store);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getLoginTime());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a cursor row; for example,
        // offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginRecord readEntity(Cursor cursor, int offset) {
        LoginRecord entity = new LoginRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // store
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.getLong(offset + 2) // loginTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginRecord entity, int offset) {
        entity.setStore(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginTime(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LoginRecord entity, long rowId) {
        // The key is the store text the caller supplied, so the SQLite row id is not written into
        // the entity.
        return entity.getStore();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LoginRecord entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences its argument and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getStore();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LoginRecord entity) {
        return entity.getStore() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances in place through the
        // three-argument readEntity.
        return true;
    }
    
}
