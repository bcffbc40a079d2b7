/*
 * Maps MemberConsumeDetailInfo objects to the MEMBER_CONSUME_DETAIL_INFO table: a seventeen-column
 * row keyed by the text terminal_order_sn column. The greenDAO base class calls createTable to set
 * up the schema and bindValues to fill insert and update statements. It calls readKey or
 * readEntity to turn cursor rows back into objects. Each column has one position shared by the
 * Properties ordinal, the createTable order, the cursor offset, and the bind index minus one.
 * Reordering or adding a column means changing all of these in step, both bindValues overloads
 * included.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.MemberConsumeDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MEMBER_CONSUME_DETAIL_INFO".
*/
public class MemberConsumeDetailInfoDao extends AbstractDao<MemberConsumeDetailInfo, String> {

    public static final String TABLENAME = "MEMBER_CONSUME_DETAIL_INFO";

    /** Properties of entity MemberConsumeDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only property marked as primary key; ordinal 0 means it is read at offset+0
         * and bound at index 1.
         */
        public final static Property Terminal_order_sn = new Property(0, String.class, "terminal_order_sn", true, "TERMINAL_ORDER_SN");
        /**
         * Despite its name, this is an ordinary INTEGER NOT NULL column, not the table key.
         * createTable puts no uniqueness constraint on it.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Store = new Property(2, long.class, "store", false, "STORE");
        public final static Property User_id = new Property(3, int.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property User_mobile = new Property(5, String.class, "user_mobile", false, "USER_MOBILE");
        /**
         * Money amounts are Java doubles stored in REAL columns.
         */
        public final static Property Total_money = new Property(6, double.class, "total_money", false, "TOTAL_MONEY");
        public final static Property Giving_money = new Property(7, double.class, "giving_money", false, "GIVING_MONEY");
        public final static Property Pay_type = new Property(8, String.class, "pay_type", false, "PAY_TYPE");
        /**
         * pay_time is stored as INTEGER, while add_time on the next line is TEXT, so queries on
         * the two need different argument types.
         */
        public final static Property Pay_time = new Property(9, long.class, "pay_time", false, "PAY_TIME");
        public final static Property Add_time = new Property(10, String.class, "add_time", false, "ADD_TIME");
        public final static Property Card_type_id = new Property(11, int.class, "card_type_id", false, "CARD_TYPE_ID");
        public final static Property Activity_id = new Property(12, int.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Card_no = new Property(13, String.class, "card_no", false, "CARD_NO");
        public final static Property Store_card_no = new Property(14, String.class, "store_card_no", false, "STORE_CARD_NO");
        public final static Property Card_trade_type = new Property(15, int.class, "card_trade_type", false, "CARD_TRADE_TYPE");
        /**
         * Cashier is the last column: ordinal 16, read at offset+16, bound at index 17.
         */
        public final static Property Cashier = new Property(16, String.class, "cashier", false, "CASHIER");
    }


