/*
 * Stores payment and refund records in the superdeal table of the SQLite file superdeal.db and
 * reads them back as DealBeanVersionTwo beans, lists or totals. Each public method takes its own
 * connection from the helper built in the constructor, runs one statement and closes the
 * connection in a finally block, so no handle stays open between calls. Rows with record_type 1
 * are payments and rows with 2 are refunds, and listings return the highest ID first. Exceptions
 * are printed and swallowed, so callers get an empty list, 0 or no effect instead of an error.
 */
package com.zalteren.supermarry.supermarry.payment.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalteren.supermarry.supermarry.payment.bean.DealBeanVersionTwo;
import com.zalteren.supermarry.supermarry.payment.db.DealVersionTwoHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易记录数据库操作
 *
 */
public class DealOperUtilTwo   {

    /**
     * Opens superdeal.db at schema version 2 through DealVersionTwoHelper. Every method below asks
     * it for a database and closes what it gets before returning, so this helper is the only state
     * the methods share.
     */
    private DealVersionTwoHelper myDealDatabaseHelper;

    /**
     * 构造函数
     *
     * @param context
     */
    public DealOperUtilTwo(Context context) {
        // 创建数据库
        myDealDatabaseHelper = new DealVersionTwoHelper(context,
                "superdeal.db", null, 2);
    }

    /**
     * Copies the bean into a ContentValues keyed by superdeal column names and inserts one row.
     * deal_progress is not among the columns written here; in this class only updateDealProgress
     * writes it.
     */
    public void insert(DealBeanVersionTwo bean) {
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        try {
            // Each key must match a column of superdeal exactly, because a key with no matching
            // column makes the whole row fail to insert.
            ContentValues values = new ContentValues();
            values.put("order_sn", bean.getOrder_sn());
            values.put("pay_type", bean.getPay_type());
            values.put("pay_money", bean.getPay_money());
            values.put("trade_type", bean.getTrade_type());
            values.put("transaction_id", bean.getTransaction_id());
            values.put("out_trade_no", bean.getOut_trade_no());
            values.put("sales_user", bean.getSales_user());
            values.put("sales_name", bean.getSales_name());
            values.put("store_name", bean.getStore_name());
            values.put("pay_point", bean.getPay_point());
            values.put("db_type", bean.getDb_type());
            values.put("pay_status", bean.getPay_status());
            values.put("store_country", bean.getPay_style());
            values.put("store_gps_y", bean.getStore_gps_y());
            values.put("store_gps_x", bean.getStore_gps_x());
            values.put("bank_type", bean.getBank_type());
            values.put("coupon_id", bean.getCoupon_id());
            values.put("store_ip", bean.getStore_ip());

            values.put("merchantName", bean.getMerchantName());
            values.put("merchantId", bean.getMerchantId());
            values.put("payTime", bean.getPayTime());
            values.put("totalAmount", bean.getTotalAmount());
            values.put("buyerPayAmount", bean.getBuyerPayAmount());
            values.put("invoiceAmount", bean.getInvoiceAmount());
            values.put("benefitAmount", bean.getBenefitAmount());
            values.put("merBenefitAmount", bean.getMerBenefitAmount());
            values.put("acquirePoint", bean.getAcquirePoint());
            values.put("customer", bean.getCustomer());
            values.put("discountGoodsDetail", bean.getDiscountGoodsDetail());
            values.put("record_type", bean.getRecord_type());
            values.put("merRefundTradeNo", bean.getMerRefundTradeNo());
            values.put("merTradeNo", bean.getMerTradeNo());

            // These four up_ values are the flags that queryAllNotUploadedRecords compares with
            // "1" when it selects rows.
            values.put("up_api", bean.getUp_api());
            values.put("up_company", bean.getUp_company());
            values.put("up_customer", bean.getUp_customer());
            values.put("up_store", bean.getUp_store());

            values.put("channel_weixin", bean.getChannel_weixin());
            values.put("channel_alipay", bean.getChannel_alipay());
            values.put("time_end", bean.getTime_end());
            values.put("member_name", bean.getMember_name());

            // SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing,
            // and that value is dropped here, so the caller cannot tell whether the row was
            // stored.
            db.insert("superdeal", null, values);
        } catch (Exception e) {
            // The error is printed and not rethrown, and the finally block still closes the
            // connection.
            e.printStackTrace();
        } finally {
            // Closing here releases the connection whether the insert worked or failed. The next
            // call reopens it through the helper.
            db.close();
        }
    }

