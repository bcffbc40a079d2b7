/*
 * SQLiteOpenHelper whose caller supplies the database name, cursor factory and version. It creates
 * one table of payment rows, and on upgrade it drops that table and recreates it empty.
 */
package com.zalteren.supermarry.supermarry.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 到账订单数据库，表 one_pay
 */
public class OnePayMerchantDB extends SQLiteOpenHelper {

    public OnePayMerchantDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists one_pay (ID integer primary key autoincrement, "
                + "orderId text, totalAmount real, payType text, payTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored payment whenever the version is raised.
        db.execSQL("drop table if exists one_pay");
        onCreate(db);
    }
}