    public MemberConsumeDetailInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MemberConsumeDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Primitive fields become NOT NULL INTEGER or REAL columns, and String fields become
        // nullable TEXT, except the key, which is TEXT PRIMARY KEY NOT NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_CONSUME_DETAIL_INFO\" (" + //
                "\"TERMINAL_ORDER_SN\" TEXT PRIMARY KEY NOT NULL ," + // 0: terminal_order_sn
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"STORE\" INTEGER NOT NULL ," + // 2: store
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"USER_NAME\" TEXT," + // 4: user_name
                "\"USER_MOBILE\" TEXT," + // 5: user_mobile
                "\"TOTAL_MONEY\" REAL NOT NULL ," + // 6: total_money
                "\"GIVING_MONEY\" REAL NOT NULL ," + // 7: giving_money
                "\"PAY_TYPE\" TEXT," + // 8: pay_type
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 9: pay_time
                "\"ADD_TIME\" TEXT," + // 10: add_time
                "\"CARD_TYPE_ID\" INTEGER NOT NULL ," + // 11: card_type_id
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 12: activity_id
                "\"CARD_NO\" TEXT," + // 13: card_no
                "\"STORE_CARD_NO\" TEXT," + // 14: store_card_no
                "\"CARD_TRADE_TYPE\" INTEGER NOT NULL ," + // 15: card_trade_type
                "\"CASHIER\" TEXT);"); // 16: cashier
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table causes no error; any rows in an existing table are
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_CONSUME_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberConsumeDetailInfo entity) {
        // Clearing first matters because statements are reused. A null String field skips its bind
        // call and must fall back to NULL, not the previous entity's value.
        stmt.clearBindings();
 
        String terminal_order_sn = entity.getTerminal_order_sn();
        if (terminal_order_sn != null) {
            // A null key leaves slot 1 unbound, so NULL meets the NOT NULL primary key column and
            // the database rejects the row.
            stmt.bindString(1, terminal_order_sn);
        }
        // Primitive fields are bound unconditionally; having no null state, an unset id, store or
        // user_id is stored as 0.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getStore());
        stmt.bindLong(4, entity.getUser_id());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }
 
        String user_mobile = entity.getUser_mobile();
        if (user_mobile != null) {
            stmt.bindString(6, user_mobile);
        }
        // This shows the index shift: total_money has ordinal 6 and is bound at index 7,
        // giving_money has ordinal 7 and index 8.
        stmt.bindDouble(7, entity.getTotal_money());
        stmt.bindDouble(8, entity.getGiving_money());
 
        String pay_type = entity.getPay_type();
        if (pay_type != null) {
            stmt.bindString(9, pay_type);
        }
        stmt.bindLong(10, entity.getPay_time());
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(11, add_time);
        }
        stmt.bindLong(12, entity.getCard_type_id());
        stmt.bindLong(13, entity.getActivity_id());
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(14, card_no);
        }
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(15, store_card_no);
        }
        stmt.bindLong(16, entity.getCard_trade_type());
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(17, cashier);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberConsumeDetailInfo entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement, and both
        // must bind the same values at the same indices.
        stmt.clearBindings();
 
        String terminal_order_sn = entity.getTerminal_order_sn();
        if (terminal_order_sn != null) {
            stmt.bindString(1, terminal_order_sn);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getStore());
        stmt.bindLong(4, entity.getUser_id());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }
 
        String user_mobile = entity.getUser_mobile();
        if (user_mobile != null) {
            stmt.bindString(6, user_mobile);
        }
        stmt.bindDouble(7, entity.getTotal_money());
        stmt.bindDouble(8, entity.getGiving_money());
 
        String pay_type = entity.getPay_type();
        if (pay_type != null) {
            stmt.bindString(9, pay_type);
        }
        stmt.bindLong(10, entity.getPay_time());
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(11, add_time);
        }
        stmt.bindLong(12, entity.getCard_type_id());
        stmt.bindLong(13, entity.getActivity_id());
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(14, card_no);
        }
 
        String store_card_no = entity.getStore_card_no();
        if (store_card_no != null) {
            stmt.bindString(15, store_card_no);
        }
        stmt.bindLong(16, entity.getCard_trade_type());
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(17, cashier);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset+0. The offset is nonzero when this entity's
        // columns start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MemberConsumeDetailInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order exactly. String columns are checked with isNull so SQL
        // NULL becomes Java null, and primitive columns are read directly. With offset 2,
        // terminal_order_sn comes from column 2 and cashier from column 18.
        MemberConsumeDetailInfo entity = new MemberConsumeDetailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // terminal_order_sn
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // store
            cursor.getInt(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_mobile
            cursor.getDouble(offset + 6), // total_money
            cursor.getDouble(offset + 7), // giving_money
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pay_type
            cursor.getLong(offset + 9), // pay_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // add_time
            cursor.getInt(offset + 11), // card_type_id
            cursor.getInt(offset + 12), // activity_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // card_no
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // store_card_no
            cursor.getInt(offset + 15), // card_trade_type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // cashier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberConsumeDetailInfo entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form above, which
        // the base class may do because isEntityUpdateable returns true.
        entity.setTerminal_order_sn(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setStore(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getInt(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_mobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_money(cursor.getDouble(offset + 6));
        entity.setGiving_money(cursor.getDouble(offset + 7));
        entity.setPay_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPay_time(cursor.getLong(offset + 9));
        entity.setAdd_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCard_type_id(cursor.getInt(offset + 11));
        entity.setActivity_id(cursor.getInt(offset + 12));
        entity.setCard_no(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStore_card_no(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCard_trade_type(cursor.getInt(offset + 15));
        entity.setCashier(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MemberConsumeDetailInfo entity, long rowId) {
        // The key is the caller-supplied order number, so the SQLite rowId is not stored in the
        // entity after insert.
        return entity.getTerminal_order_sn();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MemberConsumeDetailInfo entity) {
        // A null entity yields a null key; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getTerminal_order_sn();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MemberConsumeDetailInfo entity) {
        // An entity counts as keyed as soon as terminal_order_sn is non-null, so an empty string
        // also counts.
        return entity.getTerminal_order_sn() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update loaded instances in place rather than
        // only creating new ones.
        return true;
    }
    
}
