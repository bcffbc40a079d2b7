/*
 * Robolectric tests of the credit page and its repayment screens, the shop map, and the store
 * detail screens, run against the test servers after a login. Fragments are placed in a bare
 * FragmentActivity by host(), which commits them at once and drains the main looper. Screens the
 * fragments start are read back through opened() or Harness.next. Because the fragments decide
 * whether to fetch from BaseCache's user and flags, tearDown resets those so each test starts with
 * nothing cached.
 */
package com.zalteren.supermarry.supermarry.credit;

import static com.zalteren.supermarry.supermarry.Harness.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.credit.bean.ShopInfo;
import com.zalteren.supermarry.supermarry.credit.view.*;
import com.zalteren.supermarry.supermarry.home.view.BankReservationActivity;
import com.zalteren.supermarry.supermarry.home.view.ConsummateDataActivity;
import com.zalteren.supermarry.supermarry.home.view.RealNameActivity;
import com.zalteren.supermarry.supermarry.mine.bean.UserInfoHttp;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/**
 * The credit page and its repayment screens, the shop map and the store screens. The two fragments are held by
 * a plain activity, as a host would hold them; the other screens start as the manifest lets the host start them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditAndShopMapTest {

    /**
     * Application context used for preferences, the local database and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
    }

    /** The cached user and flags back to a new process's state. */
    @After
    public void tearDown() {
        // Clearing the user and both flags makes the next test's fragments fetch again rather than
        // reuse this test's data.
        BaseCache.setUserInfo(null);
        BaseCache.setIsGetUserInfo(false);
        BaseCache.setIsGetCredit(false);
    }

    @Test
    public void creditPageFetchesTheCreditOpensItsRowsAndRepays() throws Exception {
        // the store's user (level AA, 3210.5 of 5000 left at the stand-in), as LoginActivity.getUserInfo keeps it
        String body;
        // Fetches the store's user JSON straight from the user-info endpoint. The "\\A" delimiter
        // makes the Scanner return the whole stream as one token.
        try (Scanner in = new Scanner(new URL(HttpURL.USER_USER_INFO + "?user_id=" + Harness.STORE).openStream(), "UTF-8")) {
            body = in.useDelimiter("\\A").next();
        }
        // Parses the reply as UserInfoHttp and keeps its data part, the same object shape the
        // login keeps.
        UserInfo user = JsonUtil.toJavaBean(body, UserInfoHttp.class).getData();
        DBUtil.addUser(app, user);
        TextUtil.setString(app, BaseContans.USER_ID, Harness.STORE);
        // With the user cached, the user-info flag true and the credit flag false, the fragment
        // fetches only the credit on resume.
        BaseCache.setUserInfo(user);
        BaseCache.setIsGetUserInfo(true);
        BaseCache.setIsGetCredit(false);
        FragmentActivity host = host(new CreditFragment());
        // the reply sets the credit flag (not the user-info flag), so the next resume asks no more
        Harness.until(BaseCache::isGetCredit);
        assertTrue(BaseCache.isGetUserInfo());
        // The sesame section must be visible, not merely inflated.
        assertTrue(host.findViewById(R.id.credit_sesame).isShown());
        // the page filled from the reply and the user
        Harness.until(() -> "￥3210.50".equals(Harness.text(host, R.id.credit_yue)));
        // The used amount is the limit minus what is left: 5000 - 3210.50 = 1789.50.
        assertEquals("1789.50", Harness.text(host, R.id.credit_ypay));
        // The due date must be the 10th of some year and month.
        assertTrue(Harness.text(host, R.id.credit_data).matches("\\d{4}-\\d\\d-10"));
        assertEquals("AA", Harness.text(host, R.id.fragment_credit_ed_dj));
        assertEquals("优秀", Harness.text(host, R.id.fragment_credit_ed_pj));
        assertEquals("信用极好，按时还款", Harness.text(host, R.id.fragment_credit_ed_cotent));
        Harness.show(host, "credit");
        // Parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.ll_realname, R.id.ll_perfect_info, R.id.ll_appointment};
        Class<?>[] screens = {RealNameActivity.class, ConsummateDataActivity.class, BankReservationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            // opened() waits for the next started intent and consumes it, so each loop turn checks
            // a fresh start.
            assertEquals(screens[i].getName(), opened().getComponent().getClassName());
        }
        host.findViewById(R.id.credit_payaction).performClick();
        RepaymentActivity pay = Harness.next(RepaymentActivity.class);
        RadioGroup ways = pay.findViewById(R.id.rg_repayment_style);
        // The repayment options are radio buttons whose ids are 1 and 2, with the first checked at
        // start.
        assertEquals(1, ways.getCheckedRadioButtonId());
        assertEquals("银行卡还款", ((RadioButton) pay.findViewById(1)).getText());
        // Child 1 is the second option, whose id is 2. Choosing it changes the amount shown.
        ways.getChildAt(1).performClick();
        assertEquals(2, ways.getCheckedRadioButtonId());
        assertEquals("￥1341.23", ((TextView) pay.findViewById(R.id.money)).getText().toString());
        Harness.show(pay, "credit-repay");
        pay.findViewById(R.id.btn_confirm).performClick();
        RepaymentedActivity done = Harness.next(RepaymentedActivity.class);
        done.findViewById(R.id.btn_repaymented_confirm).performClick();
        // The confirm button on the done screen closes it.
        assertTrue(done.isFinishing());
    }

    @Test
    public void repaymentCardFormSendsACodeToANewNumberOnlyAndChecksItsFields() throws Exception {
        RepaymentingActivity form = Robolectric.buildActivity(RepaymentingActivity.class).setup().get();
        TextView getCode = form.findViewById(R.id.tv_phone_yanzheng);
        EditText phone = form.findViewById(R.id.et__cardholder_phone);
        Harness.type(phone, "13800000001");  // the seed store's login: already registered
        getCode.performClick();
        // The number already registered is refused.
        toast("该手机号已注册");
        // After the refusal the button stays enabled, so no countdown has started.
        assertTrue(getCode.isEnabled());
        Harness.type(phone, "13912345678");
        getCode.performClick();
        toast("验证码已发送");
        // Once a code is sent, the button text counts down and ends with the seconds suffix, and
        // the button is disabled.
        Harness.until(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isEnabled());
        // The backend must hold a verification code for the new number.
        assertNotNull(Harness.backend.code("13912345678"));
        // Fields are checked in order: name first, then card number, then the code. Each confirm
        // shows the first failing check.
        form.findViewById(R.id.btn_repayment_confirm).performClick();
        toast("请输入持卡人姓名");
        Harness.type(form.findViewById(R.id.et__cardholder_name), "张三");
        // This card number and the next differ only in the final digit. The form refuses this one
        // and accepts the next, which moves the check on to the code.
        Harness.type(form.findViewById(R.id.et__cardholder_no), "6222021234567890127");
        form.findViewById(R.id.btn_repayment_confirm).performClick();
        toast("请输入正确的银行卡号");
        Harness.type(form.findViewById(R.id.et__cardholder_no), "6222021234567890128");
        form.findViewById(R.id.btn_repayment_confirm).performClick();
        toast("请输入手机验证码");
        Harness.show(form, "credit-repaying");
    }

    @Test
    public void shopMapCentresOnTheStoredPlaceThenOnMeAndListsTheStoresAround() throws Exception {
        // A stored place in the preferences, which the map uses for its first centre.
        TextUtil.setString(app, "LOCATION_LATITUDE", "30.25");
        TextUtil.setString(app, "LOCATION_LONGITUDE", "120.15");
        // Both location permissions are granted before the fragment starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        FragmentActivity host = host(new SuperShopFragment());
        BaiduMap map = ((MapView) host.findViewById(R.id.fragment_baidumap)).getMap();
        // With no position known yet, the map is centred exactly on the stored coordinates (delta
        // 0) and has no location data.
        assertEquals(30.25, map.getMapStatus().target.latitude, 0);
        assertEquals(120.15, map.getMapStatus().target.longitude, 0);
        assertNull(map.getLocationData());
        // no position known yet: the list asks to wait
        host.findViewById(R.id.tv_surround_list).performClick();
        assertEquals("网络信号差，无法获取位置信息,请稍后再试！", ShadowToast.getTextOfLatestToast());
        // A fresh, accurate GPS fix, handed to the LocationManager shadow below as the last known
        // location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled as well; only then does the map receive the fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Polls until the map has location data, then expects the centre moved to the fix at zoom
        // 17.
        Harness.until(() -> map.getLocationData() != null);
        assertEquals(30.2741, map.getMapStatus().target.latitude, 0);
        assertEquals(120.1551, map.getMapStatus().target.longitude, 0);
        assertEquals(17f, map.getMapStatus().zoom, 0);
        Harness.show(host, "shop-map");
        // With a position known, the list screen opens instead of the toast.
        host.findViewById(R.id.tv_surround_list).performClick();
        ShopListActivity list = Harness.next(ShopListActivity.class);
        // The coordinates travel as string extras under ShopListActivity's LAT and LNG keys.
        assertEquals("30.2741", list.getIntent().getStringExtra(ShopListActivity.LAT));
        assertEquals("120.1551", list.getIntent().getStringExtra(ShopListActivity.LNG));
        assertFalse("无法获取位置信息,请稍后再试！".equals(ShadowToast.getTextOfLatestToast())); // it has both
        Harness.show(list, "shop-list");
        // a store of the list, handed on as the list's row does
        ShopInfo shop = new ShopInfo();
        shop.name = "林小满便利店";
        shop.store_style = "便利店";
        shop.actual_address = "杭州市西湖区文三路100号";
        shop.work_time = "08:00-22:00";
        // the_star 3 is expected to show as "3分" on the detail screen.
        shop.the_star = 3;
        // launch is ShopDetailActivity's own entry point, called here from the list as its row
        // would call it.
        ShopDetailActivity.launch(list, shop);
        ShopDetailActivity detail = Harness.next(ShopDetailActivity.class);
        assertTrue(Harness.show(detail, "shop-detail").containsAll(java.util.Arrays.asList(
                "林小满便利店", "便利店", "3分", "营业时间：08:00-22:00", "杭州市西湖区文三路100号", "暂无评价")));
        detail.findViewById(R.id.ll_back_content).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void storeDetailsFromTheMapsBottomListShowTheStoresPage() throws Exception {
        // The "store" extra carries the store id as a string.
        Intent intent = new Intent(app, SurroundListDetailsActivity.class).putExtra("store", "1001");
        SurroundListDetailsActivity details = Robolectric.buildActivity(SurroundListDetailsActivity.class, intent).setup().get();
        assertTrue(Harness.show(details, "store-details").contains("商家详情"));
        // The back text finishes the screen.
        details.findViewById(R.id.text_back).performClick();
        assertTrue(details.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A plain activity holding the fragment, resumed. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the main looper runs work the fragment posted while starting, before the test
        // reads its views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    private static Intent opened() {
        // One-element array so the polling lambda can keep the intent. getNextStartedActivity
        // removes what it returns, so the non-null one must be kept at once.
        Intent[] it = new Intent[1];
        Harness.until(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return it[0];
    }

}
