/*
 * Stores paid orders in the one_pay table of the onePayDB database and answers queries over them.
 * insert skips any order whose orderId queryOrderIdExists already finds. The day queries turn a
 * millisecond timestamp into an inclusive local-day range with DateUtils.getDayStart and getDayEnd
 * and bind both ends as parameters. queryIncomeByDay(long) joins the count and sum queries into
 * one string. Each method opens the database itself through getWritableDatabase.
 */
package com.zalteren.supermarry.supermarry.service.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalteren.supermarry.supermarry.service.bean.PayDataBean;
import com.zalteren.supermarry.supermarry.service.db.OnePayMerchantDB;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OnePayMerchantDBUtils {
    /**
     * Created in the constructor with the name onePayDB and version 2; every method gets its
     * database through it.
     */
    OnePayMerchantDB onePayMerchantDB;

    public OnePayMerchantDBUtils(Context context) {
        // 第一步：实例
        onePayMerchantDB = new OnePayMerchantDB(context,
                "onePayDB", null, 2);
    }

    public void insert(PayDataBean onePayBean) {
        // A duplicate orderId is skipped without notice, so inserting the same order twice leaves
        // one row; the check and the insert run as separate queries.
        if (!queryOrderIdExists(onePayBean.getOrderId())) {
            // 第二步：写如数据
            SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("orderId", onePayBean.getOrderId());
            contentValues.put("totalAmount", onePayBean.getTotalAmount());
            contentValues.put("payType", onePayBean.getPayType());
            contentValues.put("payTime", onePayBean.getPayTime());
            db.insert("one_pay", null, contentValues);
            db.close();
        }
    }

    public ArrayList<PayDataBean> queryAll() {
        ArrayList<PayDataBean> list = new ArrayList<>();

        // 第二步：查询数据
        SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
        // Sorting by ID descending puts the rows inserted last first.
        String SQL = "select * from one_pay  order by ID DESC";
        Cursor cursor = db.rawQuery(SQL, null);
        // moveToFirst is false when there are no rows, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                PayDataBean mPayDataBean = new PayDataBean();
                mPayDataBean.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                mPayDataBean.setTotalAmount(cursor.getFloat(cursor.getColumnIndex("totalAmount")));
                mPayDataBean.setPayType(cursor.getString(cursor.getColumnIndex("payType")));
                mPayDataBean.setPayTime(cursor.getLong(cursor.getColumnIndex("payTime")));
                list.add(mPayDataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * 查询订单是否存
     *
     * @return
     */
    public boolean queryOrderIdExists(String orderId) {
        boolean exists = true;

        // 第二步：查询数据
        SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
        String Sql = "select * from one_pay where orderId = ?";

        // The orderId is bound as a parameter; only the row count is used.
        Cursor cursor = db.rawQuery(Sql, new String[]{orderId});
        if (cursor.getCount() > 0) {
            exists = true;
            cursor.close();

        } else {
            exists = false;
            cursor.close();
        }
        return exists;
    }

    /**
     * 查询某一天的流水详情
     *
     * @param time 时间戳，毫秒
     * @return
     */
    public ArrayList<PayDataBean> queryIncomeByDay(String time) {
        ArrayList<PayDataBean> list = new ArrayList<>();

        // 第二步：查询数据
        SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
        String SQL = "select * from one_pay where payTime >= ? and payTime <= ?";
        // Bounds are inclusive, from 00:00:00.000 to 23:59:59.999 local time of the day in time.
        // time must be a 13-digit millisecond string.
        String dayStart = DateUtils.getDayStart(time);
        String dayEnd = DateUtils.getDayEnd(time);
        Cursor cursor = db.rawQuery(SQL, new String[]{dayStart, dayEnd});

        if (cursor.moveToFirst()) {
            do {
                PayDataBean mPayDataBean = new PayDataBean();
                mPayDataBean.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                mPayDataBean.setTotalAmount(cursor.getFloat(cursor.getColumnIndex("totalAmount")));
                mPayDataBean.setPayType(cursor.getString(cursor.getColumnIndex("payType")));
                mPayDataBean.setPayTime(cursor.getLong(cursor.getColumnIndex("payTime")));
                list.add(mPayDataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * 查询某一天的收入总额
     *
     * @param time
     * @return
     */
    public float queryTotalAmountByDay(String time) {

        // 第二步：查询数据
        SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
        String SQL = "select sum(totalAmount) from one_pay where payTime >= ? and payTime <= ?";
        String dayStart = DateUtils.getDayStart(time);
        String dayEnd = DateUtils.getDayEnd(time);
        Cursor cursor = db.rawQuery(SQL, new String[]{dayStart, dayEnd});

        float totalMoney = 0;
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            String columnName = cursor.getColumnName(0);
            // SUM over no matching rows is NULL, which Cursor.getFloat reads as 0.
            totalMoney = cursor.getFloat(cursor.getColumnIndex(columnName));
        }
        cursor.close();

        return totalMoney;
    }


    /**
     * 查询某一天收入多少笔
     *
     * @param time 时间戳，毫秒
     * @return
     */
    public int queryAccountByDay(String time) {

        // 第二步：查询数据
        SQLiteDatabase db = onePayMerchantDB.getWritableDatabase();
        String SQL = "select count(*) from one_pay where payTime >= ? and payTime <= ?";
        String dayStart = DateUtils.getDayStart(time);
        String dayEnd = DateUtils.getDayEnd(time);
        Cursor cursor = db.rawQuery(SQL, new String[]{dayStart, dayEnd});

        int accounts = 0;
        // count(*) always returns one row, so a day with no orders reads 0.
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            String columnName = cursor.getColumnName(0);
            accounts = cursor.getInt(cursor.getColumnIndex(columnName));
        }
        cursor.close();

        return accounts;
    }

    /**
     * 传入时间戳，返回某天购买笔数和总额
     *
     * @param time 时间戳，毫秒
     * @return 33+233.5
     */
    public String queryIncomeByDay(long time) {

        int accounts = queryAccountByDay(String.valueOf(time));
        float totalMoney = queryTotalAmountByDay(String.valueOf(time));
        // With #0.00 the total always has two decimals: 3 orders totalling 12.5 give 3+12.50.
        DecimalFormat fnum = new DecimalFormat("#0.00");
        String totalMoney_str = fnum.format(totalMoney);
        return accounts + "+" + totalMoney_str;
    }
}
