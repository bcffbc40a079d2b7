/*
 * Defines the superdeal table in one SQLite database and builds it when the database file is first
 * created. SQLiteOpenHelper calls onCreate for a new file, and it calls onUpgrade when the stored
 * version is lower than the one passed to the constructor; both happen on the first
 * getReadableDatabase or getWritableDatabase call.
 */
package com.zalteren.supermarry.supermarry.payment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DealVersionTwoHelper extends SQLiteOpenHelper {

	/**
	 * Each row records one payment with its store, staff, member and channel fields. Only
	 * pay_money, time_end and invoiceAmount are declared INTEGER, and the other typed columns are
	 * text, so numbers written to them are kept as strings.
	 */
	public static final String CREATE_DEAL = "create table superdeal ("
			+ "id integer primary key autoincrement, "
			+ "order_sn text, "
			+ "out_trade_no text, "
			+ "pay_money INTEGER, " 
			+ "pay_point text, "
			+ "pay_type text, "
			+ "pay_status text, "
			+ "company text, "
			+ "filale text, "
			+ "store text, "
			+ "cashier text, "
			+ "store_name text, "
			+ "store_country text, "
			+ "store_province text, "
			+ "store_city text, "
			+ "store_area text, "
			+ "store_address text, "
			+ "store_tel text, "
			+ "store_gps_x text, "
			+ "store_gps_y text, "
			+ "store_ip text, "
			+ "sales_user text, "
			+ "store_manager_user text, "
			+ "sales_guide_user text, "
			+ "sales_name text, "
			+ "sales_url text, "
			+ "store_manager_name text, "
			+ "sales_guide_name text, "
			+ "member_id text, "
			+ "member_name text, "
			+ "member_mobile text, "
			+ "member_url text, "
			+ "transaction_id text, "
			+ "device_info text, "
			+ "appid text, "
			+ "mch_id text, "
			+ "trade_type text, "
			+ "fee_type text, "
			+ "bank_type text, "
			+ "time_end INTEGER, "
			+ "coupon_total_money text, "
			+ "coupon_count text, "
			+ "coupon_id text, "
			+ "coupon_fee_money text, "
			+ "merRefundTradeNo text, "
			+ "merTradeNo text, "
			+ "acquirePoint text, "
			+ "record_type text, "
			+ "merchantName text, "
			+ "merchantId text, "
			+ "payTime text, "
			+ "totalAmount text, "
			+ "buyerPayAmount text, "
			+ "invoiceAmount INTEGER, "
			+ "benefitAmount text, "
			+ "merBenefitAmount text, "
			+ "discountGoodsDetail text, "
			+ "up_state text, "
			+ "customer text, "
			+ "db_type text, "
			+ "deal_progress text, "
			+ "up_api text, "
			+ "up_company text, "
			+ "up_customer text, "
			+ "up_store text, "
			+ "channel_alipay, " 
			+ "channel_weixin text, "
			+ "is_exception text)";
	

	private Context mContext;

	/**
	 * The version given here decides whether onUpgrade runs, and nothing is opened until one of
	 * the get...Database calls.
	 */
	public DealVersionTwoHelper(Context context, String name,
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
		// Only an upgrade from version 1 drops superdeal. Its rows are lost and the table is
		// recreated from CREATE_DEAL. A later upgrade keeps the table as it is.
		if (oldVersion == 1) {
			String sql = "drop table if exists superdeal";
			// The drop must come before the create, because CREATE_DEAL has no if-not-exists
			// clause and would fail while superdeal still exists.
			db.execSQL(sql);
			db.execSQL(CREATE_DEAL);
		}
	}
}
