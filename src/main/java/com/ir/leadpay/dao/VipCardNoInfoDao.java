/*
 * Maps VipCardNoInfo objects to rows of the three-column VIP_CARD_NO_INFO table through greenDAO's
 * AbstractDao, which calls these hooks when it stores and loads entities. Column positions must
 * agree across the Properties ordinals, the CREATE TABLE list, the 1-based bind parameters and the
 * cursor offsets. The Long id in _id is the key, assigned by SQLite when null and copied back
 * after insert.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.VipCardNoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIP_CARD_NO_INFO".
 * 用户的会员卡号，key 为自增的 id（列 "_id"）。
*/
public class VipCardNoInfoDao extends AbstractDao<VipCardNoInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "VIP_CARD_NO_INFO";

    /** Properties of entity VipCardNoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset within this entity's columns, and the ordinal plus one
         * is the bind parameter. For example, user_id has ordinal 2 and is bound as parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Card_no = new Property(1, String.class, "card_no", false, "CARD_NO");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
    }


    public VipCardNoInfoDao(DaoConfig config) {
        super(config);
    }
    
    public VipCardNoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns are nullable; with ifNotExists true, an existing table is left as it
        // is.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_CARD_NO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARD_NO\" TEXT," + // 1: card_no
                "\"USER_ID\" TEXT);"); // 2: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_CARD_NO_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VipCardNoInfo entity) {
        // Clearing first turns every field skipped for being null into a NULL parameter, instead
        // of a value left from the previous entity on the reused statement. The SQLiteStatement
        // overload below must keep the same indexes.
        stmt.clearBindings();
 
        // Leaving the id unbound when null lets AUTOINCREMENT assign it on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(2, card_no);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VipCardNoInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(2, card_no);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset, and a NULL cell gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VipCardNoInfo readEntity(Cursor cursor, int offset) {
        // Reads the three columns at offset, offset + 1 and offset + 2, turning NULL cells into
        // null fields.
        VipCardNoInfo entity = new VipCardNoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // card_no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // user_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VipCardNoInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCard_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VipCardNoInfo entity, long rowId) {
        // Copies the rowid of the new row into the entity, since _id is the INTEGER PRIMARY KEY
        // and equals the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VipCardNoInfo entity) {
        // A null entity gives a null key; hasKey below, by contrast, requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VipCardNoInfo entity) {
        // The entity is dereferenced directly, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh to modify these entities in place.
        return true;
    }
    
}
