/*
 * SQLiteOpenHelper for a fixed database file at version 1, with a single table of home-page
 * summary values in which every value column is stored as text.
 */
package com.zalteren.supermarry.supermarry.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 首页信息数据库，表 homepage（见 DBManager）
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "homepage.db";
    /**
     * Raising this number makes onUpgrade run, which drops the table along with all its rows.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps the create from failing when the table is already there.
        db.execSQL("create table if not exists homepage (_id integer primary key autoincrement, "
                + "customer text, current_month text, card_num text, month_cost text, month_cost_num text, "
                + "money text, freeze_money text, general_integral text, quota text, quota_surplus text, experience text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists homepage");
        onCreate(db);
    }
}
