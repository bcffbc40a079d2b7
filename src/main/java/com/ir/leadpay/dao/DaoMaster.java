/*
 * Schema entry point for greenDAO at version 1. createAllTables and dropAllTables run each of the
 * thirteen DAO classes' static table methods, and the constructor registers the same thirteen
 * classes into daoConfigMap. newSession hands that map to a DaoSession. OpenHelper builds every
 * table on first open; DevOpenHelper answers a version change by dropping and recreating all
 * tables, which discards stored rows.
 */
package com.ir.leadpay.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs that DaoSession holds.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs a matching line here, in dropAllTables and in the constructor, or its
        // table, drop or DAO config goes missing.
        DiscountInfoDao.createTable(db, ifNotExists);
        FormDetailInfoDao.createTable(db, ifNotExists);
        FormTypeInfoDao.createTable(db, ifNotExists);
        LoginRecordDao.createTable(db, ifNotExists);
        MemberConsumeDetailInfoDao.createTable(db, ifNotExists);
        MemberInfoDao.createTable(db, ifNotExists);
        PayOrderInfoDao.createTable(db, ifNotExists);
        TradeOrderDao.createTable(db, ifNotExists);
        TradePreferentialDao.createTable(db, ifNotExists);
        TransactionNewRecordDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        VipCardInfoDao.createTable(db, ifNotExists);
        VipCardNoInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a table that is absent makes SQLite report an error for the DROP.
        DiscountInfoDao.dropTable(db, ifExists);
        FormDetailInfoDao.dropTable(db, ifExists);
        FormTypeInfoDao.dropTable(db, ifExists);
        LoginRecordDao.dropTable(db, ifExists);
        MemberConsumeDetailInfoDao.dropTable(db, ifExists);
        MemberInfoDao.dropTable(db, ifExists);
        PayOrderInfoDao.dropTable(db, ifExists);
        TradeOrderDao.dropTable(db, ifExists);
        TradePreferentialDao.dropTable(db, ifExists);
        TransactionNewRecordDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        VipCardInfoDao.dropTable(db, ifExists);
        VipCardNoInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession 从 daoConfigMap 取每个 DAO 的配置，这里必须登记全部 13 个
        registerDaoClass(DiscountInfoDao.class);
        registerDaoClass(FormDetailInfoDao.class);
        registerDaoClass(FormTypeInfoDao.class);
        registerDaoClass(LoginRecordDao.class);
        registerDaoClass(MemberConsumeDetailInfoDao.class);
        registerDaoClass(MemberInfoDao.class);
        registerDaoClass(PayOrderInfoDao.class);
        registerDaoClass(TradeOrderDao.class);
        registerDaoClass(TradePreferentialDao.class);
        registerDaoClass(TransactionNewRecordDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(VipCardInfoDao.class);
        registerDaoClass(VipCardNoInfoDao.class);
    }

    public DaoSession newSession() {
        // The Session scope makes repeated loads of one key within a session return the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None skips that cache, so each load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The SQLite open helper compares this version with the stored one and calls onUpgrade
            // when the stored one is older.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate only runs on a database without these tables, whether fresh
            // or just emptied by DevOpenHelper.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true, so a table absent from the old schema does not abort the upgrade;
            // onCreate then rebuilds all tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
