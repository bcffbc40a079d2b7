/*
 * Persists TradeOrder objects in the TRADE_ORDER SQLite table through greenDAO's AbstractDao. The
 * base class calls back into this class whenever it needs to turn an entity into statement
 * parameters, or a cursor row back into an entity. Four places describe one column order and must
 * be edited together when a column is added, removed or moved: the schema in createTable, the
 * ordinals in Properties, the 1-based parameter numbers in both bindValues methods, and the
 * 0-based cursor positions in the readEntity methods. The key is a nullable Long. A null id leaves
 * the first parameter unbound so SQLite assigns one, and updateKeyAfterInsert copies that new row
 * id back into the entity.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.TradeOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRADE_ORDER".
 * 交易订单，key 为自增的 id（列 "_id"）。
*/
public class TradeOrderDao extends AbstractDao<TradeOrder, Long> {

    /**
     * Table name as greenDAO knows it. The SQL in createTable and dropTable spells the same name
     * out literally, so a rename must change those strings too.
     */
    public static final String TABLENAME = "TRADE_ORDER";

    /** Properties of entity TradeOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, matching the CREATE TABLE order
         * and the cursor offsets in readEntity. Id is the only property flagged as primary key and
         * maps to the "_id" column. Its boxed Long type lets an entity that has not been saved
         * carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String.class properties map to nullable TEXT columns, so the matching entity fields may
         * be null and are bound or read with a null check.
         */
        public final static Property Order_sn = new Property(1, String.class, "order_sn", false, "ORDER_SN");
        public final static Property Cashier = new Property(2, String.class, "cashier", false, "CASHIER");
        public final static Property Sales_user = new Property(3, String.class, "sales_user", false, "SALES_USER");
        public final static Property Sales_user_name = new Property(4, String.class, "sales_user_name", false, "SALES_USER_NAME");
        public final static Property Company_no = new Property(5, String.class, "company_no", false, "COMPANY_NO");
        public final static Property Store_province = new Property(6, String.class, "store_province", false, "STORE_PROVINCE");
        public final static Property Store_city = new Property(7, String.class, "store_city", false, "STORE_CITY");
        public final static Property Store_name = new Property(8, String.class, "store_name", false, "STORE_NAME");
        public final static Property Member_mobile = new Property(9, String.class, "member_mobile", false, "MEMBER_MOBILE");
        /**
         * Properties typed long.class are primitives in the entity and NOT NULL INTEGER columns in
         * the table. That is why bindValues binds them without a null check and readEntity reads
         * them without isNull.
         */
        public final static Property Add_datetime = new Property(10, long.class, "add_datetime", false, "ADD_DATETIME");
        public final static Property Update_datetime = new Property(11, long.class, "update_datetime", false, "UPDATE_DATETIME");
        public final static Property Store = new Property(12, String.class, "store", false, "STORE");
        public final static Property Store_style = new Property(13, String.class, "store_style", false, "STORE_STYLE");
        public final static Property Has_goods_detail = new Property(14, String.class, "has_goods_detail", false, "HAS_GOODS_DETAIL");
        public final static Property Trade_status = new Property(15, String.class, "trade_status", false, "TRADE_STATUS");
        public final static Property Is_use_store_card = new Property(16, String.class, "is_use_store_card", false, "IS_USE_STORE_CARD");
        public final static Property Load_time = new Property(17, long.class, "load_time", false, "LOAD_TIME");
        /**
         * The money columns through REFUND_MONEY hold whole numbers as INTEGER. No conversion or
         * rounding happens in this class, so whatever long the entity holds is written as is.
         */
        public final static Property Total_money = new Property(18, long.class, "total_money", false, "TOTAL_MONEY");
        public final static Property Actual_money = new Property(19, long.class, "actual_money", false, "ACTUAL_MONEY");
        public final static Property Nopay_money = new Property(20, long.class, "nopay_money", false, "NOPAY_MONEY");
        public final static Property Preferential_money = new Property(21, long.class, "preferential_money", false, "PREFERENTIAL_MONEY");
        public final static Property Refund_money = new Property(22, long.class, "refund_money", false, "REFUND_MONEY");
        public final static Property Transaction_date = new Property(23, long.class, "transaction_date", false, "TRANSACTION_DATE");
    }


    /**
     * Passes the table metadata in config to AbstractDao without linking a DaoSession.
     */
    public TradeOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the plain constructor, but also hands the DaoSession to AbstractDao, which keeps it
     * as this DAO's session.
     */
    public TradeOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS "TRADE_ORDER" ("
        // and does nothing when the table already exists. With false, running it against an
        // existing table makes SQLite fail with an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When the id parameter is NULL, AUTOINCREMENT on "_id" makes SQLite hand out an id larger
        // than any it has used in this table, even if that row was deleted. The NOT NULL INTEGER
        // columns correspond to the primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TRADE_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_SN\" TEXT," + // 1: order_sn
                "\"CASHIER\" TEXT," + // 2: cashier
                "\"SALES_USER\" TEXT," + // 3: sales_user
                "\"SALES_USER_NAME\" TEXT," + // 4: sales_user_name
                "\"COMPANY_NO\" TEXT," + // 5: company_no
                "\"STORE_PROVINCE\" TEXT," + // 6: store_province
                "\"STORE_CITY\" TEXT," + // 7: store_city
                "\"STORE_NAME\" TEXT," + // 8: store_name
                "\"MEMBER_MOBILE\" TEXT," + // 9: member_mobile
                "\"ADD_DATETIME\" INTEGER NOT NULL ," + // 10: add_datetime
                "\"UPDATE_DATETIME\" INTEGER NOT NULL ," + // 11: update_datetime
                "\"STORE\" TEXT," + // 12: store
                "\"STORE_STYLE\" TEXT," + // 13: store_style
                "\"HAS_GOODS_DETAIL\" TEXT," + // 14: has_goods_detail
                "\"TRADE_STATUS\" TEXT," + // 15: trade_status
                "\"IS_USE_STORE_CARD\" TEXT," + // 16: is_use_store_card
                "\"LOAD_TIME\" INTEGER NOT NULL ," + // 17: load_time
                "\"TOTAL_MONEY\" INTEGER NOT NULL ," + // 18: total_money
                "\"ACTUAL_MONEY\" INTEGER NOT NULL ," + // 19: actual_money
                "\"NOPAY_MONEY\" INTEGER NOT NULL ," + // 20: nopay_money
                "\"PREFERENTIAL_MONEY\" INTEGER NOT NULL ," + // 21: preferential_money
                "\"REFUND_MONEY\" INTEGER NOT NULL ," + // 22: refund_money
                "\"TRANSACTION_DATE\" INTEGER NOT NULL );"); // 23: transaction_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives "DROP TABLE IF EXISTS "TRADE_ORDER"", which is harmless when the
        // table is absent; false turns a missing table into an SQL error. All stored orders are
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRADE_ORDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TradeOrder entity) {
        // The statement is reused for many entities, and null strings are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next _id; a non-null
        // id is written exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // SQLite parameters are 1-based, so each parameter number is the property ordinal plus
        // one. For example, order_sn has ordinal 1 and binds at 2.
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(3, cashier);
        }
 
        String sales_user = entity.getSales_user();
        if (sales_user != null) {
            stmt.bindString(4, sales_user);
        }
 
        String sales_user_name = entity.getSales_user_name();
        if (sales_user_name != null) {
            stmt.bindString(5, sales_user_name);
        }
 
        String company_no = entity.getCompany_no();
        if (company_no != null) {
            stmt.bindString(6, company_no);
        }
 
        String store_province = entity.getStore_province();
        if (store_province != null) {
            stmt.bindString(7, store_province);
        }
 
        String store_city = entity.getStore_city();
        if (store_city != null) {
            stmt.bindString(8, store_city);
        }
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(9, store_name);
        }
 
        String member_mobile = entity.getMember_mobile();
        if (member_mobile != null) {
            stmt.bindString(10, member_mobile);
        }
        // Primitive fields are always bound, so a field the caller never set is written as 0.
        // add_datetime, ordinal 10, goes to parameter 11.
        stmt.bindLong(11, entity.getAdd_datetime());
        stmt.bindLong(12, entity.getUpdate_datetime());
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(13, store);
        }
 
        String store_style = entity.getStore_style();
        if (store_style != null) {
            stmt.bindString(14, store_style);
        }
 
        String has_goods_detail = entity.getHas_goods_detail();
        if (has_goods_detail != null) {
            stmt.bindString(15, has_goods_detail);
        }
 
        String trade_status = entity.getTrade_status();
        if (trade_status != null) {
            stmt.bindString(16, trade_status);
        }
 
        String is_use_store_card = entity.getIs_use_store_card();
        if (is_use_store_card != null) {
            stmt.bindString(17, is_use_store_card);
        }
        // The last seven values are primitive longs, ending with transaction_date (ordinal 23) at
        // parameter 24, the highest parameter for this table.
        stmt.bindLong(18, entity.getLoad_time());
        stmt.bindLong(19, entity.getTotal_money());
        stmt.bindLong(20, entity.getActual_money());
        stmt.bindLong(21, entity.getNopay_money());
        stmt.bindLong(22, entity.getPreferential_money());
        stmt.bindLong(23, entity.getRefund_money());
        stmt.bindLong(24, entity.getTransaction_date());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TradeOrder entity) {
        // Same binding for Android's SQLiteStatement. The base class can use either overload, so
        // the two bodies must stay identical parameter for parameter.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(3, cashier);
        }
 
        String sales_user = entity.getSales_user();
        if (sales_user != null) {
            stmt.bindString(4, sales_user);
        }
 
        String sales_user_name = entity.getSales_user_name();
        if (sales_user_name != null) {
            stmt.bindString(5, sales_user_name);
        }
 
        String company_no = entity.getCompany_no();
        if (company_no != null) {
            stmt.bindString(6, company_no);
        }
 
        String store_province = entity.getStore_province();
        if (store_province != null) {
            stmt.bindString(7, store_province);
        }
 
        String store_city = entity.getStore_city();
        if (store_city != null) {
            stmt.bindString(8, store_city);
        }
 
        String store_name = entity.getStore_name();
        if (store_name != null) {
            stmt.bindString(9, store_name);
        }
 
        String member_mobile = entity.getMember_mobile();
        if (member_mobile != null) {
            stmt.bindString(10, member_mobile);
        }
        stmt.bindLong(11, entity.getAdd_datetime());
        stmt.bindLong(12, entity.getUpdate_datetime());
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(13, store);
        }
 
        String store_style = entity.getStore_style();
        if (store_style != null) {
            stmt.bindString(14, store_style);
        }
 
        String has_goods_detail = entity.getHas_goods_detail();
        if (has_goods_detail != null) {
            stmt.bindString(15, has_goods_detail);
        }
 
        String trade_status = entity.getTrade_status();
        if (trade_status != null) {
            stmt.bindString(16, trade_status);
        }
 
        String is_use_store_card = entity.getIs_use_store_card();
        if (is_use_store_card != null) {
            stmt.bindString(17, is_use_store_card);
        }
        stmt.bindLong(18, entity.getLoad_time());
        stmt.bindLong(19, entity.getTotal_money());
        stmt.bindLong(20, entity.getActual_money());
        stmt.bindLong(21, entity.getNopay_money());
        stmt.bindLong(22, entity.getPreferential_money());
        stmt.bindLong(23, entity.getRefund_money());
        stmt.bindLong(24, entity.getTransaction_date());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first column of the entity's block at offset. A NULL
        // there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TradeOrder readEntity(Cursor cursor, int offset) {
        // Arguments follow TradeOrder's constructor order, which is the column order. offset
        // shifts every read so the entity's columns can start later in a row; for example, with
        // offset 5, order_sn comes from cursor column 6.
        TradeOrder entity = new TradeOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // order_sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cashier
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sales_user
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sales_user_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company_no
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // store_province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // store_city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // store_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // member_mobile
            cursor.getLong(offset + 10), // add_datetime
            cursor.getLong(offset + 11), // update_datetime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // store
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // store_style
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // has_goods_detail
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // trade_status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // is_use_store_card
            cursor.getLong(offset + 17), // load_time
            cursor.getLong(offset + 18), // total_money
            cursor.getLong(offset + 19), // actual_money
            cursor.getLong(offset + 20), // nopay_money
            cursor.getLong(offset + 21), // preferential_money
            cursor.getLong(offset + 22), // refund_money
            cursor.getLong(offset + 23) // transaction_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TradeOrder entity, int offset) {
        // Refills an existing entity from the current row, overwriting every field. A NULL text
        // column sets the field to null rather than leaving the old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCashier(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSales_user(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSales_user_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStore_province(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStore_city(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStore_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMember_mobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // These NOT NULL columns are read straight into the primitive setters without an isNull
        // check.
        entity.setAdd_datetime(cursor.getLong(offset + 10));
        entity.setUpdate_datetime(cursor.getLong(offset + 11));
        entity.setStore(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStore_style(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHas_goods_detail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTrade_status(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_use_store_card(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLoad_time(cursor.getLong(offset + 17));
        entity.setTotal_money(cursor.getLong(offset + 18));
        entity.setActual_money(cursor.getLong(offset + 19));
        entity.setNopay_money(cursor.getLong(offset + 20));
        entity.setPreferential_money(cursor.getLong(offset + 21));
        entity.setRefund_money(cursor.getLong(offset + 22));
        entity.setTransaction_date(cursor.getLong(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TradeOrder entity, long rowId) {
        // Called after an insert with the SQLite row id. Because "_id" is an INTEGER PRIMARY KEY,
        // the row id equals the stored id, so the entity receives the id SQLite assigned. The
        // boxed value returned is what the base class treats as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TradeOrder entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TradeOrder entity) {
        // A null id marks an entity that has not been inserted. Unlike getKey, this dereferences
        // the entity, so the argument must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao the entity objects may be modified, which allows
        // updateKeyAfterInsert and the refill form of readEntity to write into them.
        return true;
    }
    
}
