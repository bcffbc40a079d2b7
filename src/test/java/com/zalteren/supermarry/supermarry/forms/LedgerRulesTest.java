/*
 * These tests check the ledger's storage rules and its date picker against Robolectric's SQLite
 * and views. Every test starts from empty tables. Transaction rows are built on one fixed day, and
 * their query bounds are epoch-millisecond strings made by the same parser, so stored times and
 * bounds always agree. Paged list results are reduced to order numbers so that order and page size
 * can be compared directly. The date picker is driven only through its text views, wheels and
 * finish button, and its result is read back through Robolectric's activity shadow.
 */
package com.zalteren.supermarry.supermarry.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.ir.leadpay.dao.DaoSession;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionListBean;
import com.zalteren.supermarry.supermarry.forms.view.activity.DateChoseActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DaoSessionManeger;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.LoginRecord;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberConsumeDetailInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.wheel.WheelView;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The rules the ledger and the local records rest on: DBUtil's range queries over
 * TRANSACTION_NEW_RECORD (totals, counts, pay-type filters, paging, clearing), the login records,
 * the coupons and the member consume records on Robolectric's SQLite; DateChoseActivity's month
 * check and the dates its wheels write.
 */
@RunWith(RobolectricTestRunner.class)
public class LedgerRulesTest {

