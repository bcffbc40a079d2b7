/*
 * Drives the shop app's wallet flows end to end under Robolectric: each test starts from a
 * logged-in app with the server endpoints set up by Harness, clicks through real activities, and
 * checks both the screens and the rows the server side keeps. Codes are exchanged as real QR
 * images: bitmap() encodes a text, scan() feeds it to the camera fragment's decoder as a preview
 * frame, and decode() reads back what a screen draws. Activity hand-offs are followed through
 * opened() and Harness.next(). Server state is read with row() and changed with http() and
 * gateway(), so tests can act as the customer or the cashier device.
 */
package com.zalteren.supermarry.supermarry.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.forms.view.fragment.FormFragmentV2;
import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;
import com.zalteren.supermarry.supermarry.home.view.*;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberCardManagement;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberManagementActivity;
import com.zalteren.supermarry.supermarry.login.view.SplashActivity;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.mine.view.activity.MemberCodeActivity;
import com.zalteren.supermarry.supermarry.order.OrderMainActivity;
import com.zalteren.supermarry.supermarry.payment.PayFactory;
import com.zalteren.supermarry.supermarry.payment.activity.*;
import com.zalteren.supermarry.supermarry.payment.interfaces.BasePay;
import com.zalteren.supermarry.supermarry.utils.greendao.*;
import com.zalteren.supermarry.supermarry.utils.myzxing.CaptureFragment;
import com.zalteren.supermarry.supermarry.utils.other.*;
import com.zalteren.supermarry.supermarry.wzbank.WzBankMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

