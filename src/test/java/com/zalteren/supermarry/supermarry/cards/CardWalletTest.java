package com.zalteren.supermarry.supermarry.cards;

import static com.zalteren.supermarry.supermarry.Harness.row;
import static com.zalteren.supermarry.supermarry.Harness.get;
import static com.zalteren.supermarry.supermarry.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.ir.leadpay.dao.DaoSession;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.view.*;
import com.zalteren.supermarry.supermarry.home.bean.SearchStorePageBean;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DaoSessionManeger;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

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

import java.lang.reflect.Field;
import java.util.*;

import backend.Backend;

/**
 * A member's card wallet, started as the host starts each screen, against the backend stand-in:
 * the card list and its filter, the card detail, the member pay code, the card top-up and adding a card.
 * The store login keeps the store id under BaseContans.USER_ID, and no member has that id; so these tests
 * keep seed member 1 there, with the user's record as LoginActivity.getUserInfo stores it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardWalletTest {

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
        // This must follow loggedIn, so that USER_ID and the cached user info end up describing
        // member 1.
        member("1");
    }

    @After
    public void tearDown() {
        // This runs even when a test fails, so leftover cards, coupons and the cached user do not
        // carry into the next test of this sandbox.
        restore();
    }

    @Test
    public void walletListsTheServerCardsAndOpensTheDetail() throws Exception {
        // a member with no card sees the wallet's hint
        member("1001");
        Activity empty = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        Harness.until(() -> empty.findViewById(R.id.tv_empty_vipcard).isShown());
        assertEquals("暂无会员卡，点击右上角添加", text(empty, R.id.tv_empty_vipcard));

        member("1");
        VipCardActivity wallet = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.rv_vipcard);
        // items subtracts the header and footer, so 1 means one card. Position 1 is that card,
        // right after the header at 0, and waiting for its holder ensures the row is laid out
        // before show and the click below.
        Harness.until(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Harness.show(wallet, "card-wallet").contains("1001000001"));
        // The card fetched from the server is also written to the local table, so its name can be
        // read back for user 1.
        assertEquals("小林会员卡", DBUtil.queryVipCardInfo(wallet, "1").get(0).getCard_name());

        // the detail shows the server's balance and dials the server's number, not the stored ones
        synchronized (Harness.backend) {
            find("cards", "card_no", "1001000001").put("remain_money", 300.25);
            Harness.backend.table("stores").get(0).put("company_tel", "0571-88889999");
        }
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the row makes the app start VipDetailActivity; Harness.next fails if any other
        // activity was started.
        VipDetailActivity detail = Harness.next(VipDetailActivity.class);
        Harness.until(() -> text(detail, R.id.tv_vipdetail_money).equals("300.25"));
        Harness.show(detail, "card-detail");
        detail.findViewById(R.id._vip_image_phone).performClick();
        // The phone button opens a dialog, and its texts are gathered from the dialog's decor view
        // to find the number written above.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("0571-88889999"));
    }

    @Test
    public void cardFilterKeepsTheNamesThatContainTheText() throws Exception {
        // Three local cards are used, one of them with no name, so the filter is checked against a
        // missing name as well as against matching ones.
        for (VipCardInfo card : new VipCardInfo[]{card("1001000001", "小林会员卡"), card("2002000001", "星空网吧卡"), card("3", null)}) {
            DBUtil.insertVipCard(RuntimeEnvironment.getApplication(), card);
        }
        TextUtil.setString(RuntimeEnvironment.getApplication(), "firstTime", "9999999999");
        VipCardActivity2 wallet = Robolectric.buildActivity(VipCardActivity2.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.rv_vipcard);
        EditText search = wallet.findViewById(R.id.et_vipcard_search);
        Harness.until(() -> items(list) == 3);
        // Harness.type commits through the input connection, so the box's listeners fire as they
        // would with a keyboard, and each count is read right after its commit.
        Harness.type(search, "会员");
        assertEquals(1, items(list));
        Harness.type(search, "卡");
        // These checks trace a substring filter. The first word matches only the first card (1),
        // the single character matches both named cards (2), the extended text matches none (0),
        // and the empty string brings back all three, including the unnamed card.
        assertEquals(2, items(list));
        Harness.type(search, "网吧卡x");
        assertEquals(0, items(list));
        Harness.type(search, "");
        assertEquals(3, items(list));
        // the big/small style is kept
        wallet.findViewById(R.id.iv_change).performClick();
        // One tap on iv_change persists the chosen style under show_img, read back here as "1".
        assertEquals("1", TextUtil.getString(wallet, "show_img"));
    }

    @Test
    public void payCodeFindsTheOrderTheTillScanned() throws Exception {
        // The card travels as a Parcelable extra under VIPCARDINFO. cardBundle builds it for card
        // 1001000001 at store 1001.
        VipDetailPayActivity pay = Robolectric.buildActivity(VipDetailPayActivity.class,
                new Intent().putExtras(cardBundle(BaseContans.VIPCARDINFO))).setup().get();
        String code = text(pay, R.id.iv_qrcode_one_numnber);
        // The shown code must start with 1 and end with 14; the till request below sends the same
        // 14 as pay_type.
        assertTrue(code, code.startsWith("1") && code.endsWith("14"));
        Harness.show(pay, "card-pay-code");
        // the store's till scans the member's code
        String sweep = "http://dev.payment-gateway.example/superpay.web/superpay/sweep?terminal_code=1001&merchant_code=1001"
                + "&pay_type=14&orderId=T" + System.currentTimeMillis() + "&total_money=1250&product=goods&auth_code=" + code;
        assertTrue(get(sweep).contains("等待会员确认支付"));
        // The app reacts to the scanned order by starting SurePayActivity, which Harness.next
        // waits for.
        SurePayActivity sure = Harness.next(SurePayActivity.class);
        assertTrue(Harness.show(sure, "card-pay-sure").toString().contains("12.5"));
    }

    @Test
    public void topUpPaysOnTheWapPageAndShowsTheResult() throws Exception {
        // The starting balance is read first, so the final check can expect exactly 50 more.
        double before = (Double) find("cards", "card_no", "1001000001").get("remain_money");
        Bundle extras = cardBundle(BaseContans.PAY_JAVA_CARD_INFO);
        extras.putString(BaseContans.PAY_JAVA_STORE, "1001");
        extras.putString(BaseContans.PAY_JAVA_CARD_NO, "1001000001");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtras(extras)).setup();
        RechargeActivity recharge = controller.get();
        recharge.findViewById(R.id.rb_50).performClick();
        recharge.findViewById(R.id.btn_confirm_recharge).performClick();
        // Choosing the 50 option, confirming, and tapping the Alipay entry in the latest dialog
        // leads the app to start AlipayActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ali_pay).performClick();
        AlipayActivity wap = Harness.next(AlipayActivity.class);
        String url = shadowOf((WebView) wap.findViewById(R.id.webview_alipay)).getLastLoadedUrl();
        // The order id is read from the app's stored strings, so the expected URL can be built
        // exactly. The 50 option becomes total_money 5000, and the store and card number come from
        // the extras.
        String order = TextUtil.getString(wap, BaseContans.PAY_JAVA_ORDER_ID);
        assertEquals(HttpURL.JAVA_PAY + "?store=1001&total_money=5000&pay_type=1&cardno=1001000001&order_id=" + order, url);
        assertTrue(get(url).contains("会员卡充值 50.00 元"));
        assertTrue(get("http://stub.local/customer/pay?qrcode=" + order + "&wallet=alice").contains("\"status\":1"));
        wap.finish();
        // Closing the web page and pausing then resuming RechargeActivity mirrors returning to it.
        // The result dialog is awaited only after the resume.
        controller.pause().resume();
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("支付成功"));
        // The balance is a double, so a 0.001 tolerance absorbs rounding.
        assertEquals(before + 50, (Double) find("cards", "card_no", "1001000001").get("remain_money"), 0.001);
    }

    @Test
    public void addCardSearchesTheStoresAndActivatesOne() throws Exception {
        synchronized (Harness.backend) {
            Harness.backend.table("users").add(row("user_id", 9L, "name", "赵六"));
            Harness.backend.table("stores").add(row("id", 2002L, "store_name", "星空网吧"));
            for (long i = 0; i < 14; i++) {
                Harness.backend.table("stores").add(row("id", 3000L + i, "store_name", i < 11 ? "青禾面包坊" + i + "号店" : "山月茶社" + (i - 10) + "号店"));
            }
        }
        TextUtil.setString(RuntimeEnvironment.getApplication(), BaseContans.USER_ID, "9");
        AddVipCardActivity add = Robolectric.buildActivity(AddVipCardActivity.class).setup().get();
        RecyclerView list = add.findViewById(R.id.xRv_addvipcard);
        // The first page shows ten stores; the paging checks further down rely on this page size.
        Harness.until(() -> items(list) == 10);
        // a search starts again from the first page
        Harness.type(add.findViewById(R.id.et_add_vipcard_search), "小林");
        add.findViewById(R.id.tv_add_vipcard_search).performClick();
        // Only one store matches, so the list must shrink to one item instead of appending to the
        // earlier page.
        Harness.until(() -> items(list) == 1);
        assertEquals("小林便利店", text(add, R.id.tv_add_vipcard_name));
        add.findViewById(R.id.iv_activition_rightnow).performClick();
        Harness.until(() -> text(add, R.id.tv_activation_state).equals("已激活"));
        Harness.show(add, "card-add");
        assertEquals(find("cards", "user_id", 9L).get("card_no"), DBUtil.queryVipCardInfo(add, "9").get(0).getCard_no());

        // a search's next page, scrolled to, holds its further matches only
        Harness.type(add.findViewById(R.id.et_add_vipcard_search), "面包坊");
        add.findViewById(R.id.tv_add_vipcard_search).performClick();
        Harness.until(() -> items(list) == 10);
        // Scrolling to the last item, idling so the scroll is laid out, and reporting an idle
        // scroll state stands in for a user reaching the end. The next page is awaited after that.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Harness.until(() -> items(list) >= 11);
        // pageList is private, so reflection reads the shops behind the adapter. Eleven items with
        // eleven distinct names, all containing the search text, show that the second page added
        // the one remaining match and repeated none.
        Field shops = AddVipCardActivity.class.getDeclaredField("pageList");
        shops.setAccessible(true);
        Set<String> names = new HashSet<>();
        for (Object shop : (List<?>) shops.get(add)) {
            names.add(((SearchStorePageBean.DataBean.StoreListBean) shop).getStore_name());
        }
        assertEquals(11, items(list));
        assertEquals(11, names.size());
        assertTrue(names.toString(), names.stream().allMatch(name -> name.contains("面包坊")));
    }

    // ---------------------------------------------------------------- helpers

    /** The app's local state a test leaves; the stand-in starts each test on its seed. */
    static void restore() {
        // The greenDAO tables are emptied, then the cached user is dropped, so BaseCache carries
        // no member data into the next test.
        clearLocalTables();
        BaseCache.setUserInfo(null);
    }

    /**
     * This is a linear scan for the first row whose column equals value. value.equals is used, so
     * a null column never matches, and a Long column needs a Long argument such as 9L rather than
     * 9.
     */
    static Backend.M find(String table, String key, Object value) {
        for (Backend.M r : Harness.backend.table(table)) {
            if (value.equals(r.get(key))) {
                return r;
            }
        }
        // A missing row fails the test with the table, key and value named.
        throw new AssertionError("no " + table + " row with " + key + "=" + value);
    }

    /** The member's login as LoginActivity.getUserInfo keeps it; the local tables start empty. */
    static void member(String userId) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        clearLocalTables();
        // The member's record is fetched through the proxy from the user-info endpoint and parsed
        // into the same bean the app uses. It is then stored in the local user table, under
        // USER_ID and in BaseCache. Clearing first means no cards, coupons or user of an earlier
        // member remain.
        UserInfoHttp info = JsonUtil.toJavaBean(get(HttpURL.USER_USER_INFO + "?user_id=" + userId), UserInfoHttp.class);
        DBUtil.addUser(c, info.getData());
        TextUtil.setString(c, BaseContans.USER_ID, userId);
        BaseCache.setUserInfo(info.getData());
    }

    private static void clearLocalTables() {
        // This deletes every row of the four tables these tests touch, through the app's
        // DaoSession.
        DaoSession db = DaoSessionManeger.getDaoSession(RuntimeEnvironment.getApplication());
        db.getVipCardInfoDao().deleteAll();
        db.getVipCardNoInfoDao().deleteAll();
        db.getDiscountInfoDao().deleteAll();
        db.getUserInfoDao().deleteAll();
    }

    /** Seed card 1001000001 as the wallet stores it, in an extra under the given key. */
    static Bundle cardBundle(String key) {
        // The store is set to 1001 on top of card's defaults, matching the store the pay-code and
        // top-up tests use.
        VipCardInfo card = card("1001000001", "小林会员卡");
        card.setStore(1001);
        card.setActual_address("杭州市西湖区文三路100号");
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, card);
        return bundle;
    }

    /**
     * Every local card built here belongs to user 1 with balance 356.5 and a fixed colour; only
     * the number and name vary.
     */
    private static VipCardInfo card(String no, String name) {
        VipCardInfo card = new VipCardInfo();
        card.setUser_id("1");
        card.setCard_no(no);
        card.setCard_name(name);
        card.setRemain_money("356.5");
        card.setDefault_color("#FF7A00");
        return card;
    }


    /** The caller's items an XRecyclerView shows (less its header and footer). */
    static int items(RecyclerView list) {
        // This assumes exactly one header and one footer. For example, 12 adapter items give 10,
        // and a list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }


    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * This collects every TextView's text depth-first, hidden views and empty texts included,
     * unlike Harness.show, which skips views that are not shown.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
