/*
 * Robolectric tests of the ledger tab in MainActivity and of the date chooser and transaction
 * detail screens, against the Backend test servers. Expected figures are never fixed numbers:
 * trades() filters the backend's "trades" table by store, time range and a condition, and sums()
 * and ids() turn those rows into the income, counts and id sets the screens should show. addTrade
 * appends paid trades to that table while a screen runs, and a pull or tab change must bring them
 * in. ledger() is the common start: it opens MainActivity on the ledger tab and waits for the
 * first download to fill the trade count.
 */
package com.zalteren.supermarry.supermarry.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.forms.view.activity.ConsumeDetailActivity;
import com.zalteren.supermarry.supermarry.forms.view.activity.DateChoseActivity;
import com.zalteren.supermarry.supermarry.forms.view.fragment.RechargeFragment;
import com.zalteren.supermarry.supermarry.forms.view.fragment.TradeDetailFragment;
import com.zalteren.supermarry.supermarry.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DaoSessionManeger;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Backend;

/**
 * The ledger tab (账本) from the program's start, against the backend stand-in: download, report,
 * trade list, card recharges, date range, and the transaction detail screen. Expected figures are
 * read from the stand-in's trades.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LedgerJobsTest {

    /**
     * Context for preferences, the local database and DBUtil calls.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Trades this test added, used by addTrade to give each new trade its own minute.
     */
    private final List<Backend.M> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
        // the store's details, as LoginActivity saves them
        Backend.M store = Harness.backend.table("stores").get(0);
        TextUtil.setString(app, BaseContans.INFO_STORE_NAME, (String) store.get("store_name"));
        TextUtil.setString(app, BaseContans.INFO_COMPANY_TEL, (String) store.get("company_tel"));
        TextUtil.setString(app, BaseContans.INFO_ACTUAL_ADDRESS, (String) store.get("actual_address"));
    }

    @Test
    public void downloadFillsTheLocalTableAndAStoreChangeClearsIt() {
        // a row of another store, left from an earlier login
        TextUtil.setString(app, "last_store_id", "1002");
        TransactionNewRecord stale = new TransactionNewRecord();
        stale.setId(999999L);
        DBUtil.insertAndUpdateTrasaction(app, Collections.singletonList(stale));

        MainActivity main = ledger();
        // After the download, the local table holds exactly today's backend trade ids for this
        // store, so the stale row is removed.
        assertEquals(ids(trades(day(0), day(1) - 1, t -> true)), localIds());
        // The download records the current store as the last one.
        assertEquals(Harness.STORE, TextUtil.getString(app, "last_store_id"));

        // back on the ledger tab, a trade paid meanwhile is downloaded and the pages show it
        tab(main, 0);
        long id = addTrade(1, 7.25);
        tab(main, 1);
        Harness.until(() -> localIds().contains(id));
        assertEquals(ids(trades(day(0), day(1) - 1, t -> true)), localIds());
        // The report's income must include the new trade once the download lands.
        Harness.until(() -> text(main.findViewById(R.id.tv_income)).equals(money(sums(day(0), day(1) - 1)[0])));
    }

    @Test
    public void reportShowsTheTotalsOfEachPayTypeAndPullRefreshes() throws Exception {
        MainActivity main = ledger();
        // Index 0 is income, 1 the paid count, 2 the unpaid count, all over today with recharges
        // left out.
        double[] today = sums(day(0), day(1) - 1);
        assertEquals(money(today[0]), text(main.findViewById(R.id.tv_income)));
        // Counts are held as doubles, so they are cast to int before comparing with the shown
        // text.
        assertEquals((int) today[1] + "", text(main.findViewById(R.id.tv_trade_count)));
        assertEquals((int) today[2] + "", text(main.findViewById(R.id.tv_refund_count)));
        List<String> shown = Harness.show(main, "ledger-report");
        assertTrue(shown.contains("支付宝") && shown.contains("微信") && shown.contains("会员消费"));

        // a trade paid meanwhile appears after a pull on the report
        addTrade(1, 7.25);
        SuperSwipeRefreshLayout pull = main.findViewById(R.id.report_form_refresh);
        // A pull on the report's refresh layout triggers a new download.
        Harness.pull(pull);
        double[] now = sums(day(0), day(1) - 1);
        // Income grows by exactly the added 7.25, within 0.001 for floating-point error.
        assertEquals(today[0] + 7.25, now[0], 0.001);
        Harness.until(() -> text(main.findViewById(R.id.tv_income)).equals(money(now[0])));
        assertEquals((int) now[1] + "", text(main.findViewById(R.id.tv_trade_count)));
        Harness.until(() -> !pull.isRefreshing());
    }

    @Test
    public void tradeListLoadsTenAtATimeFiltersByPayTypeAndShowsAnOrder() throws Exception {
        // Ten extra trades make sure today has more than one page of ten.
        for (int i = 0; i < 10; i++) {
            addTrade(2, 1.25);
        }
        MainActivity main = ledger();
        main.findViewById(R.id.rbutton_report2).performClick();
        RecyclerView list = child(main, TradeDetailFragment.class).getView().findViewById(R.id.xrv_form);
        // The first load shows one page of ten rows.
        assertEquals(10, rows(list));
        // Scrolling to the last item triggers the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Harness.until(() -> rows(list) > 10);
        // After a second load there are at most 20 rows, or fewer if today has fewer non-recharge
        // trades. For example, 14 such trades gives 14.
        assertEquals(Math.min(trades(day(0), day(1) - 1, t -> num(t, "card_trade_type") != 1).size(), 20), rows(list));

        // 筛选 → 支付宝: the Alipay trades, newest first
        main.findViewById(R.id.ll_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_ali).performClick();
        // Pay types 1 and 11 are both counted as Alipay here.
        List<Backend.M> alipay = trades(day(0), day(1) - 1, t -> num(t, "pay_type") == 1 || num(t, "pay_type") == 11);
        Harness.until(() -> rows(list) == alipay.size());
        Harness.show(main, "ledger-trades-alipay");
        // The list is newest first, so its top row must be the Alipay trade with the largest "at".
        Backend.M newest = Collections.max(alipay, Comparator.comparingDouble(t -> num(t, "at")));
        View row = row(list);
        assertEquals(newest.get("transaction_order_sn"), text(row.findViewById(R.id.tv_order_sn)));
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("支付宝", text(dialog.findViewById(R.id.tv_pay_name)));
        // Drops the first two characters (currency sign and space) and parses the rest, so "￥
        // 12.5" gives 12.5.
        assertEquals(num(newest, "total_money"), Double.parseDouble(text(dialog.findViewById(R.id.tv_money)).substring(2)), 0);
        assertEquals("收入", text(dialog.findViewById(R.id.tv_pay_style)));
        // The store name and phone come from the preferences set in setUp.
        assertEquals("小林便利店", text(dialog.findViewById(R.id.tv_store_name)));
        assertEquals("0571-88880001", text(dialog.findViewById(R.id.tv_telephone)));
    }

    @Test
    public void cardRechargesListTheDaysRechargesWithTheirDetail() throws Exception {
        MainActivity main = ledger();
        main.findViewById(R.id.rbutton_report3).performClick();
        // The recharge page's fragment and view appear only after its button is tapped, so the
        // test polls for both.
        Harness.until(() -> child(main, RechargeFragment.class) != null && child(main, RechargeFragment.class).getView() != null);
        RecyclerView list = child(main, RechargeFragment.class).getView().findViewById(R.id.xrv_recharge);
        // Row count must equal today's card_trade_type 1 trades, the ones the report leaves out.
        Harness.until(() -> rows(list) == trades(day(0), day(1) - 1, t -> num(t, "card_trade_type") == 1).size());
        Harness.show(main, "ledger-recharges");
        row(list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the backend trade by the order number shown in the dialog, searching all times.
        Backend.M trade = trades(0, Long.MAX_VALUE, t -> t.get("transaction_order_sn").equals(text(dialog.findViewById(R.id.tv_out_trade_no)))).get(0);
        assertEquals(1, num(trade, "card_trade_type"), 0);
        assertEquals("会员卡", text(dialog.findViewById(R.id.tv_pay_name)));
        // The amount is shown as the currency sign, a space and total_money exactly as stored.
        assertEquals("￥ " + trade.get("total_money"), text(dialog.findViewById(R.id.tv_money)));
        assertEquals("小林便利店", text(dialog.findViewById(R.id.tv_store_name)));
    }

    @Test
    public void aChosenRangeIsDownloadedAndShownAndOverFiveMonthsIsRefused() throws Exception {
        MainActivity main = ledger();
        main.findViewById(R.id.rbutton_report2).performClick();
        main.findViewById(R.id.ll_date_chose).performClick();
        DateChoseActivity chose = Harness.next(DateChoseActivity.class);
        // Seven months back is refused with a toast, and the chooser stays open.
        wheels(chose, -7, Calendar.MONTH, 0, 0);
        chose.findViewById(R.id.tv_finish).performClick();
        assertEquals("选择的日期不能超过6个月", ShadowToast.getTextOfLatestToast());
        assertFalse(chose.isFinishing());

        // from five days ago 00:00 to yesterday 23:59
        Calendar from = wheels(chose, -5, Calendar.DAY_OF_MONTH, 0, 0);
        // Switches the wheels to the range's end side.
        chose.findViewById(R.id.ll_date_right).performClick();
        wheels(chose, -1, Calendar.DAY_OF_MONTH, 23, 59);
        Harness.show(chose, "ledger-date-range");
        chose.findViewById(R.id.tv_finish).performClick();
        assertTrue(chose.isFinishing());
        // Hands the chooser's result code and intent to MainActivity, as the framework does when
        // an activity started for result finishes.
        shadowOf(main).receiveResult(chose.getIntent(), shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());

        // Midnight today minus 60000 ms is yesterday 23:59:00, the end set on the wheels.
        long end = day(0) - 60000;
        double[] range = sums(day(-5), end);
        Harness.until(() -> text(main.findViewById(R.id.tv_income)).equals(money(range[0])));
        // The start label shows the start day at 00:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00").format(from.getTime()), text(main.findViewById(R.id.tv_start_date)));
        assertEquals((int) range[1] + "", text(main.findViewById(R.id.tv_trade_count)));
        // the trade list and the card recharges reload for the range too
        RecyclerView list = child(main, TradeDetailFragment.class).getView().findViewById(R.id.xrv_form);
        // The trade list holds every non-recharge trade of the range.
        assertEquals(trades(day(-5), end, t -> num(t, "card_trade_type") != 1).size(), rows(list));
        RecyclerView recharges = child(main, RechargeFragment.class).getView().findViewById(R.id.xrv_recharge);
        // The newest recharge in the range, which must head the recharge list once it reloads.
        Object newest = Collections.max(trades(day(-5), end, t -> num(t, "card_trade_type") == 1),
                Comparator.comparingDouble(t -> num(t, "at"))).get("transaction_order_sn");
        // Polls until the recharge list has rows, its first row is laid out, and that row shows
        // the newest order number.
        Harness.until(() -> rows(recharges) > 0 && recharges.findViewHolderForLayoutPosition(1) != null
                && newest.equals(text(row(recharges).findViewById(R.id.tv_order_sn))));
        Harness.show(main, "ledger-trades-range");

        // a range with no card recharges: the 储值 page empties and says so
        main.findViewById(R.id.ll_date_chose).performClick();
        DateChoseActivity again = Harness.next(DateChoseActivity.class);
        // A second range, four days ago 00:00 to three days ago 23:59.
        wheels(again, -4, Calendar.DAY_OF_MONTH, 0, 0);
        again.findViewById(R.id.ll_date_right).performClick();
        wheels(again, -3, Calendar.DAY_OF_MONTH, 23, 59);
        again.findViewById(R.id.tv_finish).performClick();
        shadowOf(main).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // Checks over day(-4) to day(-2), which covers the whole chosen range, that the backend
        // has no recharge there.
        assertTrue(trades(day(-4), day(-2), t -> num(t, "card_trade_type") == 1).isEmpty());
        View none = child(main, RechargeFragment.class).getView().findViewById(R.id.tv_recharge_nodata);
        // The empty range must clear the list and show the no-data view.
        Harness.until(() -> rows(recharges) == 0 && none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void consumeDetailShowsTheOrderAndItsBarCode() throws Exception {
        // An order number that exists in the seed trades; it may have more than one trade row.
        String sn = "00010012024S0000021001";
        // The static launch helper starts the detail screen from a freshly built MainActivity.
        ConsumeDetailActivity.launch(Robolectric.buildActivity(MainActivity.class).setup().get(), sn);
        ConsumeDetailActivity detail = Harness.next(ConsumeDetailActivity.class);
        Harness.until(() -> "小林便利店".equals(text(detail.findViewById(R.id.tv_form_consume_shopname))));
        Harness.show(detail, "ledger-consume-detail");
        List<Backend.M> orders = trades(0, Long.MAX_VALUE, t -> sn.equals(t.get("order_sn")));
        // Only trades with pay_status 1 add to the total paid.
        double paid = orders.stream().filter(t -> num(t, "pay_status") == 1).mapToDouble(t -> num(t, "total_money")).sum();
        // The total is shown rounded half-up to two decimals.
        assertEquals(new BigDecimal(paid).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), text(detail.findViewById(R.id.tv_total_pay)));
        // The detail shows one child view per trade row of the order.
        assertEquals(orders.size(), ((ViewGroup) detail.findViewById(R.id.ll_form_consume_detail)).getChildCount());
        // A barcode image must have been drawn.
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_form_consume_onecode)).getDrawable());
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity, its ledger tab tapped, once the download has filled the report. */
    private MainActivity ledger() {
        // Opens MainActivity and taps tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        // Waits until the trade count is shown and is not "0". This needs at least one trade today
        // in the seed data.
        Harness.until(() -> main.findViewById(R.id.tv_trade_count) != null && !"0".equals(text(main.findViewById(R.id.tv_trade_count))));
        return main;
    }

    /**
     * The first child of tab_view_all holds the tab views; position 1 is the ledger and 0 the tab
     * before it.
     */
    private static void tab(MainActivity main, int position) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_view_all)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** A page of the ledger (FormFragmentV2's child). */
    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        // Searches the child fragment managers of every top-level fragment and returns the first
        // match, or null if none is attached yet.
        return main.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments()
                .stream()).filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** Turns the wheels to now moved by amount of field, at hour:minute. */
    private static Calendar wheels(DateChoseActivity chose, int amount, int field, int hour, int minute) {
        // Target time is now shifted by amount of field.
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        WheelView year = chose.findViewById(R.id.wheelView_year);
        // Moves the year wheel back from its current item by the difference in years. For example,
        // a shift into the previous year moves it one item back.
        year.setCurrentItem(year.getCurrentItem() - (Calendar.getInstance().get(Calendar.YEAR) - c.get(Calendar.YEAR)));
        ((WheelView) chose.findViewById(R.id.wheelView_month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) chose.findViewById(R.id.wheelView_day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) chose.findViewById(R.id.wheelView_hour)).setCurrentItem(hour);
        ((WheelView) chose.findViewById(R.id.wheelView_minutes)).setCurrentItem(minute);
        // The month wheel index equals Calendar.MONTH (0-based) and the day index is day-1, so the
        // 28th sets item 27. The returned Calendar lets callers check the start label.
        return c;
    }

    private static int rows(RecyclerView list) {
        // The adapter count includes a header and a footer, so 2 is subtracted to get data rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The first row under the list's refresh header. */
    private static View row(RecyclerView list) {
        // Scrolls to the top and waits for layout position 1, because 0 is the refresh header.
        list.scrollToPosition(0);
        Harness.until(() -> list.findViewHolderForLayoutPosition(1) != null);
        return list.findViewHolderForLayoutPosition(1).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** As ReportFormFragment shows an amount. */
    private static String money(double v) {
        // Rounds half-up to two decimals, then turns the result into a double, so trailing zeros
        // drop. For example, 7.25 gives "7.25" and 10.50 gives "10.5".
        return String.valueOf(new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    private static long day(int offset) {
        // Midnight today shifted by offset days. day(1) - 1 is the last millisecond of today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    private static double num(Backend.M tr, String key) {
        // Backend values are Long or Double, so they are read through Number.
        return ((Number) tr.get(key)).doubleValue();
    }

    /** The seed store's trades at the stand-in made from..to that pass the test. */
    private static List<Backend.M> trades(long from, long to, Predicate<Backend.M> test) {
        // Holds the backend's lock while reading, the same lock addTrade takes, so a read never
        // overlaps an insert from this class.
        synchronized (Harness.backend) {
            // The store id is compared as text, because rows store it as a number. Both time
            // bounds are inclusive.
            return Harness.backend.table("trades").stream().filter(t -> Harness.STORE.equals(String.valueOf(t.get("store")))
                    && num(t, "at") >= from && num(t, "at") <= to && test.test(t)).collect(Collectors.toList());
        }
    }

    /** Income, trade count and refund count of the range, card recharges left out. */
    private static double[] sums(long from, long to) {
        double[] s = new double[3];
        // Card recharges are left out of every figure.
        for (Backend.M t : trades(from, to, t -> num(t, "card_trade_type") != 1)) {
            s[0] += num(t, "pay_status") == 1 ? num(t, "total_money") : 0;
            // Paid trades add their money and count at index 1; any other status counts at index
            // 2. For example, paid 5.0, paid 2.5 and one unpaid give {7.5, 2, 1}.
            s[num(t, "pay_status") == 1 ? 1 : 2]++;
        }
        return s;
    }

    private static Set<Long> ids(List<Backend.M> trades) {
        // TreeSets make the id comparison independent of order and duplicates.
        return trades.stream().map(t -> (long) num(t, "id")).collect(Collectors.toCollection(TreeSet::new));
    }

    private Set<Long> localIds() {
        // Every locally stored trade id, read through the greenDAO session.
        return DaoSessionManeger.getDaoSession(app).getTransactionNewRecordDao().loadAll().stream()
                .map(TransactionNewRecord::getId).collect(Collectors.toCollection(TreeSet::new));
    }

    /** A paid trade of the seed store at the stand-in, made today from 01:00 on. */
    private long addTrade(long payType, double money) {
        synchronized (Harness.backend) {
            List<Backend.M> trades = Harness.backend.table("trades");
            // The id follows the table size from 90000 on. The time is 01:00 today plus one minute
            // per trade already added, so the first is at 01:00 and the next at 01:01.
            long id = 90000 + trades.size(), at = day(0) + 60000L * (60 + added.size());
            // card_trade_type 0 and pay_status 1 make the row a paid, non-recharge trade that
            // sums() counts as income.
            Backend.M tr = Harness.row("store", 1001L, "at", at, "updated", at, "pay_type", payType, "card_trade_type", 0L,
                    "pay_status", 1L, "pay_froms", 2L, "total_money", money, "poundage", 0.0, "id", id,
                    "transaction_order_sn", "T" + id, "order_sn", "T" + id);
            // Appended to the backend table and to this test's list, so the next call gets the
            // next minute.
            trades.add(tr);
            added.add(tr);
            return id;
        }
    }
}
