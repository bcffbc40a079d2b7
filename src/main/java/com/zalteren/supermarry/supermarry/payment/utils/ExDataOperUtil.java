/*
 * Stores, changes, removes and lists rows of the exdeal table through DealExceptionHelper, and
 * maps each row to and from a DealExceptionBean. Every method opens the database, runs one
 * statement and closes it again, so no connection is held between calls and the methods may be
 * called in any order. The two query methods return the same ten bean columns, newest first: one
 * for all rows, one for a single pay_type.
 */
package com.zalteren.supermarry.supermarry.payment.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalteren.supermarry.supermarry.payment.bean.DealExceptionBean;
import com.zalteren.supermarry.supermarry.payment.db.DealExceptionHelper;

import java.util.ArrayList;

public class ExDataOperUtil {
	private DealExceptionHelper myDealDatabaseHelper;
	
	public ExDataOperUtil(Context context) {
		// The helper is opened at version 2, so a file still at version 1 has its exdeal table
		// dropped and rebuilt on the first open, and its rows are lost.
		myDealDatabaseHelper = new DealExceptionHelper(context,
                "exdeal.db", null, 2);
	}
	
	/**
	 * The id column is left out so SQLite assigns the next autoincrement value, which the queries
	 * below sort on.
	 */
	public void insert(DealExceptionBean dateBean) {
		SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("order_sn", dateBean.getOrder_sn());
		values.put("pay_type", dateBean.getPay_type());
		values.put("pay_money", dateBean.getPay_money());
		values.put("transaction_id", dateBean.getTransaction_id());
		values.put("out_trade_no", dateBean.getOut_trade_no());
		values.put("time_end", dateBean.getTime_end());
		values.put("channel_weixin", dateBean.getChannel_weixin());
		values.put("deal_progress", dateBean.getDeal_progress());
		values.put("channel_alipay", dateBean.getChannel_alipay());
		values.put("pay_style", dateBean.getPay_style());
		db.insert("exdeal", null, values);
		db.close();
	}
	
	public void deleteException(String out_trade_no) {
		SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
		try {
			String SQL = "delete from exdeal where out_trade_no = ?";
			// String.valueOf turns a null argument into the text "null", so a null out_trade_no
			// matches rows holding that text, not rows whose column is NULL.
			db.execSQL(SQL, new Object[] {String.valueOf(out_trade_no)});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		db.close();
	}

	/**
	 * 更新异常订单
	 * @param out_trade_no 商户订单号
	 * @param field 更新字段
	 * @param update_str 更新内容
	 * @return
     */
	public int updateExOrder(String out_trade_no, String field, String update_str) {
		// getReadableDatabase normally hands back the same writable database, which the update
		// needs.
		SQLiteDatabase sqLiteDatabase = myDealDatabaseHelper.getReadableDatabase();
		ContentValues contentValues = new ContentValues();
		// field is used as the column name, so it must be one of the exdeal columns. For example,
		// updateExOrder("A1", "deal_progress", "2") sets deal_progress on every row whose
		// out_trade_no is A1 and returns how many rows changed, or 0 if none match.
		contentValues.put(field, update_str);
		int num = sqLiteDatabase.update("exdeal", contentValues, "out_trade_no = ?", new String[] {out_trade_no});
		sqLiteDatabase.close();
		return num;
	}
	
	
	public ArrayList<DealExceptionBean> query() {
		ArrayList<DealExceptionBean> listBean = new ArrayList<DealExceptionBean>();
		SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
		
		String SQL = "select * from exdeal  order by ID DESC";
		Cursor cursor = db.rawQuery(SQL, null);
		// An empty table makes moveToFirst return false, so an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				DealExceptionBean bean = new DealExceptionBean();
				bean.setOrder_sn(cursor.getString(cursor.getColumnIndex("order_sn")));
				bean.setOut_trade_no(cursor.getString(cursor.getColumnIndex("out_trade_no")));
				bean.setPay_money(cursor.getString(cursor.getColumnIndex("pay_money")));
				bean.setPay_type(cursor.getString(cursor.getColumnIndex("pay_type")));
				bean.setTransaction_id(cursor.getString(cursor.getColumnIndex("transaction_id")));
				bean.setChannel_weixin(cursor.getString(cursor.getColumnIndex("channel_weixin")));
				bean.setChannel_alipay(cursor.getString(cursor.getColumnIndex("channel_alipay")));
				bean.setDeal_progress(cursor.getString(cursor.getColumnIndex("deal_progress")));
				bean.setPay_style(cursor.getString(cursor.getColumnIndex("pay_style")));
				bean.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
				listBean.add(bean);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		return listBean;
	
	}
	
	public ArrayList<DealExceptionBean> query(String pay_type) {
		ArrayList<DealExceptionBean> listBean = new ArrayList<DealExceptionBean>();
		SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
		
		String SQL = "select * from exdeal where pay_type = ? order by ID DESC";
		// pay_type goes through String.valueOf as in deleteException, so a null pay_type looks for
		// the text null.
		Cursor cursor = db.rawQuery(SQL, new String[] {String.valueOf(pay_type)});
		if (cursor.moveToFirst()) {
			do {
				DealExceptionBean bean = new DealExceptionBean();
				bean.setOrder_sn(cursor.getString(cursor.getColumnIndex("order_sn")));
				bean.setOut_trade_no(cursor.getString(cursor.getColumnIndex("out_trade_no")));
				bean.setPay_money(cursor.getString(cursor.getColumnIndex("pay_money")));
				bean.setPay_type(cursor.getString(cursor.getColumnIndex("pay_type")));
				bean.setTransaction_id(cursor.getString(cursor.getColumnIndex("transaction_id")));
				bean.setChannel_weixin(cursor.getString(cursor.getColumnIndex("channel_weixin")));
				bean.setChannel_alipay(cursor.getString(cursor.getColumnIndex("channel_alipay")));
				bean.setDeal_progress(cursor.getString(cursor.getColumnIndex("deal_progress")));
				bean.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
				bean.setPay_style(cursor.getString(cursor.getColumnIndex("pay_style")));
				listBean.add(bean);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		return listBean;
	
	}

}
