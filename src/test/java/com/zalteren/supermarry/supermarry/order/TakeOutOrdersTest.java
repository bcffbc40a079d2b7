/*
 * Drives the take-out order screens under Robolectric by creating customer orders over HTTP with
 * place, reading and changing backend order rows with order, and reaching the screens through
 * open, which logs in and taps the wallet tile. Views are found by the text they show: find
 * searches the visible tree, row climbs from that text to its list item, and tap climbs to the
 * nearest clickable ancestor. Each state change is checked twice, once as a row entering or
 * leaving a list (waited for with Harness.until) and once as the backend order's status, reminder
 * or refund field. Dialogs are answered through ShadowDialog's latest dialog, so confirm and
 * refuse must run right after the click that opened one.
 */
package com.zalteren.supermarry.supermarry.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.order.view.HistoryOrderActivity;
import com.zalteren.supermarry.supermarry.order.view.OrderDetailsActivity;
import com.zalteren.supermarry.supermarry.order.view.RefundDetailActivity;
import com.zalteren.supermarry.supermarry.service.bean.TakeOutPushBean;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import backend.Backend;

/**
 * Take-out orders, from the wallet's 点餐订单 tile through new, in-progress, reminded, refund and
 * history lists, against the stand-in's seed orders (TO0001-TO0008) and orders customers place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class TakeOutOrdersTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from Harness.servers(), and the order numbers and status values
        // asserted below are read back from Harness.backend.
        Harness.servers();
    }

    @Test
    public void aConfirmedNewOrderMovesToInProgressAndACancelledOneLeaves() throws Exception {
        String sn = place("钱新", "炒饭:1:15");
        OrderMainActivity orders = open();
        // The seed order 赵六 and the order just placed for 钱新 load together, so both rows must be
        // present before either is used.
        Harness.until(() -> row(orders, "赵六") != null && row(orders, "钱新") != null);
        Harness.show(orders, "takeout-new");
        // 钱新's box fee and total, as the customer ordered them, under the opened order
        View group = row(orders, "钱新");
        // The row's parent is the AdapterView itself, and performItemClick needs the row's
        // position and id there to open the order.
        AdapterView<?> list = (AdapterView<?>) group.getParent();
        int at = list.getPositionForView(group);
        list.performItemClick(group, at, list.getItemIdAtPosition(at));
        // Idling the main looper lays out the opened order before its amounts are searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // place always sends extraMoney=1.5, which shows here as the box fee, so 炒饭:1:15 totals 1
        // × 15 + 1.5 = 16.5.
        assertNotNull(find(orders.getWindow().getDecorView(), "￥1.5"));
        assertNotNull(find(orders.getWindow().getDecorView(), "￥16.5"));
        row(orders, "赵六").findViewById(R.id.btn_newest_order_ok).performClick();
        // The row leaves only after the server's reply, so the wait comes before the status check.
        Harness.until(() -> row(orders, "赵六") == null);
        assertEquals(1L, order("TO0001").get("status"));
        row(orders, "钱新").findViewById(R.id.btn_newest_order_cancel).performClick();
        Harness.until(() -> row(orders, "钱新") == null);
        // Cancelling moves the placed order to status 4, and it must not reappear under 进行中.
        assertEquals(4L, order(sn).get("status"));

        tap(orders, "进行中");
        Harness.until(() -> row(orders, "赵六") != null);
        assertEquals("确认送出", text(row(orders, "赵六"), R.id.tv_confirm_send));
        assertNull(row(orders, "钱新"));
    }

    @Test
    public void anOrderInProgressIsSentThenDeliveredAndShowsInHistory() throws Exception {
        OrderMainActivity orders = open();
        tap(orders, "进行中");
        Harness.until(() -> row(orders, "钱七") != null);
        row(orders, "钱七").findViewById(R.id.tv_confirm_send).performClick();
        confirm("是否确认送出");
        // text(View, int) returns null while the row is missing, so this wait tolerates the list
        // reloading.
        Harness.until(() -> "确认送达".equals(text(row(orders, "钱七"), R.id.tv_confirm_send)));
        // Each confirmed step moves TO0002 on by one: 确认送出 gives status 2 and 确认送达 gives status 3,
        // and then the row leaves the in-progress list.
        assertEquals(2L, order("TO0002").get("status"));
        row(orders, "钱七").findViewById(R.id.tv_confirm_send).performClick();
        confirm("是否确认送达");
        Harness.until(() -> row(orders, "钱七") == null);
        assertEquals(3L, order("TO0002").get("status"));

        tap(orders, "历史订单");
        HistoryOrderActivity history = Harness.next(HistoryOrderActivity.class);
        Harness.until(() -> row(history, "钱七") != null);
        assertEquals("已完成", text(row(history, "钱七"), R.id.tv_history_order_status));
        Harness.show(history, "takeout-history");
    }

    @Test
    public void aReplyToAReminderTakesTheRowOff() throws Exception {
        OrderMainActivity orders = open();
        tap(orders, "催单");
        Harness.until(() -> row(orders, "周九") != null);
        Harness.show(orders, "takeout-reminders");
        row(orders, "周九").findViewById(R.id.tv_confirm_send).performClick();
        Harness.until(() -> row(orders, "周九") == null);
        // Replying clears the order's reminder flag to 0, and a toast confirms the reply.
        assertEquals(0L, order("TO0004").get("reminder"));
        Harness.until(() -> "已回复催单".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each refund row shows its own goods; a refusal sends the reason picked in this dialog only. */
    @Test
    public void refundsAreRefusedWithAReasonOrAgreed() throws Exception {
        // Both orders are placed as new and then flagged refund 1 in the backend, so they join the
        // seed refund order 吴十 in the 退款 list.
        String a = place("孙退", "米粉:1:12;豆浆:1:3"), b = place("李退", "馄饨:2:9");
        order(a).put("refund", 1L);
        order(b).put("refund", 1L);
        OrderMainActivity orders = open();
        tap(orders, "退款");
        // Goods load into a row after the row itself appears, so the wait also requires 馄饨 to be
        // shown under 李退.
        Harness.until(() -> row(orders, "吴十") != null && row(orders, "孙退") != null && row(orders, "李退") != null
                && find(row(orders, "李退"), "馄饨") != null);
        Harness.show(orders, "takeout-refunds");
        // Each row must show only its own goods: 吴十 has 水饺 and no 馄饨, and 李退 has no 豆浆 from 孙退's
        // order.
        assertNotNull(find(row(orders, "吴十"), "水饺"));
        assertNull(find(row(orders, "吴十"), "馄饨"));
        assertNotNull(find(row(orders, "孙退"), "豆浆"));
        assertNull(find(row(orders, "李退"), "豆浆"));

        // Picking rb_sending stores its text 商品已在配送中 as the refusal note and resets the refund
        // flag to 0.
        refuse(orders, "吴十", R.id.rb_sending);
        Harness.until(() -> row(orders, "吴十") == null);
        assertEquals("商品已在配送中", order("TO0005").get("refuseNote"));
        assertEquals(0L, order("TO0005").get("refund"));
        // A reason of 0 skips the radio buttons, and the backend then holds the text "null" as the
        // note.
        refuse(orders, "孙退", 0);
        Harness.until(() -> row(orders, "孙退") == null);
        assertEquals("null", order(a).get("refuseNote"));
        row(orders, "李退").findViewById(R.id.tv_refund_order_agree_refund).performClick();
        Harness.until(() -> row(orders, "李退") == null);
        // Agreeing to a refund sets the order's status to 5.
        assertEquals(5L, order(b).get("status"));
    }

    @Test
    public void historyOpensAnOrdersDetailsAndCopiesItsNumber() throws Exception {
        OrderMainActivity orders = open();
        tap(orders, "历史订单");
        HistoryOrderActivity history = Harness.next(HistoryOrderActivity.class);
        Harness.until(() -> row(history, "冯二") != null && row(history, "陈三") != null);
        // Seed history orders show their final state: 冯二 is cancelled and 陈三 is refunded.
        assertEquals("已取消", text(row(history, "冯二"), R.id.tv_history_order_status));
        assertEquals("已退款", text(row(history, "陈三"), R.id.tv_history_order_status));
        assertEquals("盖浇饭等1件商品", text(row(history, "冯二"), R.id.tv_history_order_goods));
        row(history, "冯二").performClick();
        OrderDetailsActivity details = Harness.next(OrderDetailsActivity.class);
        Harness.until(() -> find(details.getWindow().getDecorView(), "盖浇饭") != null);
        Harness.show(details, "takeout-details");
        // The order number is shown with a space after TO00, and the clipboard gets the same
        // spaced text.
        assertEquals("TO00 07", text(details, R.id.tv_orderdetail_orderno));
        assertEquals("￥ 3.0", text(details, R.id.tv_lunch_box));
        assertEquals("￥ 0.0", text(details, R.id.tv_delivery));
        // The box fee, delivery and paid amount all come from the seed order 冯二 as the backend
        // holds it.
        assertEquals("实付 ￥ 23.0", text(details, R.id.tv_totalMoney));
        assertEquals("已取消", text(details, R.id.tv_pay_type));
        details.findViewById(R.id.tv_copy_orderId).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TO00 07", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a discounted order: 实付 is what was paid
        row(history, "郑一").performClick();
        OrderDetailsActivity paid = Harness.next(OrderDetailsActivity.class);
        Harness.until(() -> find(paid.getWindow().getDecorView(), "酸奶") != null);
        // For the discounted seed order 郑一 the discount is shown with a leading dash, and 实付 is
        // the amount after it.
        assertEquals("—￥ 1.0", text(paid, R.id.tv_discount));
        assertEquals("实付 ￥ 17.0", text(paid, R.id.tv_totalMoney));
    }

    /**
     * A customer's order reaches the wallet as the push service hands it over (the XMPP leg is PaymentPushTest's); its
     * notification opens the tab its targetFragment names.
     */
    @Test
    public void aTakeOutPushOpensTheNewOrdersTab() throws Exception {
        Harness.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().getFragments().get(0);
        place("周推", "盖饭:1:16");
        // The push bean is handed straight to the wallet's receiver, bypassing the push
        // connection, after the order has been placed so the list has a row to show.
        wallet.TakeOutReceived(new Gson().fromJson("{\"alert\":\"您有一笔新订单\",\"category\":0,\"pushtype\":1}",
                TakeOutPushBean.class));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Harness.until(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Notification note = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("点餐订单", String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The notification's content intent is read back from its shadow, and it carries
        // targetFragment "new".
        Intent tapped = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("new", tapped.getStringExtra("targetFragment"));
        // Building the activity with that intent does what a tap on the notification would, so the
        // new-orders tab must be the one shown.
        OrderMainActivity orders = Robolectric.buildActivity(OrderMainActivity.class, tapped).setup().get();
        Harness.until(() -> row(orders, "周推") != null);
        assertTrue(row(orders, "周推").findViewById(R.id.btn_newest_order_ok).isShown());
    }

    /** Nothing in the app starts it: built as the system would, it shows the shared list layout. */
    @Test
    public void theRefundDetailScreenShowsTheListLayout() {
        // No intent or extras are given, so the screen must build from its layout alone.
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class).setup().get();
        assertTrue(detail.findViewById(R.id.xlv_common_listview).isShown());
    }

    /**
     * State moves: only the server's yes moves a row (a new order confirmed elsewhere stays with the server's
     * message), and the confirm dialog's 取消 sends nothing.
     */
    @Test
    public void onlyTheServersYesMovesAnOrder() throws Exception {
        String sn = place("吴变", "面条:1:10");
        OrderMainActivity orders = open();
        Harness.until(() -> row(orders, "吴变") != null);
        // The order is cancelled on the server behind the app's back, so the app's confirm is
        // refused with the server's message and the row stays where it was.
        order(sn).put("status", 4L);
        row(orders, "吴变").findViewById(R.id.btn_newest_order_ok).performClick();
        Harness.until(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(orders, "吴变"));

        String carry = place("郑变", "面条:1:10");
        // Status 1 puts the second order in the 进行中 list without going through the new-orders tab.
        order(carry).put("status", 1L);
        tap(orders, "进行中");
        Harness.until(() -> row(orders, "郑变") != null);
        row(orders, "郑变").findViewById(R.id.tv_confirm_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // base_dialog_setting closes the dialog without sending, so the status stays 1 and the
        // button still reads 确认送出.
        dialog.findViewById(R.id.base_dialog_setting).performClick();
        Harness.until(() -> !dialog.isShowing());
        assertEquals(1L, order(carry).get("status"));
        assertEquals("确认送出", text(row(orders, "郑变"), R.id.tv_confirm_send));
    }

    /**
     * Paging end: past the last page (no data, or 0/404 once the store is gone) each list ends load-more, hides
     * its footer and lets touches through again.
     */
    @Test
    public void theLastPageEndsLoadingAndFreesTouches() throws Exception {
        String sn = place("冯页", "面条:1:10");
        // Status 1 together with reminder 1 and refund 1 makes the same order appear in the 进行中,
        // 催单 and 退款 lists, giving endOfPages a row to find in each.
        order(sn).put("status", 1L);
        order(sn).put("reminder", 1L);
        order(sn).put("refund", 1L);
        OrderMainActivity orders = open();
        tap(orders, "进行中");
        endOfPages(orders, "9999");
        tap(orders, "退款");
        // The refund list pages to its end under the seed store itself, while the other two use
        // store id 9999.
        endOfPages(orders, Harness.STORE);
        tap(orders, "催单");
        endOfPages(orders, "9999");
    }

    /** Scrolls the shown list to its end and lets the next page come back empty for the store. */
    private static void endOfPages(Activity activity, String store) {
        Harness.until(() -> row(activity, "冯页") != null);
        XRecyclerView list = (XRecyclerView) row(activity, "冯页").getParent();
        // Clearing old toasts means the wait below can only match a toast raised by this page
        // load.
        ShadowToast.reset();
        TextUtil.setString(activity, "store_id", store);
        // An idle scroll state on the XRecyclerView triggers its load-more for the page after the
        // one shown.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        try {
            Harness.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The store id is restored even if the wait fails, so later tabs and tests load the
            // seed store's orders again.
            TextUtil.setString(activity, "store_id", Harness.STORE);
        }
        // The footer's 正在加载... text must disappear once loading has ended.
        Harness.until(() -> find(list, "正在加载...") == null);
        long now = SystemClock.uptimeMillis();
        // A DOWN event at (10, 10) must not be consumed, since onTouch returning false lets the
        // touch reach the list.
        assertFalse("touches are let through", shadowOf(list).getOnTouchListener()
                .onTouch(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** Logged in as the seed store, whose login stored isopensalesorder "1": the wallet's 点餐订单 tile. */
    private static OrderMainActivity open() {
        Harness.loggedIn();
        // Setting this flag to "1" is what makes the wallet show the 点餐订单 tile that is waited for
        // and tapped below.
        TextUtil.setString(RuntimeEnvironment.getApplication(), BaseContans.IS_OPEN_SALES_ORDER, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.until(() -> find(main.getWindow().getDecorView(), "点餐订单") != null);
        tap(main, "点餐订单");
        return Harness.next(OrderMainActivity.class);
    }

    /**
     * Opens the refusal dialog for the named row, picks the reason button with that id unless
     * reason is 0, and then confirms.
     */
    private static void refuse(Activity orders, String name, int reason) {
        row(orders, name).findViewById(R.id.tv_refund_order_refuse_refund).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (reason != 0) {
            dialog.findViewById(reason).performClick();
        }
        dialog.findViewById(R.id.tv_refund_confirm).performClick();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), message));
        // In this dialog base_dialog_cancel is the button that sends the step (TO0002 moves on
        // after it), while base_dialog_setting sends nothing.
        dialog.findViewById(R.id.base_dialog_cancel).performClick();
    }

    /** A customer orders from the store; returns the order number. */
    private static String place(String name, String goods) throws Exception {
        // The phone, address and extraMoney 1.5 are the same for every order, and goods are
        // name:count:price entries joined by semicolons, each part URL-encoded.
        URL url = new URL("http://stub.local/customer/takeout?store=" + Harness.STORE + "&userName="
                + URLEncoder.encode(name, "UTF-8") + "&userPhone=13900000099&address=" + URLEncoder.encode("文一路1号", "UTF-8")
                + "&extraMoney=1.5&goods=" + URLEncoder.encode(goods, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole response body, whose data.orderSn is
            // the new order number.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getString("orderSn");
        }
    }

    private static Backend.M order(String sn) {
        // Scans the backend's orders table for the matching orderSn; the tests put() into the row
        // it returns to change an order before the app asks for it.
        for (Backend.M o : Harness.backend.table("orders")) {
            if (sn.equals(o.get("orderSn"))) {
                return o;
            }
        }
        throw new AssertionError("no order " + sn);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Returns null for a missing row so it can be called inside Harness.until before the row
        // exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // The text must be shown; its own view is often not clickable, so the click goes to the
        // nearest clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown list row (a child of a list or recycler) that shows the text. */
    private static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Stops at the view whose parent is the list, and yields null when the text is not shown
        // or no list ancestor exists.
        while (v != null && !(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static TextView find(View v, String text) {
        // Hidden views and their subtrees are skipped, so text in a closed tab or dialog is never
        // matched.
        if (v == null || !v.isShown()) {
            return null;
        }
        // The match is on the exact full text, and the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
