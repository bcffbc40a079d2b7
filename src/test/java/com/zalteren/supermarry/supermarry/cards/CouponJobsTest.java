package com.zalteren.supermarry.supermarry.cards;

import static com.zalteren.supermarry.supermarry.cards.CardWalletTest.items;
import static com.zalteren.supermarry.supermarry.cards.CardWalletTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BadgeView;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.view.*;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

/**
 * The member's coupons (DiscountCouponActivity in its modes, ReceiveCouponActivity, DiscountDetailActivity)
 * against the backend stand-in, and the rules the lists rest on: the split by status and end time, the store
 * filter and the spend threshold of a picked coupon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponJobsTest {

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
        CardWalletTest.member("1");
    }

    @After
    public void tearDown() {
        CardWalletTest.restore();
    }

    @Test
    public void couponWalletReceivesARandomCouponAndShowsItsDetail() throws Exception {
        int held = 0, unused = 0, all = Harness.backend.table("user_coupons").size();
        for (Backend.M c : Harness.backend.table("user_coupons")) {
            held += c.get("user_id").equals(1L) ? 1 : 0;
            unused += c.get("user_id").equals(1L) && c.get("status").equals(0L) ? 1 : 0;
        }
        // The lambdas below need effectively final values, so the counts sit in an array.
        int[] counts = {held, unused};
        BaseCache.setIs(true);
        // The screen is kept as a controller so it can be paused and resumed after the claim.
        ActivityController<DiscountCouponActivity> controller = Robolectric.buildActivity(DiscountCouponActivity.class,
                new Intent().putExtra(DiscountCouponActivity.IS_VIP, "0").putExtra(DiscountCouponActivity.STORE_ID, "0")).setup();
        DiscountCouponActivity coupons = controller.get();
        View add = coupons.findViewById(R.id.iv_add);
        // the user's coupons from the server land in the local table; the badge tells of claimable ones
        Harness.until(() -> DBUtil.queryDiscountInfo(coupons).size() == counts[0] && list(coupons) != null
                && items(list(coupons)) == counts[1] && BadgeView.getBadge(add) != null && BadgeView.getBadge(add).isShown());
        Harness.show(coupons, "coupon-list");

        add.performClick();
        // The add button opens a dialog whose first option starts ReceiveCouponActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dig_content1).performClick();
        ReceiveCouponActivity receive = Harness.next(ReceiveCouponActivity.class);
        RecyclerView claimable = receive.findViewById(R.id.xRv_coupon);
        Harness.until(() -> claimable.findViewHolderForAdapterPosition(1) != null);
        Harness.show(receive, "coupon-receive");
        claimable.findViewHolderForAdapterPosition(1).itemView.performClick();
        Harness.until(() -> DBUtil.queryDiscountInfo(receive).size() == counts[0] + 1);
        assertEquals(all + 1, Harness.backend.table("user_coupons").size());

        // back on the list, the claimed coupon is fetched with the others
        receive.finish();
        controller.pause().resume();
        // After the resume, the list is awaited to hold exactly one more unused coupon than
        // before.
        Harness.until(() -> items(list(coupons)) == counts[1] + 1);
        list(coupons).findViewHolderForAdapterPosition(1).itemView.performClick();
        DiscountDetailActivity detail = Harness.next(DiscountDetailActivity.class);
        String validity = Harness.text(detail, R.id.dis_end_time);
        // The validity must read as two dates joined by a dash. Each date is a four-digit year,
        // two-digit month and two-digit day, separated by dots.
        assertTrue(validity, validity.matches("有效期：\\d{4}\\.\\d\\d\\.\\d\\d - \\d{4}\\.\\d\\d\\.\\d\\d"));
        Harness.show(detail, "coupon-detail");
    }

    @Test
    public void tabsSplitTheStoresCouponsByStatusAndEndTime() throws Exception {
        // Times are epoch seconds. A is store 1001, status 0, ending in a day; B is status 0 but
        // ended a minute ago; C and D have status 1; E belongs to another store. The first tab
        // must show only A, the second C and D whatever their end time, and the third the expired
        // unused B. E never appears.
        long now = System.currentTimeMillis() / 1000;
        coupon("A", "1001", "0", now + 86400, "1", "0");
        coupon("B", "1001", "0", now - 60, "1", "0");
        coupon("C", "1001", "1", now - 60, "1", "0");
        coupon("D", "1001", "1", now + 86400, "1", "0");
        coupon("E", "2002", "0", now + 86400, "1", "0");
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class,
                new Intent().putExtra(DiscountCouponActivity.IS_VIP, "1").putExtra(DiscountCouponActivity.STORE_ID, "1001")).setup().get();
        // With IS_VIP "1" the add button is hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.iv_add).getVisibility());
        assertEquals("[A]", names(coupons));
        coupons.findViewById(R.id.radiobutton_2).performClick();
        assertEquals("[C, D]", names(coupons));
        coupons.findViewById(R.id.radiobutton_3).performClick();
        assertEquals("[B]", names(coupons));
    }

    @Test
    public void aPickedCouponMustReachItsSpendThreshold() throws Exception {
        long end = System.currentTimeMillis() / 1000 + 86400;
        coupon("满50减5", "1001", "0", end, "2", "50");
        coupon("9折", "1001", "0", end, "1", "0");
        List<String> sent = new ArrayList<>();
        // The receiver records, in arrival order, the name of each coupon the screen hands back by
        // local broadcast.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(((DiscountInfo) intent.getParcelableExtra(BaseContans.DISCOUNT_TO_DEAIL)).getCoupon_name());
            }
        }, new IntentFilter(BaseContans.LOCAL_BRADCAST_COUPON));

        // With 4999 the coupon at position 0, whose condition is 50, is refused with a dialog and
        // the screen stays open, while the coupon at position 1 closes it. At 5000 the first
        // coupon is accepted, so its 50 is compared at 100 times its value.
        BaseCache.setDiscountMoney(4999);
        DiscountCouponActivity pick = pick(0);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("当前金额小于该优惠券可用金额！"));
        assertFalse(pick.isFinishing());
        assertTrue(pick(1).isFinishing());
        BaseCache.setDiscountMoney(5000);
        assertTrue(pick(0).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the pending local broadcasts. Only the two accepted picks arrive, in the
        // order they were made, and the refused one sent nothing.
        assertEquals("[9折, 满50减5]", sent.toString());
    }

    /** Mode "2" (picking a coupon while paying at store 1001): taps the coupon at the position. */
    private static DiscountCouponActivity pick(int position) {
        // Mode "2" must hide the status tabs. The tapped row is position + 1 because the list's
        // header takes position 0.
        DiscountCouponActivity pick = Robolectric.buildActivity(DiscountCouponActivity.class,
                new Intent().putExtra(DiscountCouponActivity.IS_VIP, "2").putExtra(DiscountCouponActivity.STORE_ID, "1001")).setup().get();
        assertEquals(View.GONE, pick.findViewById(R.id.radiogroup_personal_conditio).getVisibility());
        Harness.until(() -> list(pick) != null && list(pick).findViewHolderForAdapterPosition(position + 1) != null);
        list(pick).findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        return pick;
    }

    private static void coupon(String name, String store, String status, long end, String style, String condition) {
        // This writes a coupon for user 1 straight into the local table. Its start time is thirty
        // days before its end, both in epoch seconds, and its money, discount and colour are
        // fixed.
        DiscountInfo c = new DiscountInfo();
        c.setUser_id("1");
        c.setStore(store);
        c.setCoupon_sn("SN" + name);
        c.setCoupon_name(name);
        c.setStatus(status);
        c.setStart_time(String.valueOf(end - 30 * 86400));
        c.setEnd_time(String.valueOf(end));
        c.setCoupon_style(style);
        c.setCoupon_money("5");
        c.setCoupon_discount("9");
        c.setCoupon_condition_money(condition);
        c.setDefault_color("#FF5A5F");
        DBUtil.addDiscountInfo(RuntimeEnvironment.getApplication(), c);
    }

    private static RecyclerView list(DiscountCouponActivity a) {
        return a.findViewById(R.id.fragment_discount_recy);
    }

    /** The names in the shown tab. */
    private static String names(DiscountCouponActivity a) {
        // The looper idles 200 ms so the tab's list refresh has run first. Only single letters A
        // to E are kept, which drops every other text on the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> names = new ArrayList<>();
        for (String t : texts(a.findViewById(R.id.linearLayout))) {
            if (t.matches("[A-E]")) {
                names.add(t);
            }
        }
        return names.toString();
    }
}