    /**
     * Deletes every row whose out_trade_no and db_type both equal the arguments. If none match,
     * nothing changes and nothing is reported.
     */
    public void delete(String out_trade_no , String db_type) {
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        try {
            String SQL = "delete from superdeal"
                    + " where out_trade_no = ? and "
                    + "db_type = ?";
            // Both values are bound as arguments, so quotes inside an order number cannot alter
            // the statement. A null argument binds SQL NULL, and "= NULL" is never true, so no row
            // is removed.
            db.execSQL(SQL, new Object[] {out_trade_no, db_type});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除支付交易记录<br>
     * 删除条件：商家交易订单号
     *
     * @param out_trade_no 商家交易订单号
     */
    public void delete(String out_trade_no) {
        // Removes all rows with this out_trade_no whatever their db_type or record_type, so it
        // reaches more rows than the two-argument overload.
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        try {
            String SQL = "delete from superdeal"
                    + " where out_trade_no = ?";
            db.execSQL(SQL, new Object[] {out_trade_no});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Empties superdeal in one statement but keeps the table, so later inserts and queries work
     * without recreating it.
     */
    public void deleteAll() {
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        try {
            String SQL = "delete from superdeal";
            db.execSQL(SQL);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 更新
     *
     * @param out_trade_no
     * @param db_type
     * @param up_state
     */
    public int updateUpOrderStats(String out_trade_no, String db_type, String up_state) {
        // Writes up_state into the column whose name is passed as db_type, on every row with the
        // given out_trade_no, and returns how many rows changed. The name must be an existing
        // column of superdeal; otherwise update throws, the catch swallows the error and the
        // result stays 0. queryAllNotUploadedRecords keeps returning a row while any of up_api,
        // up_company, up_customer or up_store is "1", and this method can change any one of them.
        int num = 0;
        SQLiteDatabase sqLiteDatabase = myDealDatabaseHelper.getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(db_type, up_state);
            // update returns the number of rows that matched the WHERE clause and were rewritten.
            num = sqLiteDatabase.update("superdeal", contentValues,
                    "out_trade_no = ?", new String[]{out_trade_no});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        // num is still 0 when the catch ran, so a 0 result does not separate a failure from a
        // missing order number.
        return num;
    }


    /**
     * 更新 退单
     *
     * @param merRefundTradeNo
     * @param db_type
     * @param up_state
     */
    public int updateBackUpOrderStats(String merRefundTradeNo, String db_type, String up_state) {
        // Works like updateUpOrderStats, writing up_state into the column named by db_type, but
        // matches rows by merRefundTradeNo instead of out_trade_no. It returns the number of rows
        // changed, or 0 when nothing matched or the update failed.
        int num = 0;
        SQLiteDatabase sqLiteDatabase = myDealDatabaseHelper.getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(db_type, up_state);
            num = sqLiteDatabase.update("superdeal", contentValues,
                    "merRefundTradeNo = ?", new String[]{merRefundTradeNo});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        return num;
    }

    /**
     * 更新交易流水进度
     *
     * @param out_trade_no
     * @param deal_progress 交易进度
     */
    public int updateDealProgress(String out_trade_no, String deal_progress) {
        // Sets deal_progress on every row with this out_trade_no and returns how many rows
        // changed. It returns 0 when no row has that number or the update throws.
        int num = 0;
        SQLiteDatabase sqLiteDatabase = myDealDatabaseHelper.getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("deal_progress", deal_progress);
            num = sqLiteDatabase.update("superdeal", contentValues,
                    "out_trade_no = ?", new String[]{out_trade_no});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        return num;
    }

    /**
     * Returns every payment row (record_type "1"), highest ID first, mapped by getResult. An empty
     * table or a failure gives an empty list, never null, because listBean starts as a new list.
     */
    public ArrayList<DealBeanVersionTwo> query() {
        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from superdeal"
                            + " where record_type = ? order by ID DESC", new String[] {"1"});
            // getResult closes the cursor before it returns. The null check in finally still
            // covers the case where rawQuery itself threw and cursor was never assigned.
            listBean = getResult(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed before the connection it reads from.
            db.close();
        }
        return listBean;
    }



    /**
     * 返回退货记录
     *
     * @return
     */
    public ArrayList<DealBeanVersionTwo> queryBack() {
        // Returns refund rows (record_type "2"), highest ID first, using an inline copy of the row
        // mapping instead of getResult. This copy does not read time_end, member_name or
        // store_country, so those bean fields keep whatever a new DealBeanVersionTwo starts with.
        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from superdeal"
                            + " where record_type = ? order by ID DESC", new String[] {"2"});
            // moveToFirst returns false on an empty result, so the do-while body never runs and
            // the list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    DealBeanVersionTwo bean = new DealBeanVersionTwo();
                    // Columns are looked up by name on every row. A name missing from the table
                    // gives index -1, the getter then throws, and the catch returns only the beans
                    // added before that row.
                    bean.setOrder_sn(cursor.getString(cursor
                            .getColumnIndex("order_sn")));
                    bean.setOut_trade_no(cursor.getString(cursor
                            .getColumnIndex("out_trade_no")));
                    bean.setPay_money(cursor.getString(cursor
                            .getColumnIndex("pay_money")));
                    bean.setPay_point(cursor.getString(cursor
                            .getColumnIndex("pay_point")));
                    bean.setPay_type(cursor.getString(cursor
                            .getColumnIndex("pay_type")));
                    bean.setSales_name(cursor.getString(cursor
                            .getColumnIndex("sales_name")));
                    bean.setSales_user(cursor.getString(cursor
                            .getColumnIndex("sales_user")));
                    bean.setStore_name(cursor.getString(cursor
                            .getColumnIndex("store_name")));
                    bean.setTrade_type(cursor.getString(cursor
                            .getColumnIndex("trade_type")));
                    bean.setTransaction_id(cursor.getString(cursor
                            .getColumnIndex("transaction_id")));
                    bean.setPay_status(cursor.getString(cursor
                            .getColumnIndex("pay_status")));
                    bean.setDb_type(cursor.getString(cursor
                            .getColumnIndex("db_type")));
                    bean.setStore_gps_x(cursor.getString(cursor
                            .getColumnIndex("store_gps_x")));
                    bean.setStore_gps_y(cursor.getString(cursor
                            .getColumnIndex("store_gps_y")));
                    bean.setBank_type(cursor.getString(cursor
                            .getColumnIndex("bank_type")));
                    bean.setCoupon_id(cursor.getString(cursor
                            .getColumnIndex("coupon_id")));
                    bean.setStore_ip(cursor.getString(cursor
                            .getColumnIndex("store_ip")));


                    bean.setMerchantName(cursor.getString(cursor
                            .getColumnIndex("merchantName")));
                    bean.setMerchantId(cursor.getString(cursor
                            .getColumnIndex("merchantId")));
                    bean.setPayTime(cursor.getString(cursor
                            .getColumnIndex("payTime")));

                    bean.setTotalAmount(cursor.getString(cursor
                            .getColumnIndex("totalAmount")));

                    bean.setBuyerPayAmount(cursor.getString(cursor
                            .getColumnIndex("buyerPayAmount")));
                    // invoiceAmount is read with getLong, while the other amount columns are read
                    // as strings. It is the value the aggregate queries subtract from pay_money.
                    bean.setInvoiceAmount(cursor.getLong(cursor
                            .getColumnIndex("invoiceAmount")));
                    bean.setBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("benefitAmount")));
                    bean.setMerBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("merBenefitAmount")));
                    bean.setAcquirePoint(cursor.getString(cursor
                            .getColumnIndex("acquirePoint")));
                    bean.setCustomer(cursor.getString(cursor
                            .getColumnIndex("customer")));
                    bean.setDiscountGoodsDetail(cursor.getString(cursor
                            .getColumnIndex("discountGoodsDetail")));
                    bean.setRecord_type(cursor.getString(cursor
                            .getColumnIndex("record_type")));
                    bean.setMerRefundTradeNo(cursor.getString(cursor
                            .getColumnIndex("merRefundTradeNo")));
                    bean.setMerTradeNo(cursor.getString(cursor
                            .getColumnIndex("merTradeNo")));

                    bean.setUp_api(cursor.getString(cursor
                            .getColumnIndex("up_api")));
                    bean.setUp_company(cursor.getString(cursor
                            .getColumnIndex("up_company")));
                    bean.setUp_customer(cursor.getString(cursor
                            .getColumnIndex("up_customer")));
                    bean.setUp_store(cursor.getString(cursor
                            .getColumnIndex("up_store")));

                    bean.setChannel_alipay(cursor.getString(cursor
                                    .getColumnIndex("channel_alipay")));
                    bean.setChannel_weixin(cursor.getString(cursor
                            .getColumnIndex("channel_weixin")));

                    // A bean is added only after all its fields are set, so a row that fails
                    // partway through mapping never reaches the list.
                    listBean.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }


