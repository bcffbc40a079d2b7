/*
 * Robolectric tests that start the home screens the way the app starts them, tap their views and
 * check what they show and what reaches the test backend or the local database. Each test begins
 * with running test servers, a logged-in session and member "1" set through CardWalletTest.member,
 * and tearDown undoes that member. Steps that wait on server replies or later layout poll with
 * Harness.until instead of assuming a fixed order. Two helpers are shared: pickPicture answers the
 * picture dialog's album request with a freshly written PNG, and grid finds a wallet page's
 * picture list once its first cell exists.
 */
package com.zalteren.supermarry.supermarry.cards;

import static com.zalteren.supermarry.supermarry.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.home.view.*;
import com.zalteren.supermarry.supermarry.home.view.fragment.*;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import backend.Backend;

/**
 * The other home screens, started as the host starts them: total assets from the wallet's balance,
 * real-name and picture uploads for the member (seed user 1) against the backend stand-in, the picture
 * grids of the card wallet, and the screens on local sample data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    /**
     * Runs before every test. The write-storage permission is granted on the application shadow,
     * so screens that check it find it already held.
     */
    @Before
    public void setUp() throws Exception {
        Harness.servers();
        Harness.loggedIn();
        CardWalletTest.member("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reverses CardWalletTest.member so later test classes do not start with member "1" in place.
     */
    @After
    public void tearDown() {
        CardWalletTest.restore();
    }

    @Test
    public void walletBalanceOpensTotalAssetsWhoseEyeHidesTheFigures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity adds its fragments after setup returns, so the test polls until at least
        // one is present before indexing.
        Harness.until(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        // Index 0 is taken to be the wallet fragment. If another fragment came first, the cast
        // would fail here.
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().getFragments().get(0);
        wallet.getView().findViewById(R.id.money).performClick();
        TotalAssetsActivity assets = Harness.next(TotalAssetsActivity.class);
        List<String> shown = Harness.show(assets, "total-assets");
        // Builds the expected balance from the cached user's remain_money, with two decimals and
        // the currency suffix. For example, 12.5 gives "12.50元".
        String balance = String.format("%.2f元", BaseCache.getUserInfo().getRemain_money());
        // The failure message carries the expected balance and every shown text, so a mismatch
        // shows what was actually on screen.
        assertTrue(balance + shown, shown.contains("阿三") && shown.contains(balance) && shown.contains("1500.00元"));
        // The first tap on the eye masks the total and stores "close" under PAY_YEA in the
        // TextUtil preferences.
        assets.findViewById(R.id.iv_wallet_eye).performClick();
        assertEquals("****", text(assets, R.id.tv_total_assets_money));
        assertEquals("close", TextUtil.getString(assets, BaseContans.PAY_YEA));
        // A second tap reveals the figures again, and the card balance field shows the formatted
        // balance.
        assets.findViewById(R.id.iv_wallet_eye).performClick();
        assertEquals(balance, text(assets, R.id.tv_assets_vipcard_balance));
    }

    @Test
    public void realNameIsSentForTheMember() throws Exception {
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        Harness.type(realName.findViewById(R.id.et_realname), "张三");
        Harness.type(realName.findViewById(R.id.et_idcard_number), "11010519491231002X");
        realName.findViewById(R.id.btn_confirm).performClick();
        // The activity finishes only after the server's reply arrives, so the backend row is read
        // after this poll and not before.
        Harness.until(realName::isFinishing);
        // Reads member 1's row from the backend "users" table. The ID number and the real-register
        // flag must both have been stored there.
        Backend.M user = CardWalletTest.find("users", "user_id", 1L);
        assertEquals("11010519491231002X", user.get("id_card"));
        assertEquals(1L, user.get("is_real_register"));
    }

    @Test
    public void fourPicturesAreUploadedForTheMember() throws Exception {
        ConsummateDataActivity data = Robolectric.buildActivity(ConsummateDataActivity.class).setup().get();
        // Confirming before any picture is chosen shows a toast and leaves the screen open.
        data.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        // The four picture slots in the order the form offers them. Each tap opens the picture
        // dialog that pickPicture then answers.
        int[] places = {R.id.iv_idcard_zheng_background, R.id.iv_idcard_fan_background,
                R.id.iv_picture_man_background, R.id.iv_picture_women_background};
        for (int place : places) {
            data.findViewById(place).performClick();
            pickPicture(data);
        }
        // Once the last slot has a picture, its image view becomes visible.
        assertEquals(View.VISIBLE, data.findViewById(R.id.iv_picture_women).getVisibility());
        data.findViewById(R.id.btn_confirm).performClick();
        Harness.until(data::isFinishing);
        Backend.M user = CardWalletTest.find("users", "user_id", 1L);
        // Both stored file fields must be URLs under the test server's file path, which shows the
        // uploads went through the server.
        assertTrue(String.valueOf(user.get("file_SFZ")).startsWith("http://stub.local/files/"));
        assertTrue(String.valueOf(user.get("file_JHZ")).startsWith("http://stub.local/files/"));
        // Besides the backend, the local greenDAO copy of user "1" must also carry the
        // real-register flag.
        assertEquals(1, DBUtil.getUserByUserId(data, "1").getIs_real_register());
    }

    @Test
    public void walletGridsKeepAndShowThePicturesPicked() throws Exception {
        VipCardActivity wallet = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        // Runs the same add-a-picture steps on both wallet pages.
        for (int page : new int[]{R.id.rb_multi_function_card, R.id.rb_certificate}) {
            RecyclerView grid = grid(wallet, page);
            // Position 0 is the list header, so position 1 is the first cell, the add tile when
            // the page is empty.
            grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
            pickPicture(wallet);
            // A picked picture is inserted before the add tile, which pushes the add tile to
            // position 2. The loop waits for that shift.
            Harness.until(() -> grid.findViewHolderForAdapterPosition(2) != null);
        }
        Harness.show(wallet, "card-wallet-grid");
        // a wallet opened later shows the kept picture before the add tile (and the list's header and footer)
        RecyclerView grid = grid(Robolectric.buildActivity(VipCardActivity.class).setup().get(), R.id.rb_certificate);
        // Four items: header, kept picture, add tile and footer.
        assertEquals(4, grid.getAdapter().getItemCount());
        Harness.until(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertTrue(((ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv)).getDrawable() != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void screensOnLocalDataShowTheirSamples() throws Exception {
        OrderFoodActivity food = open(OrderFoodActivity.class, "order-food");
        RecyclerView menu = food.findViewById(R.id.order_food_info);
        // Adds one unit of each of the first two menu rows; position 0 is the header.
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.number_selector_add).performClick();
        menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.number_selector_add).performClick();
        // The red badge counts units in the cart, so two taps give "2". The total must then
        // contain "22.0".
        Harness.until(() -> "2".equals(text(food, R.id.order_food_number_red)));
        assertTrue(text(food, R.id.order_total_money), text(food, R.id.order_total_money).contains("22.0"));

        InternetBarListActivity bars = open(InternetBarListActivity.class, "netbar-list");
        RecyclerView list = bars.findViewById(R.id.xrecyclerview);
        // Position 2 is the second data row, because the list has a header at 0.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rlout_item).performClick();
        InternetBarDetailActivity bar = Harness.next(InternetBarDetailActivity.class);
        assertEquals("星空网吧", text(bar, R.id.tv_internetbar_name));
        bar.findViewById(R.id.tv_recharge).performClick();
        NetBarRechargeActivity recharge = Harness.next(NetBarRechargeActivity.class);
        recharge.findViewById(R.id.rb_recharge_30).performClick();
        recharge.findViewById(R.id.btn_netbar_recharge).performClick();
        // Confirming a recharge amount opens a dialog rather than starting another screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Pairs of screen class and one text that screen must show once it starts without extras.
        Object[][] screens = {{NetBarRechargeSuccessActivity.class, "充值成功"}, {CommitOrderActivity.class, "红烧牛肉"},
                {PaymentOrderActivity.class, "微信支付"}, {FillInConsigneeActicity.class, "收货人信息"},
                {ElectricTicketActivity.class, "暂无电影票，点击右上角添加"}, {GetDiscountActivity.class, "附近暂无可领取的优惠券"},
                {StoreNewsActivity.class, "暂无门店消息"}, {BankReservationActivity.class, "36个月"}};
        for (Object[] screen : screens) {
            // The table stores Objects, so the class is cast back; the method's annotation covers
            // this unchecked cast.
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            assertTrue(type.getSimpleName(), shown(type, type.getSimpleName()).contains(screen[1]));
        }
        // VipCodeActivity reads its card from extras under the VIP_INFO key, built by
        // CardWalletTest.cardBundle.
        Activity code = Robolectric.buildActivity(VipCodeActivity.class,
                new Intent().putExtras(CardWalletTest.cardBundle(BaseContans.VIP_INFO))).setup().get();
        assertTrue(Harness.show(code, "vip-code").containsAll(Arrays.asList("小林会员卡", "杭州市西湖区文三路100号")));
        // The offline card screen takes the same kind of bundle, but under the "cardInfo" key.
        Activity offline = Robolectric.buildActivity(VipCardNoNetWorkActivity.class,
                new Intent().putExtras(CardWalletTest.cardBundle("cardInfo"))).setup().get();
        assertTrue(Harness.show(offline, "card-offline").containsAll(Arrays.asList("来自:小林会员卡", "1001000001")));

        // the two single-card fragments switch between their two looks (type 1, set by getBigBitmap, is the small one)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both fragments go into the same content container. commitNow attaches them before the
        // next line runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CertificateFragment())
                .add(android.R.id.content, new MultiFunctionFragment()).commitNow();
        Harness.until(() -> host.findViewById(R.id.iv_certificate_big) != null && host.findViewById(R.id.iv_multifunction_big) != null);
        // Before getBigBitmap is called, each fragment shows its big look.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_certificate_big).getVisibility());
        // getBigBitmap is called on the classes, not on instances. The test then polls because the
        // switch to the small look is seen only after it runs.
        CertificateFragment.getBigBitmap();
        MultiFunctionFragment.getBigBitmap();
        Harness.until(() -> host.findViewById(R.id.iv_certificate_small).getVisibility() == View.VISIBLE
                && host.findViewById(R.id.iv_multifunction_small).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T open(Class<T> type, String name) throws Exception {
        // Builds and resumes the activity, records its screen through Harness.show, and hands the
        // activity back for further taps.
        T activity = Robolectric.buildActivity(type).setup().get();
        Harness.show(activity, name);
        return activity;
    }

    /**
     * Like open, but returns only the texts Harness.show collected.
     */
    private static List<String> shown(Class<? extends Activity> type, String name) throws Exception {
        return Harness.show(Robolectric.buildActivity(type).setup().get(), name);
    }

    /** The album row of the picture dialog, then a picture the album hands back. */
    private static void pickPicture(Activity activity) throws Exception {
        // Takes the most recent dialog, so callers must call this right after the tap that opens
        // the picture dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file).performClick();
        // The album row starts an activity for result, and the shadow records it. The assertion
        // below checks that it is a pick request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // nanoTime keeps each pick's file name distinct, so several picks in one test do not
        // overwrite each other's file.
        File file = new File(activity.getFilesDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small opaque 60 by 40 bitmap, written as PNG, so the screen decodes a real image.
            Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3D8BFF);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result to the activity with the file's Uri, as an album app would on
        // success.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The picture grid of the wallet's page, once it shows its first cell. */
    private static RecyclerView grid(FragmentActivity wallet, int page) {
        // Tapping the page's radio button switches the wallet to that page.
        wallet.findViewById(page).performClick();
        // The certificate button selects CertificatesGridFragment; any other page id selects
        // MultiFunctionGridFragment.
        Class<?> type = page == R.id.rb_certificate ? CertificatesGridFragment.class : MultiFunctionGridFragment.class;
        // A one-element array so the polling lambda can store the list it finds.
        RecyclerView[] grid = new RecyclerView[1];
        Harness.until(() -> {
            // Scans the fragments on every poll, because the page's fragment and its view may only
            // be attached later. If several match, the last one wins.
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    grid[0] = f.getView().findViewById(R.id.xrecyclerview);
                }
            }
            // Returns only once position 1, the first cell after the header, has a view holder, so
            // callers can tap it at once.
            return grid[0] != null && grid[0].findViewHolderForAdapterPosition(1) != null;
        });
        return grid[0];
    }
}
