/*
 * Keeps one process-wide SQLite helper for the crash-log database and defines its single table.
 * getInstance builds it lazily and keeps only the application context, so an Activity passed in is
 * not held. onCreate creates the table; onUpgrade drops it and creates it again.
 */
package com.zalteren.supermarry.supermarry.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 异常崩溃日志数据库（单例），表 CrashException：每个 CrashException 字段一列
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
    }

    /**
     * synchronized so two threads calling at the same moment cannot build two helpers for the same
     * database file.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DBConstant.TABLE_CRASHEXCEPTION
                + " (_id integer primary key autoincrement, excepitontime text, exceptioninfo text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row, then onCreate rebuilds the table empty.
        db.execSQL("drop table if exists " + DBConstant.TABLE_CRASHEXCEPTION);
        onCreate(db);
    }
}