    /**
     * 查询所有未上传的数据
     *
     * @return
     */
    public ArrayList<DealBeanVersionTwo> queryAllNotUploadedRecords() {
        // Returns every row, payments and refunds alike, in which at least one of up_api,
        // up_company, up_customer or up_store equals "1", highest ID first. Unlike the other
        // readers, it divides pay_money and totalAmount by 100 before storing them in the bean.
        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The same "1" is bound to each of the four placeholders. Because they are joined with
            // OR, a row stays in the result until all four flags differ from "1".
            cursor = db.rawQuery("select * from superdeal"
                            + " where up_api = ? or "
                            + "up_company = ? or up_customer"
                            + " = ? or up_store = ? order by ID DESC",
                    new String[] {"1","1","1","1"});

            if (cursor.moveToFirst()) {
                do {
                    DealBeanVersionTwo bean = new DealBeanVersionTwo();
                    bean.setOrder_sn(cursor.getString(cursor
                            .getColumnIndex("order_sn")));
                    bean.setOut_trade_no(cursor.getString(cursor
                            .getColumnIndex("out_trade_no")));
                    // pay_money becomes a rounded string of the value divided by 100. For example,
                    // "1234" becomes 12.34 and is stored as "12.34", while "100" becomes 1.0 and
                    // is stored as "1.0", not "1.00". A null or empty value is passed through
                    // unchanged.
                    String pay_money = cursor.getString(cursor
                            .getColumnIndex("pay_money"));
                    if( !TextUtils.isEmpty(pay_money))
                    {
                        // The division runs in double before the BigDecimal is built, so
                        // setScale(2, ROUND_HALF_UP) rounds the double's exact binary value. Text
                        // that is not a number throws NumberFormatException here, which ends the
                        // loop and returns only the rows already collected.
                        BigDecimal bigDecimal = new BigDecimal((Double.valueOf(pay_money)/100));
                        pay_money = Double.toString(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                    bean.setPay_money(pay_money);
                    bean.setPay_point(cursor.getString(cursor
                            .getColumnIndex("pay_point")));
                    bean.setPay_type(cursor.getString(cursor
                            .getColumnIndex("pay_type")));
                    bean.setSales_name(cursor.getString(cursor
                            .getColumnIndex("sales_name")));
                    bean.setSales_user(cursor.getString(cursor
                            .getColumnIndex("sales_user")));
                    bean.setStore_name(cursor.getString(cursor
                            .getColumnIndex("store_name")));
                    bean.setTrade_type(cursor.getString(cursor
                            .getColumnIndex("trade_type")));
                    bean.setTransaction_id(cursor.getString(cursor
                            .getColumnIndex("transaction_id")));
                    bean.setPay_status(cursor.getString(cursor
                            .getColumnIndex("pay_status")));
                    bean.setDb_type(cursor.getString(cursor
                            .getColumnIndex("db_type")));
                    bean.setStore_gps_x(cursor.getString(cursor
                            .getColumnIndex("store_gps_x")));
                    bean.setStore_gps_y(cursor.getString(cursor
                            .getColumnIndex("store_gps_y")));
                    bean.setBank_type(cursor.getString(cursor
                            .getColumnIndex("bank_type")));
                    bean.setCoupon_id(cursor.getString(cursor
                            .getColumnIndex("coupon_id")));
                    bean.setStore_ip(cursor.getString(cursor
                            .getColumnIndex("store_ip")));

                    bean.setMerchantName(cursor.getString(cursor
                            .getColumnIndex("merchantName")));
                    bean.setMerchantId(cursor.getString(cursor
                            .getColumnIndex("merchantId")));
                    bean.setPayTime(cursor.getString(cursor
                            .getColumnIndex("payTime")));

                    String amount = cursor.getString(cursor
                            .getColumnIndex("totalAmount"));
                    if( !TextUtils.isEmpty(amount))
                    {
                        // totalAmount is divided by 100 without rounding: "250" becomes "2.5" and
                        // "1" becomes "0.01". A null or empty value is kept as it is.
                        amount = Double.toString(Double.valueOf(amount)/100);
                    }
                    bean.setTotalAmount(amount);

                    bean.setBuyerPayAmount(cursor.getString(cursor
                            .getColumnIndex("buyerPayAmount")));
                    bean.setInvoiceAmount(cursor.getLong(cursor
                            .getColumnIndex("invoiceAmount")));
                    bean.setBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("benefitAmount")));
                    bean.setMerBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("merBenefitAmount")));
                    bean.setAcquirePoint(cursor.getString(cursor
                            .getColumnIndex("acquirePoint")));
                    bean.setCustomer(cursor.getString(cursor
                            .getColumnIndex("customer")));
                    bean.setDiscountGoodsDetail(cursor.getString(cursor
                            .getColumnIndex("discountGoodsDetail")));
                    bean.setRecord_type(cursor.getString(cursor
                            .getColumnIndex("record_type")));
                    bean.setMerRefundTradeNo(cursor.getString(cursor
                            .getColumnIndex("merRefundTradeNo")));
                    bean.setMerTradeNo(cursor.getString(cursor
                            .getColumnIndex("merTradeNo")));

                    bean.setUp_api(cursor.getString(cursor
                            .getColumnIndex("up_api")));
                    bean.setUp_company(cursor.getString(cursor
                            .getColumnIndex("up_company")));
                    bean.setUp_customer(cursor.getString(cursor
                            .getColumnIndex("up_customer")));
                    bean.setUp_store(cursor.getString(cursor
                            .getColumnIndex("up_store")));

                    bean.setChannel_alipay(cursor.getString(cursor
                            .getColumnIndex("channel_alipay")));
                    bean.setChannel_weixin(cursor.getString(cursor
                            .getColumnIndex("channel_weixin")));

                    listBean.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }

