package com.zalteren.supermarry.supermarry.payment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database holding the exdeal table of exception deal records. The caller picks the file
 * name and version.
 */
public class DealExceptionHelper extends SQLiteOpenHelper {
	
	public static final String CREATE_DEAL = "create table exdeal ("
			+"id integer primary key autoincrement, "
			+"order_sn text, "
			+"pay_type text, "
			+"pay_money text, "
			+"transaction_id text, "
			+"out_trade_no text, "
			+"time_end text, "
			+"channel_weixin text, "
			+"deal_progress text, "
			+"pay_style text, "
			+"channel_alipay text)";
	
	private Context mContext;
	
	public DealExceptionHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DEAL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 drops exdeal, so its rows are lost before the table is
		// built again. A later upgrade keeps the table as it is.
		if (oldVersion == 1) {
			String sql = "drop table if exists exdeal";
			db.execSQL(sql);
			db.execSQL(CREATE_DEAL);
		}
	}
}
