/*
 * Maps PayOrderInfo objects to a 13-column SQLite table through greenDAO's AbstractDao, keyed by
 * the auto-incremented _id. String fields are nullable and bound only when non-null. The int
 * fields and the boolean isClick are NOT NULL and bound every time, with isClick stored as the
 * integer 1 or 0. Writes go through the two bindValues overloads and loads through readEntity.
 * After an insert with a null id, the new row id is copied back into the entity. Property ordinal
 * n, cursor column offset+n and statement parameter n+1 always refer to the same field.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.PayOrderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAY_ORDER_INFO".
 * 预支付订单，key 为自增的 id（列 "_id"）。
*/
public class PayOrderInfoDao extends AbstractDao<PayOrderInfo, Long> {

    /**
     * createTable and dropTable repeat the quoted table name as a literal, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "PAY_ORDER_INFO";

    /** Properties of entity PayOrderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only property flagged as the primary key. Its ordinal 0 puts it at cursor
         * offset+0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, String.class, "memberid", false, "MEMBERID");
        public final static Property Store = new Property(2, int.class, "store", false, "STORE");
        public final static Property Cashier = new Property(3, String.class, "cashier", false, "CASHIER");
        public final static Property Ordersn = new Property(4, String.class, "ordersn", false, "ORDERSN");
        public final static Property Transactionid = new Property(5, String.class, "transactionid", false, "TRANSACTIONID");
        public final static Property Storename = new Property(6, String.class, "storename", false, "STORENAME");
        /**
         * totalmoney is an int here and INTEGER in the table, so only whole numbers are stored for
         * it.
         */
        public final static Property Totalmoney = new Property(7, int.class, "totalmoney", false, "TOTALMONEY");
        public final static Property Ordertitle = new Property(8, String.class, "ordertitle", false, "ORDERTITLE");
        public final static Property Paytype = new Property(9, int.class, "paytype", false, "PAYTYPE");
        public final static Property Pay_time = new Property(10, String.class, "pay_time", false, "PAY_TIME");
        public final static Property Paystyle = new Property(11, int.class, "paystyle", false, "PAYSTYLE");
        /**
         * SQLite has no boolean type, so this Java boolean is stored in an INTEGER column, and the
         * bind and read code convert between the two.
         */
        public final static Property IsClick = new Property(12, boolean.class, "isClick", false, "IS_CLICK");
    }


    public PayOrderInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PayOrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL gains IF NOT EXISTS, so calling this when PAY_ORDER_INFO
        // exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Property ordinals, because bindValues and readEntity work
        // by position.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBERID\" TEXT," + // 1: memberid
                "\"STORE\" INTEGER NOT NULL ," + // 2: store
                "\"CASHIER\" TEXT," + // 3: cashier
                "\"ORDERSN\" TEXT," + // 4: ordersn
                "\"TRANSACTIONID\" TEXT," + // 5: transactionid
                "\"STORENAME\" TEXT," + // 6: storename
                "\"TOTALMONEY\" INTEGER NOT NULL ," + // 7: totalmoney
                "\"ORDERTITLE\" TEXT," + // 8: ordertitle
                "\"PAYTYPE\" INTEGER NOT NULL ," + // 9: paytype
                "\"PAY_TIME\" TEXT," + // 10: pay_time
                "\"PAYSTYLE\" INTEGER NOT NULL ," + // 11: paystyle
                "\"IS_CLICK\" INTEGER NOT NULL );"); // 12: isClick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrderInfo entity) {
        // Null String fields and a null id are skipped rather than bound, so clearing first makes
        // those parameters NULL and no value from a previous entity carries over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 NULL for a new entity lets AUTOINCREMENT choose the _id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindString(2, memberid);
        }
        // store is an int, so it is always bound, with 0 stored as 0 rather than NULL.
        stmt.bindLong(3, entity.getStore());
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(4, cashier);
        }
 
        String ordersn = entity.getOrdersn();
        if (ordersn != null) {
            stmt.bindString(5, ordersn);
        }
 
        String transactionid = entity.getTransactionid();
        if (transactionid != null) {
            stmt.bindString(6, transactionid);
        }
 
        String storename = entity.getStorename();
        if (storename != null) {
            stmt.bindString(7, storename);
        }
        stmt.bindLong(8, entity.getTotalmoney());
 
        String ordertitle = entity.getOrdertitle();
        if (ordertitle != null) {
            stmt.bindString(9, ordertitle);
        }
        stmt.bindLong(10, entity.getPaytype());
 
        String pay_time = entity.getPay_time();
        if (pay_time != null) {
            stmt.bindString(11, pay_time);
        }
        stmt.bindLong(12, entity.getPaystyle());
        // true binds 1 and false binds 0 into IS_CLICK, the thirteenth parameter (ordinal 12).
        stmt.bindLong(13, entity.getIsClick() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrderInfo entity) {
        // This overload mirrors the DatabaseStatement version for Android's SQLiteStatement, and
        // the two must bind identically.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindString(2, memberid);
        }
        stmt.bindLong(3, entity.getStore());
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(4, cashier);
        }
 
        String ordersn = entity.getOrdersn();
        if (ordersn != null) {
            stmt.bindString(5, ordersn);
        }
 
        String transactionid = entity.getTransactionid();
        if (transactionid != null) {
            stmt.bindString(6, transactionid);
        }
 
        String storename = entity.getStorename();
        if (storename != null) {
            stmt.bindString(7, storename);
        }
        stmt.bindLong(8, entity.getTotalmoney());
 
        String ordertitle = entity.getOrdertitle();
        if (ordertitle != null) {
            stmt.bindString(9, ordertitle);
        }
        stmt.bindLong(10, entity.getPaytype());
 
        String pay_time = entity.getPay_time();
        if (pay_time != null) {
            stmt.bindString(11, pay_time);
        }
        stmt.bindLong(12, entity.getPaystyle());
        stmt.bindLong(13, entity.getIsClick() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from column 0. A NULL there yields null instead of the 0 that getLong
        // would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PayOrderInfo readEntity(Cursor cursor, int offset) {
        // Any non-zero value in IS_CLICK reads back as true. For example, a row holding 2 loads
        // with isClick true and is written back as 1 the next time it is bound.
        PayOrderInfo entity = new PayOrderInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberid
            cursor.getInt(offset + 2), // store
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cashier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ordersn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // transactionid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // storename
            cursor.getInt(offset + 7), // totalmoney
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ordertitle
            cursor.getInt(offset + 9), // paytype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pay_time
            cursor.getInt(offset + 11), // paystyle
            cursor.getShort(offset + 12) != 0 // isClick
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayOrderInfo entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping and null handling
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStore(cursor.getInt(offset + 2));
        entity.setCashier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrdersn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTransactionid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStorename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalmoney(cursor.getInt(offset + 7));
        entity.setOrdertitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPaytype(cursor.getInt(offset + 9));
        entity.setPay_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPaystyle(cursor.getInt(offset + 11));
        // Uses the same non-zero-means-true rule as the constructor path.
        entity.setIsClick(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PayOrderInfo entity, long rowId) {
        // Copies the row id from the insert into the entity, so an order inserted with a null id
        // holds its generated key afterwards. The same value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PayOrderInfo entity) {
        // This method accepts a null entity and returns null. hasKey below calls getId directly,
        // so it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PayOrderInfo entity) {
        // An entity with a null id reports no key until updateKeyAfterInsert has filled it in.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