    /**
     * 在指定时间区间内，查询支付金额汇总（排除 pay_type 为 30 的记录）
     */
    public long queryMoneyByTime(long beginTime, long endTime) {
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        long totalMoney = 0;
        try {
            // The result column is labelled with the expression text itself, so the getColumnIndex
            // string below must change whenever this expression does.
            String sql = "select sum(pay_money-invoiceAmount) from superdeal"
                    + " where time_end >= ? "
                    + "and time_end <= ? "
                    + "and record_type = '1' "
                    + "and pay_type != 30";
            // Both bounds are passed as the decimal text of the longs and compared with time_end.
            cursor = db.rawQuery(sql, new String[] {String.valueOf(beginTime), String.valueOf(endTime)});

            // An aggregate without GROUP BY always yields exactly one row, so this count is 1 even
            // when no row matches. In that case the sum is SQL NULL rather than 0.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                totalMoney = cursor.getLong(cursor.getColumnIndex("sum(pay_money-invoiceAmount)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // Stays 0 if the query threw before the value was read.
        return totalMoney;
    }

    /**
     * 在指定时间区间内，按支付方式查询支付金额汇总
     */
    public ArrayList<HashMap<String, Long>> queryMoneyByTimeGroupByPayType(long beginTime, long endTime) {
        // Returns one single-entry map per pay_type, mapping that pay_type to the sum of pay_money
        // minus invoiceAmount over its payment rows in [beginTime, endTime]. Unlike
        // queryMoneyByTime, pay_type 30 is included. For example, two rows of pay_type "10"
        // netting 500 and 300 and one row of "20" netting 200 give {10=800} and {20=200}, in the
        // order SQLite returns the groups.
        ArrayList<HashMap<String, Long>> totalMoneys = new ArrayList<>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select pay_type,"
                    + "sum(pay_money-invoiceAmount) from "
                    + "superdeal where "
                    + "time_end >= ? "
                    + "and time_end <= ? "
                    + "and record_type = '1' "
                    + "group by pay_type";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(beginTime), String.valueOf(endTime)});