    /**
     * This is the application context passed to every DBUtil call and to DaoSessionManeger, so the
     * tests read the same database the helpers write.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private DaoSession session;

    @Before
    public void setUp() {
        // The session is used only to count rows and to empty every table.
        session = DaoSessionManeger.getDaoSession(app);
        // every table of the session exists; the database outlives a test, so it starts empty
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
    }

    /**
     * This parses in the default time zone on 2024-03-10. Record times and range bounds both come
     * from here, so 10:00:00 maps to one millisecond value on both sides of each comparison.
     */
    private static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-10 " + time).getTime();
    }

    /**
     * Poundage is money / 100, so the 3.0 refund carries 0.03. Pay date and pay time come back as
     * the list's transaction date and time.
     */
    private static TransactionNewRecord record(long id, String payType, String status, String card, double money,
                                               String time) throws Exception {
        TransactionNewRecord r = new TransactionNewRecord();
        r.setId(id);
        r.setOrder_sn("S" + id);
        r.setPay_type(payType);
        r.setPay_status(status);
        r.setCard_trade_type(card);
        r.setTotal_money(money);
        r.setPoundage(money / 100);
        r.setAdd_datetime(at(time));
        r.setPay_date("2024-03-10");
        r.setPay_time(time);
        return r;
    }

    /**
     * This passes a copy of the bounds, so the range stays as built for later calls, whatever the
     * query does with its array.
     */
    private List<String> sns(String[] range, int page, String payType) {
        return DBUtil.queryTransDetailListByTwoDate(app, range.clone(), page, payType).stream()
                .map(TransactionListBean::getOrder_sn).collect(Collectors.toList());
    }

    @Test
    public void rangeQueriesTotalCountAndFilterByPayTypeWithinInclusiveBounds() throws Exception {
        List<TransactionNewRecord> rows = new ArrayList<>(Arrays.asList(
                record(1, "1", "1", "0", 99.0, "10:00:00"),
                record(2, "11", "1", "0", 5.5, "10:30:00"),
                record(3, "2", "1", "0", 20.0, "11:00:00"),
                record(4, "12", "1", "0", 2.25, "11:15:00"),
                record(5, "14", "1", "2", 8.0, "11:30:00"),      // member card consume
                record(6, "14", "1", "1", 100.0, "11:40:00"),    // member card recharge
                record(7, "2", "2", "0", 3.0, "11:50:00"),       // refund
                record(8, "21", "1", "0", 4.0, "12:00:00"),      // bank card, on the upper bound
                record(9, "3", "1", "0", 6.0, "10:45:00"),       // QQ
                record(10, "1", "1", "0", 50.0, "09:59:59"),     // before the range
                record(11, "97", "1", "0", 1.0, "12:00:01")));   // after the range
        // These are five more paid rows of pay type 2, at 10:01 to 10:05, with ids 20 to 24. They
        // push the unfiltered list past one page of ten.
        for (int i = 0; i < 5; i++) {
            rows.add(record(20 + i, "2", "1", "0", 1.0, "10:0" + (i + 1) + ":00"));
        }
        DBUtil.insertAndUpdateTrasaction(app, rows);
        // a record downloaded again replaces the stored one
        DBUtil.insertAndUpdateTrasaction(app, Arrays.asList(record(1, "1", "1", "0", 10.0, "10:00:00")));
        // There are 11 + 5 = 16 rows: re-sending id 1 replaced its row instead of adding one.
        assertEquals(16, session.getTransactionNewRecordDao().count());

        // The bounds are inclusive. S8 at 12:00:00 is in, while S10 at 09:59:59 and S11 at
        // 12:00:01 are out. Pay type 2 totals 20 + 5 × 1 = 25, because refund S7 is left out, and
        // pay type 1 totals 10 after the replacement.
        String[] range = {String.valueOf(at("10:00:00")), String.valueOf(at("12:00:00"))};
        // per pay type, paid only, card recharges left out
        assertEquals("{1=10.0, 11=5.5, 12=2.25, 14=8.0, 2=25.0, 21=4.0, 3=6.0}",
                new TreeMap<>(DBUtil.queryTotalMoneByTwoDate(app, range.clone())).toString());
        // Fourteen rows fall in range (S1 to S9 plus the five). Leaving out recharge S6 and refund
        // S7 gives 12.
        assertEquals("12", DBUtil.queryTransCountByTwoDate(app, range.clone()));
        // Only S7 has pay status 2.
        assertEquals("1", DBUtil.queryRefundCountByData(app, range.clone()));

        // all but recharges, newest first, ten a page, the columns read by position
        assertEquals(Arrays.asList("S8", "S7", "S5", "S4", "S3", "S9", "S2", "S24", "S23", "S22"), sns(range, 1, "0"));
        // The 13 rows that are not recharges, sorted newest first, leave three for page 2. S1 at
        // 10:00:00 is the oldest.
        assertEquals(Arrays.asList("S21", "S20", "S1"), sns(range, 2, "0"));
        // The second row of page 1 is S7, the 11:50 refund.
        TransactionListBean refund = DBUtil.queryTransDetailListByTwoDate(app, range.clone(), 1, "0").get(1);
        assertEquals("3.0 2 2 0 2024-03-10 11:50:00 0.03", Double.valueOf(refund.getTotal_money()) + " " + refund.getPay_type()
                + " " + refund.getPay_status() + " " + refund.getCard_trade_type() + " " + refund.getTransaction_date() + " "
                + refund.getTransaction_time() + " " + Double.valueOf(refund.getPoundage()));
        // the pay-type dialog's filters
        assertEquals(Arrays.asList("S2", "S1"), sns(range, 1, "11"));
        // Filter "12" keeps pay types 2 and 12, refund S7 included. Filter "11" above kept types 1
        // and 11.
        assertEquals(Arrays.asList("S7", "S4", "S3", "S24", "S23", "S22", "S21", "S20"), sns(range, 1, "12"));
        assertEquals(Arrays.asList("S6"), sns(range, 1, "14"));
        // Pay type 14 is split by card trade type: "14" gave only recharge S6 (card 1), and
        // "100001" gives only consume S5 (card 2). Filter "109" keeps type 21 and filter "110"
        // keeps type 3.
        assertEquals(Arrays.asList("S5"), sns(range, 1, "100001"));
        assertEquals(Arrays.asList("S8"), sns(range, 1, "109"));
        assertEquals(Arrays.asList("S9"), sns(range, 1, "110"));

        // a change of store clears the table
        DBUtil.clearTransactionRecord(app);
        // After clearing, the count reads "0" rather than failing, and the totals map is empty.
        assertEquals("0", DBUtil.queryTransCountByTwoDate(app, range.clone()));
        assertTrue(DBUtil.queryTotalMoneByTwoDate(app, range.clone()).isEmpty());
    }

    @Test
    public void loginRecordsKeepOnePerStoreAndGiveTheFiveNewest() {
        // These are seven stores, logged at 1000 to 7000 ms.
        for (int i = 1; i <= 7; i++) {
            DBUtil.insertLoginRecord(new LoginRecord("store" + i, "pw" + i, 1000L * i), app);
        }
        // Store3 logs again later. Its row is replaced rather than added, which moves it to the
        // front of the five newest and drops store1 and store2.
        DBUtil.insertLoginRecord(new LoginRecord("store3", "new", 9000L), app);
        assertEquals(Arrays.asList("store3", "store7", "store6", "store5", "store4"),
                DBUtil.queryAllLoginRecord(app).stream().map(LoginRecord::getStore).collect(Collectors.toList()));
        // The replacing login's password is the one kept.
        assertEquals("new", DBUtil.queryAllLoginRecord(app).get(0).getPassword());
    }

    private static DiscountInfo coupon(String user, String store, String status, String sn) {
        DiscountInfo d = new DiscountInfo();
        d.setUser_id(user);
        d.setStore(store);
        d.setStatus(status);
        d.setCoupon_sn(sn);
        return d;
    }

    /**
     * The pairs are sorted, so the assertions hold whatever order the query returns.
     */
    private static List<String> couponSns(List<DiscountInfo> list) {
        return list.stream().map(d -> d.getCoupon_sn() + ":" + d.getStatus()).sorted().collect(Collectors.toList());
    }

    @Test
    public void couponsAreReadByUserOrByStoreAndStatusAndOneIsMarkedUsed() {
        // queryDiscountInfo reads this stored user id: coupons A, B and D belong to user 2, while
        // C belongs to user 3.
        TextUtil.setString(app, BaseContans.USER_ID, "2");
        DBUtil.addDiscountInfo(app, coupon("2", "1001", "0", "A"));
        DBUtil.addDiscountInfo(app, coupon("2", "1001", "0", "B"));
        DBUtil.addDiscountInfo(app, coupon("3", "1001", "0", "C"));
        DBUtil.addDiscountInfo(app, coupon("2", "1002", "1", "D"));
        assertEquals(Arrays.asList("A:0", "B:0", "D:1"), couponSns(DBUtil.queryDiscountInfo(app)));
        // The store query ignores the user, so C from user 3 comes back for store 1001 with status
        // 0.
        assertEquals(Arrays.asList("A:0", "B:0", "C:0"), couponSns(DBUtil.queryStoreDiscountInfo(app, "1001", "0")));
        // Marking B moves it from status 0 to status 1 within the same store.
        DBUtil.updataDiscountInfo(app, "B");
        assertEquals(Arrays.asList("A:0", "C:0"), couponSns(DBUtil.queryStoreDiscountInfo(app, "1001", "0")));
        assertEquals(Arrays.asList("B:1"), couponSns(DBUtil.queryStoreDiscountInfo(app, "1001", "1")));
        DBUtil.deleterDiscount(app);
        assertTrue(DBUtil.queryDiscountInfo(app).isEmpty());
    }

    /**
     * Every consume record here has pay type "14". The card trade type becomes the listed row's
     * pay type.
     */
    private static MemberConsumeDetailInfo consume(String sn, int user, double money, int cardTradeType, long payTime,
                                                   String date) {
        MemberConsumeDetailInfo c = new MemberConsumeDetailInfo();
        c.setTerminal_order_sn(sn);
        c.setUser_id(user);
        c.setTotal_money(money);
        c.setPay_type("14");
        c.setCard_trade_type(cardTradeType);
        c.setPay_time(payTime);
        c.setAdd_time(date);
        return c;
    }

    @Test
    public void memberConsumeRecordsComeNewestFirstWithEachDateLeadingTwice() {
        // C4 belongs to user 2, so user 1's list never shows it.
        DBUtil.insertAndUpdateConsumeDetail(app, Arrays.asList(
                consume("C1", 1, 50.0, 1, 300, "2024-03-10"),
                consume("C2", 1, 8.5, 2, 200, "2024-03-10"),
                consume("C3", 1, 12.0, 2, 100, "2024-03-09"),
                consume("C4", 2, 99.0, 2, 400, "2024-03-10")));
        // C2 is sent again with 9.5 and replaces its stored row.
        DBUtil.insertAndUpdateConsumeDetail(app, Arrays.asList(consume("C2", 1, 9.5, 2, 200, "2024-03-10")));
        List<String> shown = DBUtil.queryConsumeDetailByUserId(app, "1", 1).stream().map(b -> b.getOrder_sn() + " "
                + Double.valueOf(b.getTotal_money()) + " " + b.getPay_type() + " " + b.getTransaction_date()).collect(Collectors.toList());
        // the row's type is its card trade type: 1 recharge, 2 consume
        assertEquals(Arrays.asList("C1 50.0 1 2024-03-10", "C1 50.0 1 2024-03-10", "C2 9.5 2 2024-03-10",
                "C3 12.0 2 2024-03-09", "C3 12.0 2 2024-03-09"), shown);
        // User 1 has three records, so page 2 is empty.
        assertTrue(DBUtil.queryConsumeDetailByUserId(app, "1", 2).isEmpty());
        DBUtil.clearConsumeDetail(app);
        assertTrue(DBUtil.queryConsumeDetailByUserId(app, "1", 1).isEmpty());
    }

    /**
     * This fills both date fields and presses finish. A valid pair finishes the activity with a
     * result, and a refused pair leaves it open.
     */
    private static DateChoseActivity chose(String left, String right) {
        DateChoseActivity chose = Robolectric.buildActivity(DateChoseActivity.class).setup().get();
        ((TextView) chose.findViewById(R.id.tv_left_date)).setText(left);
        ((TextView) chose.findViewById(R.id.tv_right_date)).setText(right);
        chose.findViewById(R.id.tv_finish).performClick();
        return chose;
    }

    /**
     * Minute precision matches the picker's text fields, such as "2025-08-31 23:59".
     */
    private static String stamp(String date) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
    }

    @Test
    public void dateChoseRefusesOverFiveMonthsAndWritesRealDates() throws Exception {
        // five calendar months apart is accepted, the earlier date is the start whichever side holds it
        DateChoseActivity ok = chose("2026-01-01 00:00", "2025-08-31 23:59");
        // August 31 to January 1 spans five calendar months, so the picker accepts it.
        assertTrue(ok.isFinishing());
        assertEquals(10010, shadowOf(ok).getResultCode());
        // The earlier date becomes "start" although it sat in the right-hand field.
        assertEquals(stamp("2025-08-31 23:59"), shadowOf(ok).getResultIntent().getStringExtra("start"));
        assertEquals(stamp("2026-01-01 00:00"), shadowOf(ok).getResultIntent().getStringExtra("end"));
        // July 31 to January 1 is more than five months, so the activity stays open and shows a
        // toast.
        DateChoseActivity refused = chose("2025-07-31 00:00", "2026-01-01 00:00");
        assertFalse(refused.isFinishing());
        assertEquals("选择的日期不能超过6个月", ShadowToast.getTextOfLatestToast());

        // the wheels hold the 61 years up to now; 29 February of a leap year is written as chosen
        // (a leap year whose wheel position, taken as a year, is none, where there is one)
        int now = Calendar.getInstance().get(Calendar.YEAR), leap = 0;
        // This picks a leap year from the 60 years ending now. For example, in 2025 the offsets y
        // - 1965 of 1968 to 2024 are all 3 mod 4, so the first pick, 1968, is overwritten until
        // leap = 2024.
        for (int y = now - 59; y <= now; y++) {
            if (new GregorianCalendar().isLeapYear(y) && (leap == 0 || (y - (now - 60)) % 4 != 0)) leap = y;
        }
        // A fresh picker is used, so the earlier tests' text does not carry over.
        DateChoseActivity wheels = Robolectric.buildActivity(DateChoseActivity.class).setup().get();
        WheelView year = wheels.findViewById(R.id.wheelView_year);
        // This moves the year wheel back now - leap places from its current item, the current
        // year.
        year.setCurrentItem(year.getCurrentItem() - (now - leap));
        ((WheelView) wheels.findViewById(R.id.wheelView_month)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.wheelView_day)).setCurrentItem(28);
        // Month item 1 and day item 28 are February and the 29th. The left field must then begin
        // with that leap year's 29 February.
        assertTrue(((TextView) wheels.findViewById(R.id.tv_left_date)).getText().toString().startsWith(leap + "-02-29 "));
    }
}
