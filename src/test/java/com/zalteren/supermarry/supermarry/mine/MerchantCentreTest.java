/*
 * Drives the merchant-centre tab and the screens it opens under Robolectric, then checks what
 * reaches Harness's backend tables, the preferences and the greenDAO user table. Each test sets up
 * its own login state, since setUp only starts the servers; some tests first edit a backend row so
 * the screens must load that value. login() writes the preferences the screens read, and mineTab()
 * then starts MainActivity and waits for the tab. The row, click and answer helpers move from
 * screen to screen. Toasts, dialogs and started intents are read back through Robolectric's
 * shadows, which keep the latest of each, so the order of clicks and checks matters.
 */
package com.zalteren.supermarry.supermarry.mine;

import static com.zalteren.supermarry.supermarry.Harness.get;
import static com.zalteren.supermarry.supermarry.Harness.text;
import static com.zalteren.supermarry.supermarry.Harness.toast;
import static com.zalteren.supermarry.supermarry.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.*;
import com.zalteren.supermarry.supermarry.mine.view.fragment.MineFragment;
import com.zalteren.supermarry.supermarry.utils.gesture.ResetPwdActivity;
import com.zalteren.supermarry.supermarry.utils.gesture.SetGuestureActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DaoSessionManeger;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The merchant centre tab (MineFragment) and the screens it opens, from the logged-in start against the backend
 * stand-in; then the profile screens started as the host starts them, and the checks these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantCentreTest {
    /**
     * The phone number the forgotten-pay-password screen sends a code to;
     * Harness.backend.code(MOBILE) reads back the code the backend issued for it.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Login is left to each test, so a test can change backend rows or read their original values
     * before any screen loads them.
     */
    @Before
    public void setUp() throws Exception {
        Harness.servers();
    }

    // ---------------------------------------------------------------- helpers

    /** The stand-in's row of the seed store (stores) or of the store's own user (users, user_id = store id). */
    private static Map<String, Object> row(String table, String key) {
        // Compares String.valueOf of the column with Harness.STORE, so a numeric id column matches
        // the string store id. The map returned is the one held in the table's list, so put and
        // putAll on it change the backend's row itself.
        for (Map<String, Object> r : Harness.backend.table(table)) if (Harness.STORE.equals(String.valueOf(r.get(key)))) return r;
        // A missing seed row fails the test at once with the table's name, instead of failing
        // later on a null.
        throw new AssertionError("no " + table + " " + Harness.STORE);
    }

    /**
     * The Robolectric application, used as the context for preferences, the db and resource
     * strings.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }


    /** What the store's login leaves: LoginActivity's preferences, the store id also as the user id; no user row yet. */
    private static void login() {
        // mineTab waits until DBUtil.getUser is non-empty; a user row left by an earlier test
        // would end that wait before this run's fetch has stored anything.
        DaoSessionManeger.getDaoSession(app()).getUserInfoDao().deleteAll(); // the db outlives a test
        // Runs before the preference writes below, so these values are written last and are the
        // ones the screens read.
        Harness.loggedIn();
        // The login password is stored as TextUtil.Md5 of Harness.PASSWORD, the same form the
        // later asserts expect on the backend. The store id doubles as the user id.
        String[][] prefs = {{BaseContans.USER_ID, Harness.STORE}, {BaseContans.USER_PWD, TextUtil.Md5(Harness.PASSWORD)},
                {BaseContans.USER_ACCOUNT, Harness.ACCOUNT}, {BaseContans.INFO_STORE_NAME, "小林便利店"},
                {BaseContans.INFO_COMPANY_TEL, "0571-88880001"}, {BaseContans.INFO_BUSINESS_CONTACTS, "林小满"}};
        for (String[] p : prefs) TextUtil.setString(app(), p[0], p[1]);
    }

    /** The program from its start, logged in, on the third tab once it has the user (USER_USER_INFO, kept in the db). */
    private static ActivityController<MainActivity> mineTab() throws Exception {
        login();
        // setup() takes the activity through create, start and resume, so the tab view exists
        // before the click below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first child of tab_view_all holds the tab buttons, and index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.tab_view_all)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // Two conditions: the MineFragment must be attached and visible, and the user fetched by
        // the tab must be in the local db. Until both hold, the rows and state texts are not
        // ready.
        Harness.until(() -> mine(main.get()) != null && !DBUtil.getUser(app()).isEmpty());
        return main;
    }

    /**
     * Returns null until a MineFragment has a view and is visible, which lets mineTab poll on it.
     * Any other fragment in the manager is skipped.
     */
    private static MineFragment mine(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment && f.getView() != null && f.isVisible()) return (MineFragment) f;
        return null;
    }

    /** Clicks a merchant-centre row and follows the screen it opens. */
    private static <T extends Activity> T row(ActivityController<MainActivity> main, int id, Class<T> type) {
        // Clicks a view inside the fragment's layout, then Harness.next returns the started
        // activity of the given type.
        mine(main.get()).getView().findViewById(id).performClick();
        return Harness.next(type);
    }

    private static <T extends Activity> T click(Activity a, int id, Class<T> type) {
        // The toast shadow is cleared first, so a toast check after this click can only see toasts
        // raised by it.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // With a null type the click is expected to stay on the same screen, and nothing is
        // followed.
        return type == null ? null : Harness.next(type);
    }




    /**
     * Resolves a string resource, so asserts track the app's own texts rather than copies of them.
     */
    private static String s(int id) {
        return app().getString(id);
    }

    private static void dialogClick(int id) {
        // Acts on the most recent dialog, so the click before must have opened the dialog meant.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Answers the picture request the screen made (album or crop) as the other app would. */
    private static void answer(Activity a, Intent data) {
        // Takes the next started intent from the application shadow. Each call uses up one, so the
        // album request and then the crop request are answered in the order the screen made them.
        Intent asked = shadowOf(app()).getNextStartedActivity();
        // Delivers RESULT_OK with the given data to the activity, as if the request it started had
        // returned.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /** A picture in the album, as the album app hands it back. */
    private static Intent photo(String name) throws Exception {
        // A small solid-colour bitmap is enough for the screens to decode and show.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        // The file goes to external storage and is handed back as a file Uri. The tests that use
        // it grant WRITE_EXTERNAL_STORAGE to the app first.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void merchantCentreShowsTheStoreAndItsRealNameState() throws Exception {
        // Seeds the user with a name, an ID number and is_real_register 2 before the tab loads.
        // With that state the tab shows already_realname, and the real-name row opens the
        // read-only screen.
        row("users", "user_id").putAll(Map.of("name", "林小满", "id_card", "330106198503120044", "is_real_register", 2L));
        ActivityController<MainActivity> main = mineTab();
        View tab = mine(main.get()).getView();
        TextView state = tab.findViewById(R.id.tv_certification);
        // The state text arrives only after the tab's user fetch, so the test waits for it.
        Harness.until(() -> s(R.string.already_realname).equals(state.getText().toString()));
        assertEquals("小林便利店", ((TextView) tab.findViewById(R.id.tv_self_name)).getText().toString());
        Harness.show(main.get(), "mine-tab");
        // The bank-card row opens a dialog, not a screen. It is dismissed so later checks of the
        // latest dialog see only new ones.
        tab.findViewById(R.id.ll_bankcard_binding).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // With state 2 this row opens RealAuthActivity. In
        // realNameUploadSendsNameIdAndBothPictures, which seeds no state, the same row opens
        // RealAuthUpdataActivity.
        RealAuthActivity real = row(main, R.id.ll_real_name, RealAuthActivity.class);
        assertEquals("林小满", text(real, R.id.real_name));
        // the ID masked: first four, eleven stars, last two
        assertEquals("3301***********44", text(real, R.id.real_number));
    }

    @Test
    public void storeInfoComesFromTheServerAndOpensTheMerchantCode() throws Exception {
        row("stores", "id").put("store_name", "小林便利店文三路店");
        ActivityController<MainActivity> main = mineTab();
        PersonalInfoActivityV2 info = row(main, R.id.llout_personal_information, PersonalInfoActivityV2.class);
        Harness.until(() -> text(info, R.id.storeinfo_store_name).equals("小林便利店文三路店"));
        assertEquals("林小满", text(info, R.id.storeinfo_business_contacts));
        assertEquals("0571-88880001", text(info, R.id.storeinfo_company_tel));
        // With no shop type to show, the screen shows "无".
        assertEquals("无", text(info, R.id.storeinfo_shop_type));
        assertEquals("小林便利店文三路店", TextUtil.getString(app(), BaseContans.INFO_STORE_NAME));
        // no picture stored for the store: the screen's own head icon
        ImageView head = info.findViewById(R.id.iv_head_image);
        // getCreatedFromResId shows the head image came from the drawable resource, not from a
        // loaded picture.
        assertEquals(R.drawable.user_head_icon, shadowOf(head.getDrawable()).getCreatedFromResId());
        Harness.show(info, "mine-store-info");
        MemberCodeActivity code = click(info, R.id.storeinfo_merchant_code, MemberCodeActivity.class);
        assertEquals("小林便利店文三路店", text(code, R.id.tv_available_fund));
        // A background on the QR view shows the code image was drawn.
        assertNotNull(code.findViewById(R.id.img_qr_code).getBackground());
    }

    @Test
    public void realNameUploadSendsNameIdAndBothPictures() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = mineTab();
        RealAuthUpdataActivity up = row(main, R.id.ll_real_name, RealAuthUpdataActivity.class);
        type(up, R.id.et_real_updata_name, "林小满");
        type(up, R.id.et_real_updata_card, "330106198503120044");
        // Each view id is kept as a string so it fits the same array as the file name; it is
        // parsed back below.
        String[][] sides = {{"" + R.id.iv_idcard_zheng, "idcardZhengImg.jpg"}, {"" + R.id.iv_idcard_fan, "idcardFanImg.jpg"}};
        for (String[] side : sides) {
            // For each side: tap the ID picture, choose the album in the dialog, then return a
            // picture for it.
            up.findViewById(Integer.parseInt(side[0])).performClick();
            dialogClick(R.id.tv_file);
            answer(up, photo(side[1]));
        }
        // The "add" hint for the back side hides once that picture is set.
        assertEquals(View.GONE, up.findViewById(R.id.tv_add_fan).getVisibility());
        Harness.show(up, "mine-real-name");
        // Submitting sends the name, the number and both pictures. On success the screen toasts
        // and closes.
        up.findViewById(R.id.btn_commit).performClick();
        toast(s(R.string.update_idcard_picturesuccess));
        assertTrue(up.isFinishing());
        Map<String, Object> u = row("users", "user_id");
        assertEquals("330106198503120044", u.get("id_card"));
        // After the upload the backend marks the user with state 1, and file_SFZ holds the
        // uploaded file's address.
        assertEquals(1L, u.get("is_real_register"));
        assertTrue(String.valueOf(u.get("file_SFZ")).startsWith("http://stub.local/files/"));
        // Pausing and resuming makes the tab read the user again, so it shows the approvaling
        // state for state 1.
        main.pause().resume();
        TextView state = mine(main.get()).getView().findViewById(R.id.tv_certification);
        assertEquals(s(R.string.approvaling), state.getText().toString());
    }

    @Test
    public void payPasswordIsChangedWithTheOldOneOrResetWithACode() throws Exception {
        ActivityController<MainActivity> main = mineTab();
        PaySettingActivity menu = row(main, R.id.ll_paysetting, PaySettingActivity.class);
        ModifyPwdRememberActivity remember = click(menu, R.id.ll_remember_pwd, ModifyPwdRememberActivity.class);
        // 111111 is refused as the old pay password, while 888888 is accepted below, so the seed
        // user's pay password is 888888.
        type(remember, R.id.et_old_pwd, "111111");
        type(remember, R.id.new_pwd, "123123");
        type(remember, R.id.new_pwd_confirm, "123123");
        click(remember, R.id.btn_confirm, null);
        toast("原支付密码错误");
        type(remember, R.id.et_old_pwd, "888888");
        click(remember, R.id.btn_confirm, null);
        toast(s(R.string.set_pay_pwd_success));
        assertTrue(remember.isFinishing());
        // The backend keeps the MD5 of the new pay password.
        assertEquals(TextUtil.Md5("123123"), row("users", "user_id").get("pay_pwd"));

        ModifyPwdForgetActivity forget = click(menu, R.id.ll_forget_pwd, ModifyPwdForgetActivity.class);
        type(forget, R.id.et_phone_number, MOBILE);
        // The code request must come before typing the code, which is read from the backend for
        // MOBILE.
        click(forget, R.id.tv_phone_verification, null);
        toast("验证码已发送");
        type(forget, R.id.et_verification_code, Harness.backend.code(MOBILE));
        // A correct code opens the confirm screen, where the new pay password is set without the
        // old one.
        ModifyPwdForgetConfirmActivity confirm = click(forget, R.id.btn_next_step, ModifyPwdForgetConfirmActivity.class);
        type(confirm, R.id.et_new_pay_pwd, "654321");
        type(confirm, R.id.et_new_pay_pwd_confirm, "654321");
        click(confirm, R.id.btn_confirm, null);
        toast(s(R.string.set_pay_pwd_success));
        assertEquals(TextUtil.Md5("654321"), row("users", "user_id").get("pay_pwd"));

        // SetPayPwdActivity, which no button opens: login password and a new pay password
        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        // Here the login password stands in for the old pay password.
        type(set, R.id.et_login_pwd, Harness.PASSWORD);
        type(set, R.id.et_pay_pwd, "112233");
        click(set, R.id.btn_confirm, null);
        toast(s(R.string.set_pay_pwd_success));
        assertEquals(TextUtil.Md5("112233"), row("users", "user_id").get("pay_pwd"));
    }

    @Test
    public void loginPasswordChangeRefusesAWrongOldOneAndTheNextLoginTakesTheNewOne() throws Exception {
        ActivityController<MainActivity> main = mineTab();
        UpdateLoginPwdActivity pwd = row(main, R.id.ll_login_setting, UpdateLoginPwdActivity.class);
        type(pwd, R.id.et_old_pwd, "000000");
        type(pwd, R.id.et_new_pwd, "abc123");
        click(pwd, R.id.btn_confirm, null);
        toast("原密码错误");
        assertEquals("", text(pwd, R.id.et_new_pwd));
        type(pwd, R.id.et_old_pwd, Harness.PASSWORD);
        type(pwd, R.id.et_new_pwd, "abc123");
        click(pwd, R.id.btn_confirm, null);
        toast(s(R.string.update_pwd_success));
        assertTrue(pwd.isFinishing());
        // The new login password lands on the store row as an MD5.
        assertEquals(TextUtil.Md5("abc123"), row("stores", "id").get("password"));

        // A fresh login with the account and the new password must reach MainActivity, proving the
        // change is used at login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_name, Harness.ACCOUNT);
        type(login, R.id.edit_login_pass, "abc123");
        click(login, R.id.btn_login_login, MainActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndLeadsToAdviceAndMail() throws Exception {
        ActivityController<MainActivity> main = mineTab();
        AboutWalletActivity about = row(main, R.id.ll_about_wallet, AboutWalletActivity.class);
        // The version text and the tv_aboutme_isDug label are set when the screen starts.
        assertEquals("版本号：1.0", text(about, R.id.tv_version_id));
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_aboutme_isDug).getVisibility());
        Harness.show(about, "mine-about");
        AdviceAndSuggestionsActivity advice = click(about, R.id.rl_advice, AdviceAndSuggestionsActivity.class);
        // An empty suggestion is refused with a toast, and the screen stays open.
        click(advice, R.id.btn_sumbit, null);
        toast("内容不能为空");
        assertFalse(advice.isFinishing());
        type(advice, R.id.et_advice_suggestions, "希望增加打印小票");
        click(advice, R.id.btn_sumbit, null);
        toast("已经提交");
        assertTrue(advice.isFinishing());

        // The mail screen is opened from the about screen again, since the advice screen has
        // finished.
        SendEmailActivity mail = click(about, R.id.ll_send_email, SendEmailActivity.class);
        type(mail, R.id.et_theme, "小票打印");
        type(mail, R.id.et_fankui, "希望增加打印小票");
        mail.findViewById(R.id.tv_send_email).performClick();
        // Sending hands off an ACTION_SENDTO intent with the subject and body typed, and shows a
        // success dialog.
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:feedback@mail.example", sent.getDataString());
        assertEquals("小票打印", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("希望增加打印小票", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("发送短信息成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dtcb_content)).getText().toString());
    }

    @Test
    public void helpLoadsTheHelpPageTheServerServes() throws Exception {
        ActivityController<MainActivity> main = mineTab();
        HelpActivity help = row(main, R.id.ll_self_help, HelpActivity.class);
        WebView web = help.findViewById(R.id.web_help);
        assertEquals(HttpURL.HELP_CONTENT, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(HttpURL.HELP_CONTENT).contains("帮助中心"));
        // The loading dialog stays up until the page-finished callback runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric's WebView loads no pages, so the client's onPageFinished is called by hand
        // to close the dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, HttpURL.HELP_CONTENT);
        Harness.until(() -> !loading.isShowing());
    }

    @Test
    public void profileScreenShowsAndUpdatesTheUser() throws Exception {
        // The head-picture step below reads a file from external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mineTab();
        // The profile screen is started directly, after mineTab has stored the user in the local
        // db for it to read.
        ActivityController<PersonalInfoActivity> host = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity p = host.get();
        // Birthday and sex come from the seed user. A region not yet set shows the
        // please_fillin_region hint.
        assertEquals("1985-03-12", text(p, R.id.tv_birthday));
        assertEquals("女", text(p, R.id.tv_sex));
        assertEquals(s(R.string.please_fillin_region), text(p, R.id.tv_region));
        Harness.show(p, "mine-profile");
        // sex: the dialog's buttons
        click(p, R.id.rlout_sex, null);
        // Picks "man" and confirms, which the backend stores as sex 1.
        dialogClick(R.id.rb_man);
        dialogClick(R.id.tv_sure);
        Harness.until(() -> "男".equals(text(p, R.id.tv_sex)));
        assertEquals(1L, row("users", "user_id").get("sex"));
        // birthday: the wheel's sure button
        click(p, R.id.rlout_birthday, null);
        // Confirms the wheel's current date and waits until the backend holds the same text the
        // screen shows.
        dialogClick(R.id.tv_sure);
        String birthday = text(p, R.id.tv_birthday);
        Harness.until(() -> birthday.equals(row("users", "user_id").get("birthday")));
        // region: the city picker's confirm
        click(p, R.id.rlout_region, null);
        // The city picker is a popup window. The third child of its first row is clicked, and 宝山区
        // is stored as the area.
        ViewGroup picker = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        Harness.until(() -> "宝山区".equals(row("users", "user_id").get("area")));
        assertEquals("上海市-上海市-宝山区", text(p, R.id.tv_region));
        // head picture: album, crop, upload as LOGO, then the user info again
        click(p, R.id.rlout_head, null);
        dialogClick(R.id.tv_file);
        // Two answers in order: the album pick, then the crop result carrying a bitmap under
        // "data". Only after both does a head_portrait reach the backend.
        answer(p, photo("head.jpg"));
        Bitmap crop = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        answer(p, new Intent().putExtra("data", crop));
        Harness.until(() -> row("users", "user_id").get("head_portrait") != null);
        // QR card and gesture row
        click(p, R.id.rlout_qrcode, null);
        // The QR card dialog shows the region just chosen.
        assertEquals("上海市-上海市-宝山区", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_address)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // With no gesture password stored, the gesture row opens SetGuestureActivity.
        click(p, R.id.rlout_gues, SetGuestureActivity.class);
        TextUtil.setString(app(), BaseContans.GUESTURE_PASS, "14789");
        // After a gesture password is saved, a pause and resume make the same row open
        // ResetPwdActivity.
        host.pause().resume();
        click(p, R.id.rlout_gues, ResetPwdActivity.class);
    }

    @Test
    public void nicknameAndEmailAreEditedInUpdateUserInfo() throws Exception {
        mineTab();
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        UpdateUserInfoActivity nick = click(p, R.id.rlout_nickname, UpdateUserInfoActivity.class);
        type(nick, R.id.et_nickname, "小满");
        // Saving the nickname updates both the backend row and the local user row.
        click(nick, R.id.btn_save, null);
        Harness.until(nick::isFinishing);
        assertEquals("小满", row("users", "user_id").get("nick_name"));
        assertEquals("小满", DBUtil.getUser(app()).get(0).getNick_name());
        UpdateUserInfoActivity mail = click(p, R.id.rlout_email, UpdateUserInfoActivity.class);
        type(mail, R.id.et_email, "lin@store");
        // An address without a dotted domain is refused with please_input_email and nothing is
        // saved; the full address below goes through.
        click(mail, R.id.btn_save, null);
        toast(s(R.string.please_input_email));
        type(mail, R.id.et_email, "lin@example.com");
        click(mail, R.id.btn_save, null);
        Harness.until(mail::isFinishing);
        assertEquals("lin@example.com", row("users", "user_id").get("email"));
    }

    @Test
    public void screensNoButtonOpensStartAsTheHostStartsThem() throws Exception {
        login();
        Class<?>[] plain = {SafeSettingsActivity.class, AddressSettingActivity.class, ChangeNumberActivity.class,
                MsgSettingsActivity.class};
        // These screens are only checked to start and lay out their content view.
        for (Class<?> c : plain) assertNotNull(Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get().findViewById(android.R.id.content));
        MyQRcodeActivity qr = Robolectric.buildActivity(MyQRcodeActivity.class).setup().get();
        // The back button of each screen closes it.
        click(qr, R.id.iv_back, null);
        assertTrue(qr.isFinishing());
        PersonalVerfyActivity verify = Robolectric.buildActivity(PersonalVerfyActivity.class).setup().get();
        assertEquals("实名认证", text(verify, R.id.tv_new_name3));
        click(verify, R.id.ll_back, null);
        assertTrue(verify.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void realNameChecksNameIdNumberAndPicturesBeforeSending() throws Exception {
        login();
        RealAuthUpdataActivity up = Robolectric.buildActivity(RealAuthUpdataActivity.class).setup().get();
        // Each case holds a name, an ID number and the toast expected. The name is checked first,
        // then the number's form, check digit and date, and only then whether both pictures are
        // present.
        String[][] cases = {{"", "330106198503120044", s(R.string.please_input_realname)},
                {"林小满", "330106198503120045", s(R.string.please_input_realidcard)}, // wrong check digit
                {"林小满", "330106208503120044", s(R.string.please_input_realidcard)}, // born in the future
                {"林小满", "33010619850312", s(R.string.please_input_realidcard)},
                {"林小满", "11010519491231002x", s(R.string.please_input_idcard)}, // good number, no pictures
                {"林小满", "330106850312004", s(R.string.please_input_idcard)}}; // the old 15 digits
        for (String[] c : cases) {
            type(up, R.id.et_real_updata_name, c[0]);
            type(up, R.id.et_real_updata_card, c[1]);
            click(up, R.id.btn_commit, null);
            // The ID number is the assert message, so a failure names its case.
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The user's id_card is still empty, so no case reached the server.
        assertEquals("", row("users", "user_id").get("id_card"));
    }

    @Test
    public void aRefusedRealNameUploadClosesTheLoadingDialog() throws Exception {
        login();
        // Changing only USER_ID makes the server refuse the upload with "用户不存在".
        TextUtil.setString(app(), BaseContans.USER_ID, "9999"); // a user the server does not know
        RealAuthUpdataActivity up = Robolectric.buildActivity(RealAuthUpdataActivity.class).setup().get();
        type(up, R.id.et_real_updata_name, "林小满");
        type(up, R.id.et_real_updata_card, "330106198503120044");
        // Sets the picture flags directly, so submitting passes the picture check without the
        // album steps.
        up.isIvIdCardZhengFillIn = up.isIvIdCardFanFillIn = true;
        click(up, R.id.btn_commit, null);
        // The loading dialog is taken right after the click, before the refusal arrives. The wait
        // below shows that same dialog is closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        toast("用户不存在");
        Harness.until(() -> !loading.isShowing());
        // A refusal keeps the screen open.
        assertFalse(up.isFinishing());
    }

    @Test
    public void passwordScreensCheckTheirFieldsBeforeSending() throws Exception {
        // The original passwords are read before any screen runs, so the final asserts show that
        // no refused input reached the backend.
        Object payPwd = row("users", "user_id").get("pay_pwd"), password = row("stores", "id").get("password");
        login();
        ModifyPwdRememberActivity remember = Robolectric.buildActivity(ModifyPwdRememberActivity.class).setup().get();
        // In order: an empty old password, an empty new one, and a new one that does not match its
        // confirmation.
        String[][] cases = {{"", "1", "1", "请输入原始密码"}, {"888888", "", "", "请输入新密码"}, {"888888", "123123", "123124", "两次输入新密码不一致"}};
        for (String[] c : cases) {
            type(remember, R.id.et_old_pwd, c[0]);
            type(remember, R.id.new_pwd, c[1]);
            type(remember, R.id.new_pwd_confirm, c[2]);
            click(remember, R.id.btn_confirm, null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ModifyPwdForgetConfirmActivity confirm = Robolectric.buildActivity(ModifyPwdForgetConfirmActivity.class).setup().get();
        type(confirm, R.id.et_new_pay_pwd, "654321");
        type(confirm, R.id.et_new_pay_pwd_confirm, "654322");
        click(confirm, R.id.btn_confirm, null);
        assertEquals("两次输入新密码不一致", ShadowToast.getTextOfLatestToast());
        // UpdateLoginPwdActivity with only the old password filled asks for the new one.
        UpdateLoginPwdActivity login = Robolectric.buildActivity(UpdateLoginPwdActivity.class).setup().get();
        type(login, R.id.et_old_pwd, Harness.PASSWORD);
        click(login, R.id.btn_confirm, null);
        assertEquals(s(R.string.please_input_new_password), ShadowToast.getTextOfLatestToast());
        // SetPayPwdActivity with only the login password filled asks for a pay password.
        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        type(set, R.id.et_login_pwd, Harness.PASSWORD);
        click(set, R.id.btn_confirm, null);
        assertEquals(s(R.string.please_input_pay_password), ShadowToast.getTextOfLatestToast());
        assertEquals(payPwd, row("users", "user_id").get("pay_pwd"));
        assertEquals(password, row("stores", "id").get("password"));
    }
}