/**
 * The wallet tab, taking payments (the customer scans the store's QR code, or the store scans the
 * customer's code), the scan screen, member-card payment, the merchant pay code, refunds and
 * messages; then the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /**
     * The Robolectric application, so the preferences and database written through TextUtil,
     * DBUtil and PreferenceOperator are the ones the activities under test read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
        // MainPayActivity keeps its pay clients for the whole process; each test here is a new app
        for (String name : new String[]{"alipay", "a_wxPay"}) {
            // set(null, null) on a static field ignores the receiver; setAccessible lets it reach
            // a field that is not public.
            Field f = MainPayActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void walletShowsTodaysFiguresAndOpensItsScreens() throws Exception {
        // as the login stores it for the seed store
        TextUtil.setString(app, BaseContans.IS_OPEN_SALES_ORDER, "1");
        ActivityController<MainActivity> c = start();
        MainActivity main = c.get();
        // The endpoint answers with a JSON string that itself holds JSON, so it is parsed twice:
        // first to a String, then to a Map whose data object carries the figures.
        String body = new Gson().fromJson(http(HttpURL.URL_REPORT_MAIN + "?store=1001", null), String.class);
        Map<?, ?> report = (Map<?, ?>) new Gson().fromJson(body, Map.class).get("data");
        String income = String.valueOf(report.get("actual_income"));
        Harness.until(() -> income.equals(text(wallet(main), R.id.tv_total_income)));
        assertEquals(String.valueOf(report.get("total_remain_money")), text(wallet(main), R.id.tv_vipcard_balancemoney));
        Harness.show(main, "wallet-home");
        // the eye hides the figures, also when the wallet comes back to the front
        String hidden = main.getString(R.string.wallet_below_no_tv);
        wallet(main).findViewById(R.id.tv_account_my).performClick();
        assertEquals(hidden, text(wallet(main), R.id.tv_total_income));
        c.pause().resume();
        // Two seconds of wall-clock time pass before the check, so a refresh started by resume has
        // had time to overwrite the hidden text if it would.
        long end = System.currentTimeMillis() + 2000;
        Harness.until(() -> System.currentTimeMillis() > end);
        assertEquals(hidden, text(wallet(main), R.id.tv_total_income));
        wallet(main).findViewById(R.id.tv_account_my).performClick();
        Harness.until(() -> income.equals(text(wallet(main), R.id.tv_total_income)));
        int[] buttons = {R.id.wallet_sys, R.id.wallet_fkm, R.id.wallet_yhq, R.id.wallet_data_message};
        Class<?>[] screens = {PaymentActivity.class, InputSumActivity.class, MemberManagementActivity.class, MessageListActivity.class};
        // buttons and screens pair up by index; opened() takes the next started intent, so each
        // click is checked against the screen it must open.
        for (int i = 0; i < buttons.length; i++) {
            wallet(main).findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), opened().getComponent().getClassName());
        }
        // each tile of the grid (which compares names with ==)
        Map<String, Class<?>> tiles = new HashMap<>();
        tiles.put(main.getString(R.string.wallet_wzye), WzBankMainActivity.class);
        tiles.put("会员卡管理", MemberCardManagement.class);
        tiles.put("退款", SearchOrderNoActivity.class);
        tiles.put("商户码", MemberCodeActivity.class);
        tiles.put("点餐订单", OrderMainActivity.class);
        GridView grid = grid(main);
        int opened = 0;
        // getView(i, null, grid) builds a fresh tile view for each position, and clicking it runs
        // the same handler as a tile on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            PageItemInfo item = (PageItemInfo) grid.getAdapter().getItem(i);
            grid.getAdapter().getView(i, null, grid).performClick();
            idle();
            if (tiles.containsKey(item.name)) {
                assertEquals(item.name, tiles.get(item.name).getName(), opened().getComponent().getClassName());
                opened++;
            } else {
                assertTrue(item.name, dialog().contains(main.getString(R.string.wallet_no)));
            }
        }
        // Counts the tiles that opened a mapped screen; with five names in the map, exactly five
        // clicks must have opened one.
        assertEquals(tiles.size(), opened);
        wallet(main).findViewById(R.id.wallet_kb).performClick();
        idle();
        // Index 1 is the fragment shown after wallet_kb, next to the wallet fragment at index 0.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof FormFragmentV2);
    }

    @Test
    public void customerPaysTheStoresQrCode() throws Exception {
        wallet(start().get()).findViewById(R.id.wallet_sys).performClick();
        // Amounts go to the server in hundredths: 12.5 typed on the keypad becomes a total of
        // 1250.
        MainPayActivity qr = qrPay(Harness.next(PaymentActivity.class), R.id.tv_payment_alipay, "12.5");
        String code = shownQr(qr);
        Map<String, Object> order = row("payorders", "qrcode", code);
        // order_sn: store id, date-time, four digits
        assertTrue(String.valueOf(order.get("orderId")).matches("1001\\d{14}\\d{4}"));
        assertEquals("1250", String.valueOf(order.get("total")));
        // Acts as the customer's phone paying the code the screen shows; the reply must contain
        // the success text before the screen is polled.
        assertTrue(http("http://stub.local/customer/pay?qrcode=" + code + "&wallet=alice", null).contains("支付成功"));
        Harness.until(() -> "支付宝支付款项已收入账户".equals(text(qr, R.id.tv_middle_pay)));
        Harness.show(qr, "wallet-qr-paid");
        assertEquals("2", String.valueOf(order.get("status")));
    }

    @Test
    public void storeScansAMemberCard() throws Exception {
        wallet(start().get()).findViewById(R.id.wallet_fkm).performClick();
        InputSumActivity sum = Harness.next(InputSumActivity.class);
        Field sounds = InputSumActivity.class.getDeclaredField("soundID");
        sounds.setAccessible(true);
        // Polls until the activity's private soundID map holds 14 entries before any key is
        // pressed.
        Harness.until(() -> ((Map<?, ?>) get(sounds, sum)).size() == 14);
        keys(sum, "20");
        sum.findViewById(R.id.btn_sumbit).performClick();
        ScanCodePaymentV2Activity scan = Harness.next(ScanCodePaymentV2Activity.class);
        Map<String, Object> card = row("cards", "card_no", "1001000001");
        double before = ((Number) card.get("remain_money")).doubleValue();
        scan(scan, "1001000001");
        assertEquals("￥20", text(Harness.next(PaySuccessActivity.class), R.id.pay_success_money));
        String id = String.valueOf(row("payorders", "auth_code", "1001000001").get("orderId"));
        // out_trade_no: %07d store id, date-time, pay type, four digits
        assertTrue(id, id.matches("0001001\\d{14}14\\d{4}"));
        assertEquals(before - 20, ((Number) card.get("remain_money")).doubleValue(), 0.001);
        // Waits for the trade row of this order id to reach upload_status 1.
        Harness.until(() -> "1".equals(String.valueOf(row("trades", "transaction_order_sn", id).get("upload_status"))));
    }

    @Test
    public void changeOfMethodClosesTheQrOrderAndScansWeChat() throws Exception {
        wallet(start().get()).findViewById(R.id.wallet_sys).performClick();
        MainPayActivity qr = qrPay(Harness.next(PaymentActivity.class), R.id.tv_payment_weixinpay, "8");
        Map<String, Object> order = row("payorders", "qrcode", shownQr(qr));
        ProxySelector net = ProxySelector.getDefault();
        // Installed before the change of method and restored in finally, so other tests keep the
        // default selector even when a step here fails.
        ProxySelector.setDefault(new ProxySelector() {
            // as on Android: no network on the main thread
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new IllegalStateException("network on the main thread");
                }
                return net.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                net.connectFailed(uri, address, e);
            }
        });
        ScanCodePaymentV2Activity scan;
        try {
            qr.findViewById(R.id.ll_payment_change).performClick();
            scan = Harness.next(ScanCodePaymentV2Activity.class);
            // The order's status change is awaited while the guard is in place, so closing the QR
            // order must have made its request off the main thread.
            Harness.until(() -> "3".equals(String.valueOf(order.get("status"))));
        } finally {
            ProxySelector.setDefault(net);
        }
        // The scan screen must receive the closed order's pay_type as its payType extra.
        assertEquals(String.valueOf(order.get("pay_type")), scan.getIntent().getStringExtra("payType"));
        Map<String, Object> bob = row("wallets", "id", "bob");
        double before = ((Number) bob.get("balance")).doubleValue();
        scan(scan, "130000000000000002");
        assertEquals("￥8", text(Harness.next(PaySuccessActivity.class), R.id.pay_success_money));
        // Bob's wallet pays the 8 charged, so his balance drops by exactly that.
        assertEquals(before - 8, ((Number) bob.get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void scanScreenActsOnEachKindOfCode() throws Exception {
        member(1);
        // the merchant code's QR adds the store's card; this member has it already
        scan(capture(null), "1001,1,100%,0,0,insertcard");
        Dialog agree = ShadowDialog.getLatestDialog();
        ((CheckBox) agree.findViewById(R.id.cb_receive_vipcard)).setChecked(true);
        agree.findViewById(R.id.base_dialog_cancel).performClick();
        Harness.until(() -> dialog().contains("您已领取过该会员卡"));
        // the same code from a picture in the gallery: the screen stays for the agreement
        BaseCaptureActivity cap = picked("1001,1,100%,0,0,insertcard");
        assertFalse(cap.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cb_receive_vipcard));
        // a link, from a picture in the gallery
        String link = "http://stub.local/customer/takeout";
        picked(link);
        Intent view = opened();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        // a member-card payment of an order the server does not know
        scan(capture(null), "VIPCARDPAY,NOSUCH");
        Harness.next(SurePayActivity.class);
        Harness.until(() -> dialog().contains("暂无订单"));
        scan(capture(null), "hello");
        assertTrue(dialog().contains("非有效二维码/条形码"));
        // the error dialogs came through the main thread: no network thread is left in a Looper
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) {
                assertTrue(t.getKey().getName(), !t.getKey().getName().startsWith("OkHttp") || !f.getClassName().equals(Looper.class.getName()));
            }
        }
    }

    @Test
    public void memberPaysAScannedOrderWithACoupon() throws Exception {
        member(1);
        String sn = "M1000000001";
        // As the cashier device: creates order M1000000001 with a total of 1000 hundredths; its QR
        // text is QR followed by the order number, as the scan below uses.
        gateway("pay_code", "terminal_code=1001&pay_type=14&merchant_code=1001&total_money=1000&orderId=" + sn);
        // the 9折 coupon
        scan(capture(null), "coupon_sn,2");
        // The coupon is stored locally for store 1001 before the order is scanned, so the pay
        // pop-up can offer it.
        Harness.until(() -> DBUtil.queryStoreDiscountInfo(app, "1001", "0").size() == 1);
        scan(capture(null), "VIPCARDPAY,QR" + sn);
        SurePayActivity sure = Harness.next(SurePayActivity.class);
        Harness.until(() -> sure.findViewById(R.id.sure_pay_commit).getVisibility() == View.VISIBLE);
        assertEquals("小林便利店", text(sure, R.id.sure_pay_shopname));
        Harness.show(sure, "wallet-sure-pay");
        sure.findViewById(R.id.sure_pay_commit).performClick();
        // Kept so the wait below can tell a new pop-up from this one by identity.
        PopupWindow first = popup();
        pay(first, "000000");
        // a wrong password asks again
        Harness.until(() -> popup() != first);
        PopupWindow again = popup();
        pay(again, "888888");
        // The coupon takes 10% off the 1000 total: the pop-up shows 9.0, the server records 900
        // paid, and the success screen shows the full 10.0.
        assertEquals("￥9.0", text(again.getContentView(), R.id.pass_money));
        assertEquals("￥10.0", text(Harness.next(PaySuccessActivity.class), R.id.pay_success_money));
        Map<String, Object> order = row("payorders", "orderId", sn);
        assertEquals("2", String.valueOf(order.get("status")));
        assertEquals("900", String.valueOf(order.get("paid")));
        // the local pay order, form record and used coupon
        assertEquals(1, DBUtil.queryPayOrderByOrderSn(app, sn).size());
        Calendar now = Calendar.getInstance();
        boolean form = false;
        // Calendar.MONTH counts from zero, so January gives 0 + 1, formatted as "01".
        for (FormDetailInfo f : DBUtil.queryFormDetailByDate(app, "" + now.get(Calendar.YEAR), String.format("%02d", now.get(Calendar.MONTH) + 1))) {
            form |= sn.equals(f.getOrder_sn());
        }
        assertTrue(form);
        assertEquals("1", DBUtil.queryDiscountInfo(app).get(0).getStatus());
    }

    @Test
    public void merchantPayCodeFindsTheOrderAndTheMemberCancels() throws Exception {
        member(2);
        tile(start().get(), "商户码");
        MemberCodeActivity code = Harness.next(MemberCodeActivity.class);
        assertEquals("1001,1,100%,0,0,insertcard", decode(((BitmapDrawable) code.findViewById(R.id.img_qr_code).getBackground()).getBitmap()));
        // find() matches a text view by its text, as the switch control has no id used here.
        find(code.getWindow().getDecorView(), "切换").performClick();
        popup().getContentView().findViewById(R.id.pay_type_card).performClick();
        String shown = text(code, R.id.my_vip_code);
        // The member code begins with 2 and ends with 14, the member-card pay type.
        assertTrue(shown.startsWith("2") && shown.endsWith("14"));
        assertEquals(shown, decode(((BitmapDrawable) code.findViewById(R.id.my_vip_yw).getBackground()).getBitmap()));
        Harness.show(code, "wallet-member-code");
        // a cashier scans the code
        String sn = "C" + System.nanoTime();
        // As the cashier scanning the member's code: 500 hundredths shows as 5.0 on the confirm
        // screen.
        gateway("sweep", "terminal_code=1001&pay_type=14&merchant_code=1001&total_money=500&orderId=" + sn + "&auth_code=" + shown);
        SurePayActivity sure = Harness.next(SurePayActivity.class);
        assertEquals("￥5.0", text(sure, R.id.sure_pay_money));
        sure.findViewById(R.id.sure_pay_commit).performClick();
        popup().getContentView().findViewById(R.id.img_cancel).performClick();
        // Cancelling the password pop-up asks again in a dialog; its cancel button confirms
        // leaving, which must close the server order and finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_cancel).performClick();
        Harness.until(() -> "3".equals(String.valueOf(row("payorders", "orderId", sn).get("status"))) && sure.isFinishing());
    }

    @Test
    public void refundOfAScannedOrderNumber() throws Exception {
        String sn = "R1000000001";
        // the store's name and phone as the login keeps them
        TextUtil.setString(app, BaseContans.INFO_STORE_NAME, "小林便利店");
        TextUtil.setString(app, BaseContans.INFO_COMPANY_TEL, "0571-88880001");
        gateway("pay_code", "terminal_code=1001&pay_type=1&merchant_code=2088000000001001&total_money=29&orderId=" + sn);
        http("http://stub.local/customer/pay?qrcode=QR" + sn + "&wallet=alice", null);
        tile(start().get(), "退款");
        SearchOrderNoActivity search = Harness.next(SearchOrderNoActivity.class);
        Harness.type(search.findViewById(R.id.edt_backdeal_orderNo), "NOSUCH");
        search.findViewById(R.id.tv_orderno_search).performClick();
        Harness.until(() -> dialog().contains("订单不存在"));
        search.findViewById(R.id.img_backdeal_sys).performClick();
        Intent request = opened();
        // The intent the search screen started is reused as the capture screen's intent, so its
        // result can be handed back with receiveResult as the scan's answer.
        BaseCaptureActivity cap = capture(request);
        scan(cap, sn);
        shadowOf(search).receiveResult(request, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        assertEquals(sn, text(search, R.id.edt_backdeal_orderNo));
        search.findViewById(R.id.tv_orderno_search).performClick();
        // 29 hundredths shows as 0.29.
        Harness.until(() -> "￥ 0.29".equals(text(search, R.id.tv_total_refund_money)));
        assertEquals("小林便利店", text(search, R.id.tv_merchant_name));
        assertEquals("0571-88880001", text(search, R.id.tv_merchant_tel));
        // another paid order, typed after the query, is not refunded with this order's amount
        String other = "R1000000002";
        gateway("pay_code", "terminal_code=1001&pay_type=1&merchant_code=2088000000001001&total_money=100&orderId=" + other);
        http("http://stub.local/customer/pay?qrcode=QR" + other + "&wallet=alice", null);
        Harness.type(search.findViewById(R.id.edt_backdeal_orderNo), other);
        // The refund is refused with a dialog for a number not yet queried, and the other order's
        // status stays as paid.
        search.findViewById(R.id.tv_confirm_refund).performClick();
        Harness.until(() -> dialog().contains("请先查询该订单"));
        assertEquals("2", String.valueOf(row("payorders", "orderId", other).get("status")));
        Harness.type(search.findViewById(R.id.edt_backdeal_orderNo), sn);
        search.findViewById(R.id.tv_confirm_refund).performClick();
        PaySuccessActivity done = Harness.next(PaySuccessActivity.class);
        assertEquals("退款成功", text(done, R.id.tv_payresult));
        assertEquals("￥0.29", text(done, R.id.pay_success_money));
        // refunded in full
        assertEquals("4", String.valueOf(row("payorders", "orderId", sn).get("status")));
    }

    @Test
    public void messagesListTradesAndPrepaymentOrders() throws Exception {
        // nanoTime gives numbers no earlier test has used, since each search must find exactly one
        // row.
        String sn = "P" + System.nanoTime(), paid = "Q" + System.nanoTime();
        gateway("pay_code", "terminal_code=1001&pay_type=1&merchant_code=2088000000001001&total_money=500&orderId=" + sn);
        gateway("pay_code", "terminal_code=1001&pay_type=1&merchant_code=2088000000001001&total_money=1234&orderId=" + paid);
        http("http://stub.local/customer/pay?qrcode=QR" + paid + "&wallet=alice", null);
        wallet(start().get()).findViewById(R.id.wallet_data_message).performClick();
        MessageListActivity list = Harness.next(MessageListActivity.class);
        Harness.until(() -> list.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = list.getSupportFragmentManager().getFragments();
        Harness.until(() -> find(pages.get(0).getView(), R.id.tv_look_detail) != null);
        Harness.show(list, "wallet-messages");
        // each page: the order found by its number, its state in the row and in the detail
        MessageDetailActivity trade = search(pages.get(0), paid);
        assertEquals("支付成功", text(pages.get(0).getView(), R.id.tv_transaction_state));
        assertEquals(View.GONE, trade.findViewById(R.id.btn_query_order).getVisibility());
        assertEquals("支付成功", text(trade, R.id.tv_state));
        list.findViewById(R.id.tv_pre_payment).performClick();
        // a pull that finds no orders empties the page and ends, so that the next pull fills it again
        View page = pages.get(1).getView();
        Harness.until(() -> find(page, R.id.tv_look_detail) != null);
        // An unknown store makes the next pull return no orders; the page must empty, then refill
        // once the store id is restored.
        TextUtil.setString(app, "store_id", "9999");
        Harness.pull(page.findViewById(R.id.xrecyclerview_message));
        Harness.until(() -> find(page, R.id.tv_look_detail) == null);
        TextUtil.setString(app, "store_id", Harness.STORE);
        Harness.pull(page.findViewById(R.id.xrecyclerview_message));
        Harness.until(() -> find(page, R.id.tv_look_detail) != null);
        MessageDetailActivity pre = search(pages.get(1), sn);
        assertEquals("待支付", text(pages.get(1).getView(), R.id.tv_transaction_state));
        assertEquals(sn, text(pre, R.id.tv_transaction_number));
        assertEquals("待支付", text(pre, R.id.tv_state));
        // Cleared so Harness.toast sees only the toast from this query.
        ShadowToast.reset();
        pre.findViewById(R.id.btn_query_order).performClick();
        Harness.toast("查询成功");
        assertEquals("待支付", text(pre, R.id.tv_state));
    }

    /** Searches a message page for an order number and opens the one row found. */
    private static MessageDetailActivity search(Fragment page, String sn) throws Exception {
        // Reads the page's private mList, the records it shows, to know when loading and searching
        // are done.
        Field records = page.getClass().getDeclaredField("mList");
        records.setAccessible(true);
        List<?> shown = (List<?>) get(records, page);
        Harness.until(() -> !shown.isEmpty());
        Harness.type(page.getView().findViewById(R.id.et_message_orderNo), sn);
        page.getView().findViewById(R.id.tv_search).performClick();
        // Waits until the search leaves exactly one record and it is this order.
        Harness.until(() -> shown.size() == 1 && sn.equals(((TransactionNewRecord) shown.get(0)).getOrder_sn()));
        // Lets the adapter lay out the single row before its detail button is looked up.
        idle();
        find(page.getView(), R.id.tv_look_detail).performClick();
        return Harness.next(MessageDetailActivity.class);
    }

    @Test
    public void aFailedReportShowsTheServersMessage() throws Exception {
        TextUtil.setString(app, "store_id", "9999");
        start();
        Harness.until(() -> dialog().contains("门店不存在"));
    }

    @Test
    public void closingTheQrScreenCancelsTheOrder() throws Exception {
        // Built on its own, not from the wallet, so the test covers the screen without the main
        // activity.
        MainPayActivity qr = qrPay(Robolectric.buildActivity(PaymentActivity.class).setup().get(), R.id.tv_payment_alipay, "3");
        Map<String, Object> order = row("payorders", "qrcode", shownQr(qr));
        qr.findViewById(R.id.iv_back_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Harness.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_final_sure) != null);
        // The server order is closed before the final confirmation is clicked.
        assertEquals("3", String.valueOf(order.get("status")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_final_sure).performClick();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void amountsMustBeGivenNonZeroAndWellFormed() throws Exception {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Each case is the keys typed and the toast expected; null means no toast, so only "05"
        // may go on.
        String[][] cases = {{"", "请输入金额"}, {"0", "输入的金额不能为零"}, {"0.", "金额格式错误"}, {"0.00", "输入的金额不能为零"}, {"05", null}};
        for (String[] c : cases) {
            // A long press on delete clears the amount between cases.
            pay.findViewById(R.id.pay_keyboard_del).performLongClick();
            ShadowToast.reset();
            keys(pay, c[0]);
            pay.findViewById(R.id.tv_payment_weixinpay).performClick();
            idle();
            // c[0] is only the failure message; c[1] is the expected toast.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // only "05" went on, as 5
        assertEquals("5", opened().getStringExtra("money"));
        InputSumActivity sum = Robolectric.buildActivity(InputSumActivity.class).setup().get();
        sum.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the point key stays off while the amount holds a point, also once a digit is deleted
        for (int key : new int[]{R.id.pay_keyboard_one, R.id.pay_keyboard_circle, R.id.pay_keyboard_five, R.id.pay_keyboard_del, R.id.pay_keyboard_circle}) {
            // tap, not performClick, so a key that was switched off ignores the press.
            tap(sum.findViewById(key));
        }
        assertEquals("1.", text(sum, R.id.et_input_amount));
    }

    @Test
    public void aCodeOfTheWrongKindIsRefused() throws Exception {
        // Each case: channel name, pay type, a code of the other channel, and the dialog text
        // expected.
        String[][] cases = {{"支付宝", "1", "130000000000000002", "请扫描支付宝付款码"}, {"微信", "2", "280000000000000001", "请扫描微信付款码"}};
        int orders = Harness.backend.table("payorders").size();
        for (String[] c : cases) {
            Intent it = new Intent(app, ScanCodePaymentV2Activity.class).putExtra("money", "1").putExtra("paystr", c[0]).putExtra("payType", c[1]);
            scan(Robolectric.buildActivity(ScanCodePaymentV2Activity.class, it).setup().get(), c[2]);
            assertTrue(dialog().contains(c[3]));
        }
        // The wrong codes are refused before any order reaches the server.
        assertEquals(orders, Harness.backend.table("payorders").size());
    }

    @Test
    public void payTypeFollowsEachChannelsOwnSetting() {
        // setting -> WeChat type, Alipay type
        String[][] cases = {{"4", "17", "16"}, {"5", "19", "18"}, {"1", "2", "1"}, {"2", "2", "1"}, {"0", "12", "11"}};
        for (String[] c : cases) {
            PreferenceOperator.putContent(app, BaseContans.WEIXINPAY_PASSAGEWAY, c[0]);
            // The other channel is set to 4 each time, so a channel reading the wrong setting is
            // caught: with WeChat at 5 and Alipay at 4, WeChat must give 19, not 17.
            PreferenceOperator.putContent(app, BaseContans.ALIPAY_PASSAGEWAY, "4");
            assertEquals(c[0], c[1], String.valueOf(pay("微信").getPayType()));
            PreferenceOperator.putContent(app, BaseContans.ALIPAY_PASSAGEWAY, c[0]);
            PreferenceOperator.putContent(app, BaseContans.WEIXINPAY_PASSAGEWAY, "4");
            assertEquals(c[0], c[2], String.valueOf(pay("支付宝").getPayType()));
        }
        assertEquals(14, pay("会员卡").getPayType());
        // A name PayFactory does not know gives null.
        assertNull(PayFactory.getPay("QQ"));
    }

    // ---------------------------------------------------------------- helpers

    /** The program's start, logged in. */
    private static ActivityController<MainActivity> start() {
        // The splash screen, with the login in place, starts the main activity; that started
        // intent is what builds it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, opened()).setup();
        Harness.until(() -> c.get().getSupportFragmentManager().getFragments().size() > 0);
        return c;
    }

    private static View wallet(MainActivity main) {
        // The wallet is the first fragment of the main activity.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The wallet's shortcut grid (its first page). */
    private static GridView grid(MainActivity main) {
        return (GridView) find(wallet(main), R.id.fragment_wallet_first_gd);
    }

    private static void tile(MainActivity main, String name) {
        GridView grid = grid(main);
        // Clicks every tile with this name, not just the first.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((PageItemInfo) grid.getAdapter().getItem(i)).name)) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
    }

    /** Once the store's pay settings are in: the amount on the keypad, a channel, the QR screen. */
    private static MainPayActivity qrPay(PaymentActivity pay, int channel, String amount) {
        // The WeChat sub-merchant id is used as a sign that the store's pay settings have been
        // loaded into preferences.
        Harness.until(() -> !PreferenceOperator.getContent(pay, BaseContans.WeixinPay_SUBMCHID).isEmpty());
        keys(pay, amount);
        pay.findViewById(channel).performClick();
        return Harness.next(MainPayActivity.class);
    }

    /** The text of the QR code the screen shows, as the customer's phone reads it. */
    private static String shownQr(MainPayActivity qr) throws Exception {
        ImageView image = qr.findViewById(R.id.img_barcode);
        // An array so the lambda can hand the decoded text out.
        String[] code = new String[1];
        // until the order's QR code has replaced what the layout shows
        Harness.until(() -> {
            try {
                // decode throws while the image holds no readable QR code, which makes the wait go
                // on.
                code[0] = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return code[0];
    }

    /** Opens the scan screen and picks a picture of this code from the gallery. */
    private BaseCaptureActivity picked(String code) throws Exception {
        BaseCaptureActivity cap = capture(null);
        cap.findViewById(R.id.top_openpicture).performClick();
        // The gallery pick the screen asked for; it is answered with a PNG file of the code.
        Intent pick = opened();
        File png = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap(code).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cap).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return cap;
    }

    /** Taps as a finger does, so a view that is not clickable ignores it. */
    private static void tap(View v) {
        // dispatchTouchEvent goes through onTouchEvent, which clicks only a clickable, enabled
        // view, unlike performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void keys(Activity a, String amount) {
        int[] digits = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        for (char c : amount.toCharArray()) {
            // Each digit maps to its key by c - '0'; any character other than a digit or a point
            // would index outside the array.
            a.findViewById(c == '.' ? R.id.pay_keyboard_circle : digits[c - '0']).performClick();
        }
    }

    private BasePay pay(String name) {
        BasePay pay = PayFactory.getPay(name);
        // initConfigure reads the pay settings, so they must be stored before this is called.
        pay.initConfigure(app);
        return pay;
    }

    /** The member this phone belongs to, stored as the app's user login keeps it. */
    private void member(long user) throws Exception {
        // Fetches the user from the server and stores it locally, as login does.
        UserInfoHttp info = JsonUtil.toJavaBean(http(HttpURL.USER_USER_INFO + "?user_id=" + user, null), UserInfoHttp.class);
        DBUtil.addUser(app, info.getData());
        TextUtil.setString(app, BaseContans.USER_ID, String.valueOf(user));
        // Removes any stored coupons, so each test starts with none.
        DBUtil.deleterDiscount(app);
    }

    /** Picks the coupon in the pay-password pop-up, then types the password. */
    private static void pay(PopupWindow pop, String password) {
        RecyclerView coupons = pop.getContentView().findViewById(R.id.recyclerview);
        // Creates and binds the first coupon row directly, since the pop-up's list is never laid
        // out here.
        RecyclerView.ViewHolder h = coupons.getAdapter().createViewHolder(coupons, 0);
        coupons.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.pay_pop_item).performClick();
        for (char c : password.toCharArray()) {
            // Password keys are found by their digit text within pass_layout.
            find(pop.getContentView().findViewById(R.id.pass_layout), String.valueOf(c)).performClick();
        }
        idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static BaseCaptureActivity capture(Intent intent) {
        // Granted before setup, so the scan screen can open its camera fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(BaseCaptureActivity.class, intent).setup().get();
    }

    /** A picture of the code, 240 x 240. */
    private static Bitmap bitmap(String code) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Row-major over 240 x 240 pixels: x is i % 240 and y is i / 240; set modules are black
        // and others white.
        for (int i = 0; i < 240 * 240; i++) {
            b.setPixel(i % 240, i / 240, m.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return b;
    }

    /** Hands the camera's decoder a preview frame (NV21: luminance first) that holds the code. */
    private static void scan(FragmentActivity a, String code) throws Exception {
        Bitmap b = bitmap(code);
        // 240 x 240 luminance bytes (57,600) followed by half as many chroma bytes, 86,400 in all;
        // the chroma part stays zero.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            // The byte cast keeps the blue channel: black 0xFF000000 becomes 0x00 and white
            // 0xFFFFFFFF becomes 0xFF, which serve as the luminance.
            frame[i] = (byte) b.getPixel(i % 240, i / 240);
        }
        // decodeFrame is not public, so it is reached by reflection and called on the fragment in
        // fl_zxing_container.
        Method decode = CaptureFragment.class.getDeclaredMethod("decodeFrame", byte[].class, int.class, int.class);
        decode.setAccessible(true);
        decode.invoke(a.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container), frame, 240, 240);
        // Runs what the decoder posted to the main thread, such as opening a screen or a dialog.
        idle();
    }

    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader throws NotFoundException when the picture holds no code.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The next activity the app asked for. */
    private static Intent opened() {
        Intent[] it = new Intent[1];
        // Each call takes one started intent from the queue, so consecutive calls return
        // successive screens.
        Harness.until(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return it[0];
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialog() {
        List<View> views = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // With no dialog shown, the list is empty.
        collect(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            // Views that are not text add an empty string, so contains() checks only whole texts.
            texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : "");
        }
        return texts;
    }

    private static void collect(View v, List<View> out) {
        if (v != null) {
            out.add(v);
        }
        // Walks depth first, parent before children; a view that is not a ViewGroup ends the walk.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first view with this id, or the first text view with this text. */
    private static View find(View root, Object idOrText) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // An Integer id equals only a matching boxed view id, and a String only a text view's
            // text, so one argument serves both lookups.
            if (idOrText.equals(v.getId()) || v instanceof TextView && idOrText.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static String text(Object screen, int id) {
        // Accepts an activity or a view, so the same helper reads screens, pages and pop-ups.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            // Turned into an assertion error so the helper can be used inside lambdas that cannot
            // throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last live row of the stand-in's table with this value, or null. */
    private static Map<String, Object> row(String table, String key, Object value) {
        Map<String, Object> found = null;
        // Synchronized on the backend while the list is walked, since server threads may add rows
        // meanwhile.
        synchronized (Harness.backend) {
            for (Map<String, Object> r : Harness.backend.table(table)) {
                // Both sides pass through String.valueOf, so a number stored in the row matches
                // its text, and the last match wins.
                found = String.valueOf(value).equals(String.valueOf(r.get(key))) ? r : found;
            }
        }
        return found;
    }

    /** The store's cashier device at the payment gateway. */
    private static String gateway(String call, String form) throws Exception {
        return http("http://payment-gateway.example/superpay.web/superpay/" + call, form);
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With a form the request writes a body, which makes HttpURLConnection send a POST;
        // without one it is a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body; an empty body makes it throw
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
