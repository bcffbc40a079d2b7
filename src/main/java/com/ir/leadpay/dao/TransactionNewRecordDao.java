/*
 * Persists TransactionNewRecord objects in the TRANSACTION_NEW_RECORD SQLite table through
 * greenDAO's AbstractDao. The base class calls into this class to bind entities to statements and
 * to build or refill entities from cursor rows. The column order in createTable is shared by the
 * Properties ordinals, the 1-based parameters in both bindValues methods, and the 0-based cursor
 * positions in the readEntity methods and readKey. Any column change must therefore be made in all
 * of them at once. The id is a primitive long in the last column and is always bound, so the
 * caller supplies it and an unset id is stored as 0. Text columns are nullable, while the time
 * fields (longs) and the amount and rate fields (doubles) are NOT NULL.
 */
package com.ir.leadpay.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRANSACTION_NEW_RECORD".
 * 交易流水。DBUtil 的原生 SQL 按列位置读这张表（0 ORDER_SN、1 PAY_TIME、21 PAY_STATUS、
 * 22 PAY_TYPE、29 TOTAL_MONEY、30 POUNDAGE、36 PAY_DATE、39 CARD_TRADE_TYPE），列的顺序不能改。
 * key 是服务器给的 id，放在最后一列（"_id"），insertOrReplace 按它覆盖旧行。
*/
public class TransactionNewRecordDao extends AbstractDao<TransactionNewRecord, Long> {

    /**
     * Table name as greenDAO knows it. createTable and dropTable repeat it as a literal, so a
     * rename must change those strings too.
     */
    public static final String TABLENAME = "TRANSACTION_NEW_RECORD";