            // With GROUP BY there is one row per distinct pay_type and none when nothing matches,
            // so no matching rows give an empty list.
            if (cursor.moveToFirst()) {
                do {
                    // The sum is again found by its expression label. pay_type is read as a string
                    // and becomes the key of its own map.
                    long totalMoney = cursor.getLong(cursor.getColumnIndex("sum(pay_money-invoiceAmount)"));
                    String payType = cursor.getString(cursor.getColumnIndex("pay_type"));

                    HashMap<String, Long> hashMap = new HashMap<>();
                    hashMap.put(payType, totalMoney);
                    totalMoneys.add(hashMap);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return totalMoneys;
    }

    /**
     * 在指定时间区间内，查询交易笔数汇总（排除 pay_type 为 30 的记录）
     */
    public int queryTradeTimes(long beginTime, long endTime) {
        // Counts payment rows with time_end in [beginTime, endTime], both ends included, leaving
        // out pay_type 30. count(*) always returns one row, so a range with no match yields 0.
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        int times = 0;
        try {
            String sql = "select count(*) from superdeal"
                    + " where time_end >= ? "
                    + "and time_end <= ? "
                    + "and record_type = '1' "
                    + "and pay_type != 30";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(beginTime), String.valueOf(endTime)});

            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                // The count is read through its expression label "count(*)", which must match the
                // SQL text above.
                times = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return times;
    }

