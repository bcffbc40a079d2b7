package com.zalteren.supermarry.supermarry.member;

import static com.zalteren.supermarry.supermarry.Harness.row;
import static com.zalteren.supermarry.supermarry.member.MemberJobsTest.card;
import static com.zalteren.supermarry.supermarry.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.adapter.MemberListViewAdapter;
import com.zalteren.supermarry.supermarry.home.bean.ConsumeDetailBean;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberDetailActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberManagementActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberRechargeActivity;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberRechargeOKActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberConsumeDetailInfo;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

/** The rules the member jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
    }

    /** 61 members of another store: three pages, grouped by the pinyin of the first letter, "#" last. */
    @Test
    public void membersOfEveryPageAreSortedByPinyinWithASectionIndex() {
        String[] names = {"阿福", "Bob", "韩梅梅", "李雷", "zoe", "王小二", "张伟", "123"};
        Backend.M store = new Backend.M();
        store.putAll(Harness.backend.table("stores").get(0));
        store.put("id", 1002L);
        Harness.backend.table("stores").add(store);
        double total = 0;
        for (int i = 0; i < 61; i++) {
            Harness.backend.table("users").add(row("user_id", 2000L + i, "name", names[i % 8] + i, "phone_mobile", "1390100" + (1000 + i)));
            Harness.backend.table("cards").add(row("id", 2000L + i, "card_no", "1002" + (100000 + i), "user_id", 2000L + i,
                    "store", 1002L, "remain_money", i + 0.5, "status", 1L, "at", System.currentTimeMillis()));
            total += i + 0.5;
        }
        TextUtil.setString(RuntimeEnvironment.getApplication(), "store_id", "1002");

        MemberManagementActivity list = MemberJobsTest.memberList();
        Harness.until(() -> "61".equals(text(list, R.id.tv_member_count)));
        RecyclerView rv = list.findViewById(R.id.list_member);
        MemberListViewAdapter rows = (MemberListViewAdapter) rv.getAdapter();
        assertEquals(61, rows.getItemCount());
        assertEquals(String.format("%.2f", total), text(list, R.id.tv_member_remainmoney));

        // A, B, H, L, W, Z (zoe and 张伟 together), then #
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 61; i++) {
            char c = (char) rows.getHeaderId(i);
            if (order.length() == 0 || order.charAt(order.length() - 1) != c) {
                order.append(c);
            }
        }
        assertEquals("ABHLWZ#", order.toString());
        assertEquals(0, rows.getPositionForSection('A'));
        assertEquals(16, rows.getPositionForSection('H'));   // 8 A and 8 B come first
        assertEquals(-1, rows.getPositionForSection('Q'));
        assertEquals(61 - 7, rows.getPositionForSection('#'));

        // the side bar's "H" brings the H section into view
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertTrue(lm.findLastVisibleItemPosition() < 16);
        View bar = list.findViewById(R.id.member_sidebar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 27, 0));
        Harness.until(() -> lm.findFirstVisibleItemPosition() <= 16 && lm.findLastVisibleItemPosition() >= 16);
    }

    /**
     * Every server page of a member's card records reaches the local table, shown ten at a time; rows
     * kept from another store go when the store has changed, even after the ledger has noted the change.
     */
    @Test
    public void consumeRecordsPageIntoTheLocalTableWhichAStoreChangeClears() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 35; i++) {
            long at = i < 20 ? now - i * 60000L : now - (40 + i) * 86400000L;
            Harness.backend.table("trades").add(row("id", 9000L + i, "store", 1001L, "card_no", "1001000003", "at", at, "updated", at,
                    "total_money", 10.0 + i, "giving_money", 0.0, "pay_type", 14L, "card_trade_type", i % 2 == 0 ? 1L : 2L,
                    "pay_status", 1L, "transaction_order_sn", "M11T" + i));
        }
        MemberConsumeDetailInfo old = new MemberConsumeDetailInfo();
        old.setTerminal_order_sn("OLD-STORE");
        old.setUser_id(3);
        old.setPay_time(now);
        old.setAdd_time("209901");
        DBUtil.insertAndUpdateConsumeDetail(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(old));
        TextUtil.setString(RuntimeEnvironment.getApplication(), "last_member_store_id", "9999");
        TextUtil.setString(RuntimeEnvironment.getApplication(), "last_store_id", "1001");   // the ledger saw the switch first

        MemberDetailActivity detail = MemberJobsTest.detail(1);
        Set<String> stored = new HashSet<>();
        for (int page = 1; page <= 5; page++) {
            for (ConsumeDetailBean b : DBUtil.queryConsumeDetailByUserId(detail, "3", page)) {
                stored.add(b.getOrder_sn());
            }
        }
        assertEquals(35, stored.size());
        assertFalse(stored.contains("OLD-STORE"));

        // ten records a page, each month's first one twice (the empty layout under the floating title, or
        // the month header); scrolling to the end loads the next page
        RecyclerView rv = detail.findViewById(R.id.xrv_detail_item);
        detail.findViewById(R.id.tv_consumeDetail).performClick();
        Harness.until(rv::isShown);
        assertEquals(11, shown(rv));
        loadMore(rv);
        assertEquals(21, shown(rv));   // the same month goes on: no second copy at the page boundary
        loadMore(rv);
        loadMore(rv);
        // the floating title follows the first visible record, down to older months and back to the top
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Harness.until(() -> text(detail, R.id.tv_title_month).matches("\\d+月?"));
        rv.scrollToPosition(0);
        Harness.until(() -> "本月".equals(text(detail, R.id.tv_title_month)));
    }

    /** Rows of the caller's adapter, without the XRecyclerView's header and footer. */
    private static int shown(RecyclerView rv) {
        return rv.getAdapter().getItemCount() - 2;
    }

    private static void loadMore(RecyclerView rv) {
        int before = shown(rv);
        Harness.until(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return shown(rv) > before;
        });
    }

    /** Range buttons charge the whole amount shown; a typed amount is cut to cents; an empty one is refused. */
    @Test
    public void theRechargeAmountIsTheOneChosen() {
        Harness.backend.table("stores").get(0).remove("offers");   // no offers: the store's card range

        MemberRechargeActivity range = recharge();
        Harness.until(() -> text(range, R.id.rb_2_2).startsWith("1000"));   // the range is in
        assertEquals("50", text(range, R.id.tv_choose_money));
        range.findViewById(R.id.et_recharge_other).performClick();
        range.findViewById(R.id.btn_sure_recharge).performClick();
        Harness.until(() -> "金额不允许为零".equals(ShadowToast.getTextOfLatestToast()));
        range.findViewById(R.id.rb_2_1).performClick();
        assertEquals("500", text(range, R.id.tv_choose_money));
        range.findViewById(R.id.btn_sure_recharge).performClick();
        assertEquals("¥500.00", text(Harness.next(MemberRechargeOKActivity.class), R.id.tv_recharge_money));
        assertEquals(558.0, (Double) card("1001000003").get("remain_money"), 0.001);

        MemberRechargeActivity typed = recharge();
        Harness.until(() -> text(typed, R.id.rb_2_2).startsWith("1000"));
        typed.findViewById(R.id.et_recharge_other).performClick();
        Harness.type(typed.findViewById(R.id.et_recharge_other), "88.456");
        assertEquals("88.45", text(typed, R.id.et_recharge_other));
        assertEquals("88.45", text(typed, R.id.tv_choose_money));
        typed.findViewById(R.id.btn_sure_recharge).performClick();
        assertEquals("¥88.45", text(Harness.next(MemberRechargeOKActivity.class), R.id.tv_recharge_money));
        assertEquals(646.45, (Double) card("1001000003").get("remain_money"), 0.001);
    }

    /** MemberRechargeActivity for 王五's card, as the detail screen's recharge button starts it. */
    private static MemberRechargeActivity recharge() {
        MemberAndFormatBean.DataBean.UserListBean.CardInfoBean card = new MemberAndFormatBean.DataBean.UserListBean.CardInfoBean();
        card.setName("王五");
        card.setPhone_mobile("13900000013");
        card.setCard_no("1001000003");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MemberRechargeActivity.class).putExtra("CardInfoBean", card);
        return Robolectric.buildActivity(MemberRechargeActivity.class, it).setup().get();
    }
}