    /** Properties of entity TransactionNewRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals start at 0 with ORDER_SN and run in table order. The key comes last, at ordinal
         * 40, which is why readKey and the id reads use offset + 40.
         */
        public final static Property Order_sn = new Property(0, String.class, "order_sn", false, "ORDER_SN");
        public final static Property Pay_time = new Property(1, String.class, "pay_time", false, "PAY_TIME");
        public final static Property Member_id = new Property(2, String.class, "member_id", false, "MEMBER_ID");
        public final static Property Transaction_order_sn = new Property(3, String.class, "transaction_order_sn", false, "TRANSACTION_ORDER_SN");
        public final static Property Pay_bank_name = new Property(4, String.class, "pay_bank_name", false, "PAY_BANK_NAME");
        public final static Property Clearing_agency = new Property(5, String.class, "clearing_agency", false, "CLEARING_AGENCY");
        public final static Property Deposit_agency = new Property(6, String.class, "deposit_agency", false, "DEPOSIT_AGENCY");
        public final static Property Transaction_id = new Property(7, String.class, "transaction_id", false, "TRANSACTION_ID");
        public final static Property Third_user = new Property(8, String.class, "third_user", false, "THIRD_USER");
        public final static Property Terminal_sn = new Property(9, String.class, "terminal_sn", false, "TERMINAL_SN");
        public final static Property Fee_type = new Property(10, String.class, "fee_type", false, "FEE_TYPE");
        public final static Property Bank_system_reference = new Property(11, String.class, "bank_system_reference", false, "BANK_SYSTEM_REFERENCE");
        public final static Property Bank_auth_code = new Property(12, String.class, "bank_auth_code", false, "BANK_AUTH_CODE");
        public final static Property Bank_trade_batch = new Property(13, String.class, "bank_trade_batch", false, "BANK_TRADE_BATCH");
        public final static Property Note = new Property(14, String.class, "note", false, "NOTE");
        public final static Property Refund_terminal_order_sn = new Property(15, String.class, "refund_terminal_order_sn", false, "REFUND_TERMINAL_ORDER_SN");
        /**
         * long.class marks primitive entity fields stored in NOT NULL INTEGER columns, so they are
         * bound and read without null checks.
         */
        public final static Property Add_datetime = new Property(16, long.class, "add_datetime", false, "ADD_DATETIME");
        public final static Property Update_datetime = new Property(17, long.class, "update_datetime", false, "UPDATE_DATETIME");
        public final static Property Accept_agency = new Property(18, String.class, "accept_agency", false, "ACCEPT_AGENCY");
        public final static Property Pay_tech = new Property(19, String.class, "pay_tech", false, "PAY_TECH");
        public final static Property Pay_froms = new Property(20, String.class, "pay_froms", false, "PAY_FROMS");
        /**
         * PAY_STATUS and PAY_TYPE are plain nullable TEXT columns. This class stores whatever
         * strings the entity holds, with no checking of their values.
         */
        public final static Property Pay_status = new Property(21, String.class, "pay_status", false, "PAY_STATUS");
        public final static Property Pay_type = new Property(22, String.class, "pay_type", false, "PAY_TYPE");
        public final static Property Sales_man_id = new Property(23, String.class, "sales_man_id", false, "SALES_MAN_ID");
        public final static Property Check_status = new Property(24, String.class, "check_status", false, "CHECK_STATUS");
        public final static Property Cal_sales_man_income_status = new Property(25, String.class, "cal_sales_man_income_status", false, "CAL_SALES_MAN_INCOME_STATUS");
        public final static Property Store = new Property(26, String.class, "store", false, "STORE");
        public final static Property Store_style = new Property(27, String.class, "store_style", false, "STORE_STYLE");
        public final static Property Load_time = new Property(28, long.class, "load_time", false, "LOAD_TIME");
        /**
         * The seven double.class properties from TOTAL_MONEY to SALE_RATE map to REAL NOT NULL
         * columns, which SQLite stores as 8-byte floating point. The doubles are written and read
         * unchanged, with no rounding in this class.
         */
        public final static Property Total_money = new Property(29, double.class, "total_money", false, "TOTAL_MONEY");
        public final static Property Poundage = new Property(30, double.class, "poundage", false, "POUNDAGE");
        public final static Property Cost_poundage = new Property(31, double.class, "cost_poundage", false, "COST_POUNDAGE");
        public final static Property Sale_commission = new Property(32, double.class, "sale_commission", false, "SALE_COMMISSION");
        public final static Property Store_rate = new Property(33, double.class, "store_rate", false, "STORE_RATE");
        public final static Property Cost_rate = new Property(34, double.class, "cost_rate", false, "COST_RATE");
        public final static Property Sale_rate = new Property(35, double.class, "sale_rate", false, "SALE_RATE");
        public final static Property Pay_date = new Property(36, String.class, "pay_date", false, "PAY_DATE");
        public final static Property Cashier = new Property(37, String.class, "cashier", false, "CASHIER");
        public final static Property Upload_status = new Property(38, String.class, "upload_status", false, "UPLOAD_STATUS");
        /**
         * CARD_TRADE_TYPE, ordinal 39, is the last nullable column before the key.
         */
        public final static Property Card_trade_type = new Property(39, String.class, "card_trade_type", false, "CARD_TRADE_TYPE");
        /**
         * The primary key is a primitive long flagged true for primary key. Being primitive, it
         * always holds a value, which is 0 unless something sets it.
         */
        public final static Property Id = new Property(40, long.class, "id", true, "_id");
    }


    /**
     * Passes the table metadata in config to AbstractDao without linking a DaoSession.
     */
    public TransactionNewRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the plain constructor, but also hands the DaoSession to AbstractDao, which keeps it
     * as this DAO's session.
     */
    public TransactionNewRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives "CREATE TABLE IF NOT EXISTS "TRANSACTION_NEW_RECORD" (", which
        // leaves an existing table alone. With false, the statement fails if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Here "_id" is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT. Since bindValues
        // always supplies it, SQLite never generates the id. Inserting a second row with an id
        // already present violates the primary key unless the statement replaces the row.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSACTION_NEW_RECORD\" (" + //
                "\"ORDER_SN\" TEXT," + // 0: order_sn
                "\"PAY_TIME\" TEXT," + // 1: pay_time
                "\"MEMBER_ID\" TEXT," + // 2: member_id
                "\"TRANSACTION_ORDER_SN\" TEXT," + // 3: transaction_order_sn
                "\"PAY_BANK_NAME\" TEXT," + // 4: pay_bank_name
                "\"CLEARING_AGENCY\" TEXT," + // 5: clearing_agency
                "\"DEPOSIT_AGENCY\" TEXT," + // 6: deposit_agency
                "\"TRANSACTION_ID\" TEXT," + // 7: transaction_id
                "\"THIRD_USER\" TEXT," + // 8: third_user
                "\"TERMINAL_SN\" TEXT," + // 9: terminal_sn
                "\"FEE_TYPE\" TEXT," + // 10: fee_type
                "\"BANK_SYSTEM_REFERENCE\" TEXT," + // 11: bank_system_reference
                "\"BANK_AUTH_CODE\" TEXT," + // 12: bank_auth_code
                "\"BANK_TRADE_BATCH\" TEXT," + // 13: bank_trade_batch
                "\"NOTE\" TEXT," + // 14: note
                "\"REFUND_TERMINAL_ORDER_SN\" TEXT," + // 15: refund_terminal_order_sn
                "\"ADD_DATETIME\" INTEGER NOT NULL ," + // 16: add_datetime
                "\"UPDATE_DATETIME\" INTEGER NOT NULL ," + // 17: update_datetime
                "\"ACCEPT_AGENCY\" TEXT," + // 18: accept_agency
                "\"PAY_TECH\" TEXT," + // 19: pay_tech
                "\"PAY_FROMS\" TEXT," + // 20: pay_froms
                "\"PAY_STATUS\" TEXT," + // 21: pay_status
                "\"PAY_TYPE\" TEXT," + // 22: pay_type
                "\"SALES_MAN_ID\" TEXT," + // 23: sales_man_id
                "\"CHECK_STATUS\" TEXT," + // 24: check_status
                "\"CAL_SALES_MAN_INCOME_STATUS\" TEXT," + // 25: cal_sales_man_income_status
                "\"STORE\" TEXT," + // 26: store
                "\"STORE_STYLE\" TEXT," + // 27: store_style
                "\"LOAD_TIME\" INTEGER NOT NULL ," + // 28: load_time
                "\"TOTAL_MONEY\" REAL NOT NULL ," + // 29: total_money
                "\"POUNDAGE\" REAL NOT NULL ," + // 30: poundage
                "\"COST_POUNDAGE\" REAL NOT NULL ," + // 31: cost_poundage
                "\"SALE_COMMISSION\" REAL NOT NULL ," + // 32: sale_commission
                "\"STORE_RATE\" REAL NOT NULL ," + // 33: store_rate
                "\"COST_RATE\" REAL NOT NULL ," + // 34: cost_rate
                "\"SALE_RATE\" REAL NOT NULL ," + // 35: sale_rate
                "\"PAY_DATE\" TEXT," + // 36: pay_date
                "\"CASHIER\" TEXT," + // 37: cashier
                "\"UPLOAD_STATUS\" TEXT," + // 38: upload_status
                "\"CARD_TRADE_TYPE\" TEXT," + // 39: card_trade_type
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"); // 40: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op; false makes it an SQL error.
        // Dropping removes every stored record.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSACTION_NEW_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TransactionNewRecord entity) {
        // Clearing is needed because the statement is reused and null strings are skipped. Without
        // it, a skipped parameter would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Each parameter number is the Property ordinal plus one. For example, order_sn (ordinal
        // 0) binds to parameter 1, and the numbering continues up to id at 41.
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(1, order_sn);
        }
 
        String pay_time = entity.getPay_time();
        if (pay_time != null) {
            stmt.bindString(2, pay_time);
        }
 
        String member_id = entity.getMember_id();
        if (member_id != null) {
            stmt.bindString(3, member_id);
        }
 
        String transaction_order_sn = entity.getTransaction_order_sn();
        if (transaction_order_sn != null) {
            stmt.bindString(4, transaction_order_sn);
        }
 
        String pay_bank_name = entity.getPay_bank_name();
        if (pay_bank_name != null) {
            stmt.bindString(5, pay_bank_name);
        }
 
        String clearing_agency = entity.getClearing_agency();
        if (clearing_agency != null) {
            stmt.bindString(6, clearing_agency);
        }
 
        String deposit_agency = entity.getDeposit_agency();
        if (deposit_agency != null) {
            stmt.bindString(7, deposit_agency);
        }
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(8, transaction_id);
        }
 
        String third_user = entity.getThird_user();
        if (third_user != null) {
            stmt.bindString(9, third_user);
        }
 
        String terminal_sn = entity.getTerminal_sn();
        if (terminal_sn != null) {
            stmt.bindString(10, terminal_sn);
        }
 
        String fee_type = entity.getFee_type();
        if (fee_type != null) {
            stmt.bindString(11, fee_type);
        }
 
        String bank_system_reference = entity.getBank_system_reference();
        if (bank_system_reference != null) {
            stmt.bindString(12, bank_system_reference);
        }
 
        String bank_auth_code = entity.getBank_auth_code();
        if (bank_auth_code != null) {
            stmt.bindString(13, bank_auth_code);
        }
 
        String bank_trade_batch = entity.getBank_trade_batch();
        if (bank_trade_batch != null) {
            stmt.bindString(14, bank_trade_batch);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
 
        String refund_terminal_order_sn = entity.getRefund_terminal_order_sn();
        if (refund_terminal_order_sn != null) {
            stmt.bindString(16, refund_terminal_order_sn);
        }
        // The two timestamps are primitives and always bound, so a field never set on the entity
        // is written as 0. add_datetime, ordinal 16, goes to parameter 17.
        stmt.bindLong(17, entity.getAdd_datetime());
        stmt.bindLong(18, entity.getUpdate_datetime());
 
        // Nullable text resumes at parameter 19 with accept_agency, ordinal 18. A null value
        // leaves its parameter NULL because of the earlier clearBindings.
        String accept_agency = entity.getAccept_agency();
        if (accept_agency != null) {
            stmt.bindString(19, accept_agency);
        }
 
        String pay_tech = entity.getPay_tech();
        if (pay_tech != null) {
            stmt.bindString(20, pay_tech);
        }
 
        String pay_froms = entity.getPay_froms();
        if (pay_froms != null) {
            stmt.bindString(21, pay_froms);
        }
 
        // pay_status and pay_type, ordinals 21 and 22, bind to parameters 22 and 23. Like the
        // other text fields, either may be null, which stores SQL NULL.
        String pay_status = entity.getPay_status();
        if (pay_status != null) {
            stmt.bindString(22, pay_status);
        }
 
        String pay_type = entity.getPay_type();
        if (pay_type != null) {
            stmt.bindString(23, pay_type);
        }
 
        String sales_man_id = entity.getSales_man_id();
        if (sales_man_id != null) {
            stmt.bindString(24, sales_man_id);
        }
 
        String check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindString(25, check_status);
        }
 
        String cal_sales_man_income_status = entity.getCal_sales_man_income_status();
        if (cal_sales_man_income_status != null) {
            stmt.bindString(26, cal_sales_man_income_status);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(27, store);
        }
 
        String store_style = entity.getStore_style();
        if (store_style != null) {
            stmt.bindString(28, store_style);
        }
        // load_time, ordinal 28, is the last long before the block of doubles.
        stmt.bindLong(29, entity.getLoad_time());
        // Amounts and rates are bound with bindDouble into parameters 30 to 36 for ordinals 29 to
        // 35; for example, total_money (ordinal 29) lands in parameter 30. A double left unset on
        // the entity is stored as 0.0.
        stmt.bindDouble(30, entity.getTotal_money());
        stmt.bindDouble(31, entity.getPoundage());
        stmt.bindDouble(32, entity.getCost_poundage());
        stmt.bindDouble(33, entity.getSale_commission());
        stmt.bindDouble(34, entity.getStore_rate());
        stmt.bindDouble(35, entity.getCost_rate());
        stmt.bindDouble(36, entity.getSale_rate());
 
        // Text fields resume after the doubles: pay_date (ordinal 36) binds at 37, and
        // card_trade_type (ordinal 39) at 40.
        String pay_date = entity.getPay_date();
        if (pay_date != null) {
            stmt.bindString(37, pay_date);
        }
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(38, cashier);
        }
 
        String upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(39, upload_status);
        }
 
        String card_trade_type = entity.getCard_trade_type();
        if (card_trade_type != null) {
            stmt.bindString(40, card_trade_type);
        }
        // The id is bound without a check because it is primitive, and it always fills parameter
        // 41. An entity whose id was never set is written with _id 0, so two such entities would
        // share that key.
        stmt.bindLong(41, entity.getId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransactionNewRecord entity) {
        // Same binding for Android's SQLiteStatement. The base class can use either overload, so
        // the two methods must stay in step parameter for parameter.
        stmt.clearBindings();
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(1, order_sn);
        }
 
        String pay_time = entity.getPay_time();
        if (pay_time != null) {
            stmt.bindString(2, pay_time);
        }
 
        String member_id = entity.getMember_id();
        if (member_id != null) {
            stmt.bindString(3, member_id);
        }
 
        String transaction_order_sn = entity.getTransaction_order_sn();
        if (transaction_order_sn != null) {
            stmt.bindString(4, transaction_order_sn);
        }
 
        String pay_bank_name = entity.getPay_bank_name();
        if (pay_bank_name != null) {
            stmt.bindString(5, pay_bank_name);
        }
 
        String clearing_agency = entity.getClearing_agency();
        if (clearing_agency != null) {
            stmt.bindString(6, clearing_agency);
        }
 
        String deposit_agency = entity.getDeposit_agency();
        if (deposit_agency != null) {
            stmt.bindString(7, deposit_agency);
        }
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(8, transaction_id);
        }
 
        String third_user = entity.getThird_user();
        if (third_user != null) {
            stmt.bindString(9, third_user);
        }
 
        String terminal_sn = entity.getTerminal_sn();
        if (terminal_sn != null) {
            stmt.bindString(10, terminal_sn);
        }
 
        String fee_type = entity.getFee_type();
        if (fee_type != null) {
            stmt.bindString(11, fee_type);
        }
 
        String bank_system_reference = entity.getBank_system_reference();
        if (bank_system_reference != null) {
            stmt.bindString(12, bank_system_reference);
        }
 
        String bank_auth_code = entity.getBank_auth_code();
        if (bank_auth_code != null) {
            stmt.bindString(13, bank_auth_code);
        }
 
        String bank_trade_batch = entity.getBank_trade_batch();
        if (bank_trade_batch != null) {
            stmt.bindString(14, bank_trade_batch);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
 
        String refund_terminal_order_sn = entity.getRefund_terminal_order_sn();
        if (refund_terminal_order_sn != null) {
            stmt.bindString(16, refund_terminal_order_sn);
        }
        stmt.bindLong(17, entity.getAdd_datetime());
        stmt.bindLong(18, entity.getUpdate_datetime());
 
        String accept_agency = entity.getAccept_agency();
        if (accept_agency != null) {
            stmt.bindString(19, accept_agency);
        }
 
        String pay_tech = entity.getPay_tech();
        if (pay_tech != null) {
            stmt.bindString(20, pay_tech);
        }
 
        String pay_froms = entity.getPay_froms();
        if (pay_froms != null) {
            stmt.bindString(21, pay_froms);
        }
 
        String pay_status = entity.getPay_status();
        if (pay_status != null) {
            stmt.bindString(22, pay_status);
        }
 
        String pay_type = entity.getPay_type();
        if (pay_type != null) {
            stmt.bindString(23, pay_type);
        }
 
        String sales_man_id = entity.getSales_man_id();
        if (sales_man_id != null) {
            stmt.bindString(24, sales_man_id);
        }
 
        String check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindString(25, check_status);
        }
 
        String cal_sales_man_income_status = entity.getCal_sales_man_income_status();
        if (cal_sales_man_income_status != null) {
            stmt.bindString(26, cal_sales_man_income_status);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(27, store);
        }
 
        String store_style = entity.getStore_style();
        if (store_style != null) {
            stmt.bindString(28, store_style);
        }
        stmt.bindLong(29, entity.getLoad_time());
        stmt.bindDouble(30, entity.getTotal_money());
        stmt.bindDouble(31, entity.getPoundage());
        stmt.bindDouble(32, entity.getCost_poundage());
        stmt.bindDouble(33, entity.getSale_commission());
        stmt.bindDouble(34, entity.getStore_rate());
        stmt.bindDouble(35, entity.getCost_rate());
        stmt.bindDouble(36, entity.getSale_rate());
 
        String pay_date = entity.getPay_date();
        if (pay_date != null) {
            stmt.bindString(37, pay_date);
        }
 
        String cashier = entity.getCashier();
        if (cashier != null) {
            stmt.bindString(38, cashier);
        }
 
        String upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(39, upload_status);
        }
 
        String card_trade_type = entity.getCard_trade_type();
        if (card_trade_type != null) {
            stmt.bindString(40, card_trade_type);
        }
        // Parameter 41 holds the id in this overload as well. If the overloads diverged, rows
        // would differ depending on which statement type wrote them.
        stmt.bindLong(41, entity.getId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the last column of the entity's block, offset + 40; with offset 0
        // that is cursor column 40. There is no isNull check because the column is NOT NULL, and
        // the primitive is boxed into the returned Long.
        return cursor.getLong(offset + 40);
    }    

    /** @inheritdoc */
    @Override
    public TransactionNewRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow TransactionNewRecord's constructor order, which matches the table with
        // id last. offset moves every read: with offset 10, order_sn comes from column 10 and id
        // from column 50.
        TransactionNewRecord entity = new TransactionNewRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order_sn
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pay_time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // member_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // transaction_order_sn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pay_bank_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clearing_agency
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deposit_agency
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // transaction_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // third_user
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // terminal_sn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fee_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bank_system_reference
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bank_auth_code
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bank_trade_batch
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // note
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // refund_terminal_order_sn
            cursor.getLong(offset + 16), // add_datetime
            cursor.getLong(offset + 17), // update_datetime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // accept_agency
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pay_tech
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pay_froms
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pay_status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // pay_type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sales_man_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // check_status
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cal_sales_man_income_status
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // store
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // store_style
            cursor.getLong(offset + 28), // load_time
            cursor.getDouble(offset + 29), // total_money
            cursor.getDouble(offset + 30), // poundage
            cursor.getDouble(offset + 31), // cost_poundage
            cursor.getDouble(offset + 32), // sale_commission
            cursor.getDouble(offset + 33), // store_rate
            cursor.getDouble(offset + 34), // cost_rate
            cursor.getDouble(offset + 35), // sale_rate
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // pay_date
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // cashier
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // upload_status
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // card_trade_type
            cursor.getLong(offset + 40) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransactionNewRecord entity, int offset) {
        // Refills an existing entity from the current row, overwriting every field. A NULL text
        // column becomes null rather than keeping the old value.
        entity.setOrder_sn(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPay_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMember_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTransaction_order_sn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPay_bank_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClearing_agency(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeposit_agency(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTransaction_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThird_user(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTerminal_sn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFee_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBank_system_reference(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBank_auth_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBank_trade_batch(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRefund_terminal_order_sn(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // NOT NULL INTEGER columns are read directly into the primitive setters.
        entity.setAdd_datetime(cursor.getLong(offset + 16));
        entity.setUpdate_datetime(cursor.getLong(offset + 17));
        entity.setAccept_agency(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPay_tech(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPay_froms(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPay_status(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPay_type(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSales_man_id(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCheck_status(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCal_sales_man_income_status(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStore(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStore_style(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLoad_time(cursor.getLong(offset + 28));
        // REAL columns come back through getDouble into the double fields, mirroring the
        // bindDouble calls.
        entity.setTotal_money(cursor.getDouble(offset + 29));
        entity.setPoundage(cursor.getDouble(offset + 30));
        entity.setCost_poundage(cursor.getDouble(offset + 31));
        entity.setSale_commission(cursor.getDouble(offset + 32));
        entity.setStore_rate(cursor.getDouble(offset + 33));
        entity.setCost_rate(cursor.getDouble(offset + 34));
        entity.setSale_rate(cursor.getDouble(offset + 35));
        entity.setPay_date(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCashier(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUpload_status(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCard_trade_type(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // The id is refreshed as well, from column offset + 40.
        entity.setId(cursor.getLong(offset + 40));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TransactionNewRecord entity, long rowId) {
        // After an insert, the row id is copied into the entity. Because "_id" is an INTEGER
        // PRIMARY KEY, SQLite's row id is that column. For an ordinary insert this is the id that
        // was bound, so the entity keeps the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TransactionNewRecord entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so an entity with
        // no assigned id reports key 0, never null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TransactionNewRecord entity) {
        // 主键是 long，0 也是有效值，无法判断是否已设置
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into entity objects, as updateKeyAfterInsert and
        // the refill form of readEntity do.
        return true;
    }
    
}