    /**
     * 在指定时间区间内，查询退款笔数汇总（排除 pay_type 为 30 的记录）
     */
    public int queryRefundTimes(long beginTime, long endTime) {
        // Gives the same count as queryTradeTimes, but over refund rows (record_type '2'), with
        // the same inclusive range and the same pay_type 30 exclusion.
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        int times = 0;
        try {
            String sql = "select count(*) from superdeal"
                    + " where time_end >= ? "
                    + "and time_end <= ? "
                    + "and record_type = '2' "
                    + "and pay_type != 30";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(beginTime), String.valueOf(endTime)});

            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                times = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return times;
    }

    /**
     * Returns the invoiceAmount of the payment row (record_type '1') with this out_trade_no, or 0
     * when there is no such row or the query fails. If several payment rows share the number, only
     * the first row of the unordered result is read.
     */
    public long queryRefundMoney(String out_trade_no) {
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        long refundMoney = 0L;
        String sql = "select invoiceAmount"
                + " from superdeal"
                + " where out_trade_no = ? "
                + "and record_type = '1'";
        try {
            cursor = db.rawQuery(sql, new String[] {out_trade_no});
            if (cursor.moveToFirst()) {
                refundMoney = cursor.getLong(cursor.getColumnIndex("invoiceAmount"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The connection is closed after the cursor, on both the success and the failure path.
            db.close();
        }
        return refundMoney;
    }

    /**
     * 返回指定区间的记录
     *
     * @param type     1 正常收款 2 退单 其他 所有数据
     * @param pageNo   当前页
     * @param pageSize 每页显示数目
     * @return
     */
    public ArrayList<DealBeanVersionTwo> queryRecord(int type, int pageNo, int pageSize) {
        // Pages through the table highest ID first, with pageNo counting from 1: pageNo 3 and
        // pageSize 20 give offset 40, so rows 41 to 60 are returned. SQLite treats a negative
        // offset as 0, so pageNo 0 returns the first page, and pageSize 0 returns nothing.
        int offset = (pageNo - 1) * pageSize;
        int limit = pageSize;
        String record_type = "";
        // Type 1 keeps only payments and type 2 only refunds. Any other value leaves out the WHERE
        // clause and returns both kinds.
        if (1 == type) {
            record_type = " where record_type = 1";
        } else if (2 == type) {
            record_type = " where record_type = 2";
        }

        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Only integers are concatenated into the SQL, so no bind arguments are needed. In
            // "limit a,b" SQLite reads a as the offset and b as the row count.
            cursor = db.rawQuery("select * from superdeal"
                            + record_type + " order by ID DESC limit " + offset + ","
                            + limit, null);

            listBean = getResult(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }

    /**
     * 返回指定区间的记录
     *
     * @param type     1 正常收款 2 退单 其他 所有数据
     * @param pageNo   当前页
     * @param pageSize 每页显示数目
     * @param out_trade_no 商家订单流水号
     */
    public ArrayList<DealBeanVersionTwo> queryRecord(int type, int pageNo, int pageSize, String out_trade_no) {
        // Uses the same paging, but keeps only rows whose out_trade_no contains the given text
        // anywhere. The record_type fragment ends in "and" so it joins onto the LIKE condition;
        // for other types the clause is just the LIKE. An empty string gives "%%", which matches
        // every non-null out_trade_no, and a null argument is concatenated as the text "%null%".
        int offset = (pageNo - 1) * pageSize;
        int limit = pageSize;
        String record_type = "";
        if (1 == type) {
            record_type = " record_type = 1 and";
        } else if (2 == type) {
            record_type = " record_type = 2 and";
        }

        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The search text is a bound value, but any % or _ inside it still acts as a LIKE
            // wildcard, and SQLite's LIKE ignores case for ASCII letters.
            cursor = db.rawQuery("select * from superdeal"
                            + " where" + record_type + " out_trade_no like ? order by ID DESC limit " + offset + ","
                            + limit, new String[] {"%" + out_trade_no + "%"});

            listBean = getResult(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }

    /**
     * 返回指定区间的记录
     *
     * @param type       1 正常收款 2 退单 其他 所有数据
     * @param pageNo     当前页
     * @param pageSize   每页显示数目
     * @param payType    支付方式
     * @param beginTime 从什么时间开始查询
     * @param endTime   到何时结束查询
     * @return
     */
    public ArrayList<DealBeanVersionTwo> queryRecord(int type, int pageNo, int pageSize, String payType, long beginTime, long endTime) {
        // Uses the same paging with an exact pay_type match and time_end in [beginTime, endTime],
        // both ends included. Type 1 or 2 puts the record_type condition in front of these.
        int offset = (pageNo - 1) * pageSize;
        int limit = pageSize;
        String record_type = "";
        if (1 == type) {
            record_type = " record_type = 1 and";
        } else if (2 == type) {
            record_type = " record_type = 2 and";
        }

        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The fragments start with spaces so the words stay apart. Type 0 produces "where
            // pay_type = ? ...", and type 1 produces "where record_type = 1 and pay_type = ? ...".
            cursor = db.rawQuery("select * from "

                            + "superdeal where"
                            + record_type + " pay_type = ? and time_end >= ? and time_end <= ?"
                            + " order by ID DESC limit " + offset + ","
                            + limit, new String[] {payType, String.valueOf(beginTime), String.valueOf(endTime)});

            listBean = getResult(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }

    /**
     * 返回指定区间的记录
     *
     * @param type       1 正常收款 2 退单 其他 所有数据
     * @param pageNo     当前页
     * @param pageSize   每页显示数目
     * @param payType    支付方式
     * @param beginTime 从什么时间开始查询
     * @param endTime   到何时结束查询
     * @param out_trade_no 商家订单流水号
     * @return
     */
    public ArrayList<DealBeanVersionTwo> queryRecord(int type, int pageNo, int pageSize, String payType, long beginTime, long endTime, String out_trade_no) {
        // Combines the filters of the previous overload with the out_trade_no substring match. The
        // bind values follow the placeholder order: payType, beginTime, endTime, then the %text%
        // pattern.
        int offset = (pageNo - 1) * pageSize;
        int limit = pageSize;
        String record_type = "";
        if (1 == type) {
            record_type = " record_type = 1 and";
        } else if (2 == type) {
            record_type = " record_type = 2 and";
        }

        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        SQLiteDatabase db = myDealDatabaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from "

                            + "superdeal where"
                            + record_type + " pay_type = ? and time_end >= ? and time_end <= ?"
                            + " and out_trade_no like ? order by ID DESC limit " + offset + ","
                            + limit, new String[] {payType, String.valueOf(beginTime), String.valueOf(endTime), "%" + out_trade_no + "%"});

            listBean = getResult(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return listBean;
    }

    /**
     * Maps every row of the cursor to a bean and reads the full column set, including time_end,
     * member_name and store_country, which the inline loops in queryBack and
     * queryAllNotUploadedRecords leave out. It closes the cursor in its finally block, so callers
     * cannot read the cursor after it returns. A failure on any row stops the mapping and returns
     * the beans built so far.
     */
    private ArrayList<DealBeanVersionTwo> getResult(Cursor cursor) {
        ArrayList<DealBeanVersionTwo> listBean = new ArrayList<DealBeanVersionTwo>();
        try {
            // Starting with moveToFirst reads from the first row, wherever the cursor was
            // positioned before.
            if (cursor.moveToFirst()) {
                do {
                    DealBeanVersionTwo bean = new DealBeanVersionTwo();
                    bean.setOrder_sn(cursor.getString(cursor
                            .getColumnIndex("order_sn")));
                    bean.setOut_trade_no(cursor.getString(cursor
                            .getColumnIndex("out_trade_no")));
                    bean.setPay_money(cursor.getString(cursor
                            .getColumnIndex("pay_money")));
                    bean.setPay_point(cursor.getString(cursor
                            .getColumnIndex("pay_point")));
                    bean.setPay_type(cursor.getString(cursor
                            .getColumnIndex("pay_type")));
                    bean.setSales_name(cursor.getString(cursor
                            .getColumnIndex("sales_name")));
                    bean.setSales_user(cursor.getString(cursor
                            .getColumnIndex("sales_user")));
                    bean.setStore_name(cursor.getString(cursor
                            .getColumnIndex("store_name")));
                    bean.setTrade_type(cursor.getString(cursor
                            .getColumnIndex("trade_type")));
                    bean.setTransaction_id(cursor.getString(cursor
                            .getColumnIndex("transaction_id")));
                    bean.setPay_status(cursor.getString(cursor
                            .getColumnIndex("pay_status")));
                    bean.setDb_type(cursor.getString(cursor
                            .getColumnIndex("db_type")));
                    bean.setStore_gps_x(cursor.getString(cursor
                            .getColumnIndex("store_gps_x")));
                    bean.setStore_gps_y(cursor.getString(cursor
                            .getColumnIndex("store_gps_y")));
                    bean.setBank_type(cursor.getString(cursor
                            .getColumnIndex("bank_type")));
                    bean.setCoupon_id(cursor.getString(cursor
                            .getColumnIndex("coupon_id")));
                    bean.setStore_ip(cursor.getString(cursor
                            .getColumnIndex("store_ip")));

                    bean.setMerchantName(cursor.getString(cursor
                            .getColumnIndex("merchantName")));
                    bean.setMerchantId(cursor.getString(cursor
                            .getColumnIndex("merchantId")));
                    bean.setPayTime(cursor.getString(cursor
                            .getColumnIndex("payTime")));
                    bean.setTotalAmount(cursor.getString(cursor
                            .getColumnIndex("totalAmount")));
                    bean.setBuyerPayAmount(cursor.getString(cursor
                            .getColumnIndex("buyerPayAmount")));
                    bean.setInvoiceAmount(cursor.getLong(cursor
                            .getColumnIndex("invoiceAmount")));
                    bean.setBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("benefitAmount")));
                    bean.setMerBenefitAmount(cursor.getString(cursor
                            .getColumnIndex("merBenefitAmount")));
                    bean.setAcquirePoint(cursor.getString(cursor
                            .getColumnIndex("acquirePoint")));
                    bean.setCustomer(cursor.getString(cursor
                            .getColumnIndex("customer")));
                    bean.setDiscountGoodsDetail(cursor.getString(cursor
                            .getColumnIndex("discountGoodsDetail")));
                    bean.setRecord_type(cursor.getString(cursor
                            .getColumnIndex("record_type")));
                    bean.setMerRefundTradeNo(cursor.getString(cursor
                            .getColumnIndex("merRefundTradeNo")));
                    bean.setMerTradeNo(cursor.getString(cursor
                            .getColumnIndex("merTradeNo")));

                    bean.setUp_api(cursor.getString(cursor
                            .getColumnIndex("up_api")));
                    bean.setUp_company(cursor.getString(cursor
                            .getColumnIndex("up_company")));
                    bean.setUp_customer(cursor.getString(cursor
                            .getColumnIndex("up_customer")));
                    bean.setUp_store(cursor.getString(cursor
                            .getColumnIndex("up_store")));

                    bean.setChannel_alipay(cursor.getString(cursor
                            .getColumnIndex("channel_alipay")));
                    bean.setChannel_weixin(cursor.getString(cursor
                            .getColumnIndex("channel_weixin")));

                    // time_end is read as a long; it is the same column the range queries compare
                    // with beginTime and endTime.
                    bean.setTime_end(cursor.getLong(cursor
                            .getColumnIndex("time_end")));

                    bean.setMember_name(cursor.getString(cursor
                            .getColumnIndex("member_name")));
                    bean.setStore_country(cursor.getString(cursor
                            .getColumnIndex("store_country")));
                    listBean.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null cursor would already have thrown at moveToFirst and been caught above. This
            // check keeps the close from throwing again in that case.
            if (cursor != null) {
                cursor.close();
            }
        }
        return listBean;
    }
}
