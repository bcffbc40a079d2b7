/*
 * Exercises the member screens under Robolectric in native graphics mode, after setUp has started
 * the servers and signed in. Most tests reach a screen the way a user does: memberList builds
 * MainActivity and taps the wallet fragment's member button, and detail then taps one row of the
 * loaded list. Tests set up data by adding or changing rows in Harness.backend tables. They then
 * compare the on-screen text with values traced through the app, read with Harness.text and the
 * names, texts and card helpers. Screens with no route from the wallet are built directly, and
 * LoginJobsTest.logIn is reused where the cashier screen needs the user that a login saves.
 */
package com.zalteren.supermarry.supermarry.member;

import static com.zalteren.supermarry.supermarry.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.adapter.MemberListViewAdapter;
import com.zalteren.supermarry.supermarry.home.view.MessageListActivity;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.home.view.activity.AddMemberActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.CashierActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberCardManagement;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberCouponActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberDetailActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberManagementActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberRechargeActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberRechargeOKActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.RevenueInputActivity;
import com.zalteren.supermarry.supermarry.home.view.fragment.CompletedOrderFragment;
import com.zalteren.supermarry.supermarry.login.LoginJobsTest;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DaoSessionManeger;
import com.zalteren.supermarry.supermarry.utils.greendao.PayOrderInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The member jobs, from the wallet tab's member button (or started as their host would start
 * them) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberJobsTest {

    /**
     * Each test starts with the servers up and a signed-in store, so screens that need a store can
     * be built directly.
     */
    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
    }

    @Test
    public void memberListCountsSortsFiltersAndIndexes() throws Exception {
        // 35 members: the list comes in two pages
        for (int i = 0; i < 32; i++) {
            member(i == 0 ? "苏轼" : "周会员" + i);
        }
        MemberManagementActivity list = memberList();
        Harness.show(list, "member-list");
        assertEquals("35", text(list, R.id.tv_member_count));
        // The sum of all card balances with two decimals. New members add 0.0 each, so the total
        // is the seed balance.
        assertEquals("534.50", text(list, R.id.tv_member_remainmoney));
        assertEquals(Arrays.asList("李四", "苏轼", "王五"), names(list).subList(0, 3));
        MemberListViewAdapter rows = (MemberListViewAdapter) ((RecyclerView) list.findViewById(R.id.list_member)).getAdapter();
        // Each header id is the char code of the row's initial letter, for example 'L' is 76. Rows
        // with different initials therefore get separate sticky headers.
        assertEquals(Arrays.asList((long) 'L', (long) 'S', (long) 'W', (long) 'Z'),
                Arrays.asList(rows.getHeaderId(0), rows.getHeaderId(1), rows.getHeaderId(2), rows.getHeaderId(3)));   // sticky headers

        // The filter does not apply at once, so Harness.until polls the laid-out names until they
        // match.
        Harness.type(list.findViewById(R.id.edt_member_phonenum), "13900000013");
        Harness.until(() -> names(list).equals(Arrays.asList("王五")));
        // The same field also filters by name.
        Harness.type(list.findViewById(R.id.edt_member_phonenum), "苏轼");
        Harness.until(() -> names(list).equals(Arrays.asList("苏轼")));
        Harness.type(list.findViewById(R.id.edt_member_phonenum), "");
        Harness.until(() -> names(list).size() == 3);

        // the side bar: touching "Z" shows the letter in the middle of the screen
        View bar = list.findViewById(R.id.member_sidebar);
        // The side bar is split into 27 equal slots. A y of 25.5/27 of its height is the middle of
        // slot index 25, which the test expects to hold Z.
        float y = bar.getHeight() * 25.5f / 27;
        // A single ACTION_DOWN at x=5 is enough for the bar to pick the letter and show
        // tv_show_char.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Z", text(list, R.id.tv_show_char));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_show_char).getVisibility());

        // a total under one yuan keeps its leading zero
        for (Map<String, Object> card : Harness.backend.table("cards")) {
            card.put("remain_money", 0.0);
        }
        // memberList builds a new main screen and a new list, so the changed balances are fetched
        // again.
        assertEquals("0.00", text(memberList(), R.id.tv_member_remainmoney));
    }

    @Test
    public void memberDetailShowsTheCardAndTheRecords() throws Exception {
        // Row 2 of the list opens the detail of the seed member whose card is checked below.
        MemberDetailActivity detail = detail(2);
        assertEquals("356.5", text(detail, R.id.tv_store_remain));
        assertEquals("1001000001", text(detail, R.id.tv_mem_card));
        assertEquals("张三", text(detail, R.id.tv_username));
        assertEquals("95.0%", text(detail, R.id.tv_user_discount));
        assertEquals("普通会员卡", text(detail, R.id.tv_mem_level));
        assertEquals("120", text(detail, R.id.tv_mem_integral));
        Harness.show(detail, "member-detail");

        // both of user 1's card transactions are in the local table
        assertEquals(2, DBUtil.queryConsumeDetailByUserId(detail, "1", 1).stream().map(b -> b.getOrder_sn()).distinct().count());
        detail.findViewById(R.id.tv_consumeDetail).performClick();
        ViewPager pager = detail.findViewById(R.id.vp_detail_list);
        Harness.until(() -> {   // the page slides over as frames are drawn
            // computeScroll advances the pager's scroller one step per poll. Without it the page
            // would not reach its end position here.
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && detail.findViewById(R.id.xrv_detail_item).isShown();
        });
        List<String> records = Harness.show(detail, "member-consume");
        // The message includes the list, so a failure shows what was on screen.
        assertTrue(records.toString(), records.contains("￥18") && records.contains("￥200"));
        // a record row fills the list, its date on one line
        RecyclerView rv = detail.findViewById(R.id.xrv_detail_item);
        int at = 0;
        // Skips children that lack tv_detail_time to reach the first record row. This relies on at
        // least one record row being laid out.
        while (rv.getChildAt(at).findViewById(R.id.tv_detail_time) == null) {
            at++;
        }
        View row = rv.getChildAt(at);
        assertEquals(rv.getWidth(), row.getWidth());
        assertEquals(1, ((TextView) row.findViewById(R.id.tv_detail_time)).getLineCount());

        // SMS and call hand on to the platform
        detail.findViewById(R.id.tv_baseInfo).performClick();
        detail.findViewById(R.id.ll_mem_msg).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000011", sms.getDataString());
        detail.findViewById(R.id.ll_mem_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void rechargeAnOfferUpdatesTheCardAndTheDetail() throws Exception {
        MemberDetailActivity detail = detail(2);
        detail.findViewById(R.id.ll_mem_income).performClick();
        MemberRechargeActivity recharge = Harness.next(MemberRechargeActivity.class);
        // The offers load from the server, so the test waits until the first option shows 100.
        Harness.until(() -> "100".equals(text(recharge, R.id.rb_1_1)));
        // The second offer is 200, with its bonus shown as "送30元".
        recharge.findViewById(R.id.rb_1_2).performClick();
        assertEquals("200", text(recharge, R.id.tv_choose_money));
        assertEquals("送30元", text(recharge, R.id.tv_choose_discount));
        Harness.show(recharge, "member-recharge");

        recharge.findViewById(R.id.btn_sure_recharge).performClick();
        MemberRechargeOKActivity ok = Harness.next(MemberRechargeOKActivity.class);
        // 200 paid plus 30 given makes 230.00.
        assertEquals("¥230.00", text(ok, R.id.tv_recharge_money));
        assertTrue(recharge.isFinishing());
        // 356.5 + 230 = 586.5 on the server's card row, compared within 0.001 because it is a
        // double.
        assertEquals(586.5, (Double) card("1001000001").get("remain_money"), 0.001);
        Harness.until(() -> "586.5".equals(text(detail, R.id.tv_store_remain)));   // the balance broadcast
        ok.findViewById(R.id.btn_ensure_money).performClick();
        assertTrue(ok.isFinishing());
    }

    @Test
    public void giveACouponShowsTheServersMessage() throws Exception {
        MemberDetailActivity detail = detail(2);
        detail.findViewById(R.id.ll_wzbank_recharge).performClick();
        MemberCouponActivity coupons = Harness.next(MemberCouponActivity.class);
        RecyclerView rv = coupons.findViewById(R.id.xcy_member_coupon);
        Harness.until(() -> rv.getAdapter().getItemCount() == 5);   // three coupons between header and footer
        Harness.show(coupons, "member-coupons");
        // Counts the coupons already held, so the new row can be found at index held.
        int held = Harness.backend.table("user_coupons").size();
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();   // 新客立减10元, not a random one
        Harness.until(() -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()).contains("赠送成功"));
        assertEquals(held + 1, Harness.backend.table("user_coupons").size());
        // The new row is appended at the end and refers to coupon id 3, the coupon at adapter
        // position 3.
        assertEquals("3", String.valueOf(Harness.backend.table("user_coupons").get(held).get("coupon_id")));
    }

    @Test
    public void addMemberGoesFromPhoneToCodeToDone() {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        Harness.type(add.findViewById(R.id.edit_addmember_phone), "13900000099");
        // The first step accepts the phone number and reveals the code step.
        add.findViewById(R.id.btn_addmember_first).performClick();
        assertTrue(add.findViewById(R.id.ll_addmember_second).isShown());
        add.findViewById(R.id.tv_addmember_yzm).performClick();
        // The toast comes after the request's reply, so the test polls for it.
        Harness.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server made for this number.
        Harness.type(add.findViewById(R.id.edit_addmember_inputyzm), Harness.backend.code("13900000099"));
        add.findViewById(R.id.btn_addmember_second).performClick();
        // The third step shows only after the server accepts the code.
        Harness.until(() -> add.findViewById(R.id.ll_addmember_third).isShown());
        add.findViewById(R.id.btn_addmember_third).performClick();
        assertEquals("添加会员成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void otherMemberScreensOpenAsTheirHostsWould() throws Exception {
        MemberCardManagement cards = Robolectric.buildActivity(MemberCardManagement.class).setup().get();
        // Built directly; its fixed title shows that it opened.
        assertEquals("会员卡详情", text(cards, R.id.tv_desc));

        // the cashier card of the store's user, kept by the login, with the store's QR code
        LoginJobsTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), Harness.ACCOUNT, Harness.PASSWORD);
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        assertTrue(Harness.show(cashier, "member-cashier").contains("收银员"));
        // The QR code is set as the image view's background, so a non-null background means it was
        // made.
        assertNotNull(cashier.findViewById(R.id.iv_qrcode).getBackground());

        // income entry: the month/day dialog has its title and fills the time
        RevenueInputActivity revenue = Robolectric.buildActivity(RevenueInputActivity.class).setup().get();
        revenue.findViewById(R.id.tv_time).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        assertTrue(texts(wheel).contains(revenue.getString(R.string.select_month_day)));
        // Confirming the wheel must write the chosen date into tv_time.
        wheel.findViewById(R.id.tv_sure).performClick();
        // The time must be some text, a dash, then two digits.
        assertTrue(text(revenue, R.id.tv_time).matches(".+-\\d\\d"));
        revenue.findViewById(R.id.btn_confirm).performClick();
        assertEquals("确认", ShadowToast.getTextOfLatestToast());

        // completed orders, in the message list: a paid order becomes read
        PayOrderInfo order = new PayOrderInfo();
        order.setOrdersn("M11TEST0001");
        order.setPay_time(String.valueOf(System.currentTimeMillis()));
        DBUtil.insertPayOrder(RuntimeEnvironment.getApplication(), order);
        // finally deletes the inserted row, so later tests do not find it in the local table.
        try {
            MessageListActivity host = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            // Adds the fragment into the content view, and commitNow runs the transaction at once
            // so its views exist for the next check.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CompletedOrderFragment()).commitNow();
            assertEquals(View.GONE, host.findViewById(R.id.tv_msg_nodata).getVisibility());
            // Showing the order must set its isClick flag in the local table.
            assertTrue(DBUtil.queryPayOrderByOrderSn(host, "M11TEST0001").get(0).getIsClick());
        } finally {
            DaoSessionManeger.getDaoSession(RuntimeEnvironment.getApplication()).getPayOrderInfoDao().delete(order);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The wallet tab's member button, then the loaded member list. */
    static MemberManagementActivity memberList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the wallet fragment before casting fragment 0.
        Harness.until(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().getFragments().get(0);
        // wallet_yhq is the member button that opens the list.
        wallet.getView().findViewById(R.id.wallet_yhq).performClick();
        MemberManagementActivity list = Harness.next(MemberManagementActivity.class);
        // Waits until both the count text and at least one laid-out row are present.
        Harness.until(() -> text(list, R.id.tv_member_count).length() > 0 && names(list).size() > 0);
        return list;
    }

    /** A member of the seed store with an empty card, at the backend stand-in. */
    static void member(String name) {
        // Each new id is 100 plus the current number of user rows, so every call gets a new id as
        // the table grows. For example, with 3 rows the id is 103.
        long id = 100 + Harness.backend.table("users").size();
        // The phone number is "13700000" followed by the id, for example 13700000103.
        Harness.backend.table("users").add(Harness.row("user_id", id, "name", name, "phone_mobile", "13700000" + id));
        // The card number is "1001900" followed by the id, on store 1001 with a zero balance and
        // status 1.
        Harness.backend.table("cards").add(Harness.row("id", id, "card_no", "1001900" + id, "user_id", id, "store", 1001L,
                "remain_money", 0.0, "status", 1L));
    }

    /** A row of the member list, tapped. */
    static MemberDetailActivity detail(int row) {
        MemberManagementActivity list = memberList();
        RecyclerView rv = list.findViewById(R.id.list_member);
        // row is an adapter position. The holder must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        MemberDetailActivity detail = Harness.next(MemberDetailActivity.class);
        // The detail is ready once the card number has been filled in.
        Harness.until(() -> text(detail, R.id.tv_mem_card).length() > 0);
        return detail;
    }


    /**
     * Returns the names of the rows currently laid out as children, not the whole adapter. It
     * idles the looper first so pending list updates are applied.
     */
    static List<String> names(Activity list) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.list_member);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString());
        }
        return names;
    }

    /**
     * Gathers the text of every TextView in the dialog's window, in tree order.
     */
    static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first walk: a TextView's own text is added before its children are visited.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Finds a card row by card number and returns null if there is none. It compares through
     * String.valueOf, so both number and string values of card_no match.
     */
    static java.util.Map<String, Object> card(String no) {
        for (java.util.Map<String, Object> c : Harness.backend.table("cards")) {
            if (no.equals(String.valueOf(c.get("card_no")))) {
                return c;
            }
        }
        return null;
    }
}
