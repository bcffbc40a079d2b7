/*
 * Drives the store's sign-in jobs end to end under Robolectric: each test builds a screen with
 * Robolectric.buildActivity, types and clicks through its views, and follows each started screen
 * with Harness.next. setUp calls Harness.servers before every test, and tests that need a
 * signed-in store call Harness.loggedIn before building MainActivity. Results are read back from
 * three places: preferences through pref, the local database through DBUtil, and the rows kept in
 * Harness.backend. The server's answers show up as toasts checked with Harness.toast. logIn is
 * public and is reused by the member tests to reach the main screen.
 */
package com.zalteren.supermarry.supermarry.login;

import static com.zalteren.supermarry.supermarry.Harness.toast;
import static com.zalteren.supermarry.supermarry.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.CustomDialog;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.view.WalletFragment;
import com.zalteren.supermarry.supermarry.login.view.ForgetPwdGetCodeActivity;
import com.zalteren.supermarry.supermarry.login.view.ForgetPwdHttpGActivity;
import com.zalteren.supermarry.supermarry.login.view.LoginActivity;
import com.zalteren.supermarry.supermarry.login.view.NewRegisterActivity;
import com.zalteren.supermarry.supermarry.login.view.NewRegisterTwoActivity;
import com.zalteren.supermarry.supermarry.login.view.SplashActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.PersonalInfoActivity;
import com.zalteren.supermarry.supermarry.mine.view.activity.PersonalInfoActivityV2;
import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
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

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Store login, registration, password reset, sign-out and leaving the main screen, each from the start
 * through the app's own screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs before each test, so every test starts from the state that Harness.servers sets up.
     */
    @Before
    public void setUp() throws Exception {
        Harness.servers();
    }


    /**
     * Looks the view up by id on the activity and clicks it. An id that is not in the layout makes
     * findViewById return null, and the call then throws a NullPointerException.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }


    /**
     * Reads the string saved under key through TextUtil.getString on the application context, so
     * it sees values saved by any activity. The tests compare it with "" when the key should never
     * have been written.
     */
    static String pref(String key) {
        return TextUtil.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Drains the main looper first so that any startActivity posted by a click has run. It then
     * requires the application's queue of started activities to be empty, which shows that a
     * refused step did not move to another screen.
     */
    static void noActivityStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Logs in on the login screen and follows it to the main screen showing the wallet. */
    public static MainActivity logIn(LoginActivity login, String account, String password) {
        // Both fields are filled before the click, so the form's empty-field checks pass.
        type(login, R.id.edit_login_name, account);
        type(login, R.id.edit_login_pass, password);
        click(login, R.id.btn_login_login);
        // The click must have started MainActivity, and Harness.next yields that screen so its
        // fragments can be checked.
        MainActivity main = Harness.next(MainActivity.class);
        // The first fragment is not there at once, so the test waits until one is attached before
        // checking its type; get(0) on an empty list would throw.
        Harness.until(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof WalletFragment);
        // The login screen must finish itself once the sign-in succeeds.
        assertTrue(login.isFinishing());
        return main;
    }

    @Test
    public void storeLogin() {
        // Starting from the splash screen with no store saved must lead to LoginActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Harness.next(LoginActivity.class);
        logIn(login, Harness.ACCOUNT, Harness.PASSWORD);
        // Signs in again on a fresh login screen, this time with "admin@" followed by
        // Harness.STORE as the account. The preference checks below therefore run on the values
        // this second sign-in leaves.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "admin@" + Harness.STORE, Harness.PASSWORD);
        // the store id under the keys the start, the main screen and the requests read
        assertEquals(Harness.STORE, pref(BaseContans.STORE_ID));
        assertEquals(Harness.STORE, pref(BaseContans.INFO_STORE_ID));
        assertEquals(Harness.STORE, pref(BaseContans.USER_ID));
        assertEquals("小林便利店", pref(BaseContans.INFO_STORE_NAME));
        // Only the MD5 of the password is saved, so the expected value goes through TextUtil.Md5
        // rather than being the plain text.
        assertEquals(TextUtil.Md5(Harness.PASSWORD), pref(BaseContans.USER_PWD));
        // the store's user, fetched before the main screen opens, is kept for the screens that read it
        assertEquals(Harness.STORE, String.valueOf(DBUtil.getUser(login).get(0).getUser_id()));

        // the saved logins fill account and password
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping ll_show_list opens the drop-down of saved logins, lv_user.
        click(again, R.id.ll_show_list);
        ListView list = again.findViewById(R.id.lv_user);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Idling lets the list lay out its rows before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // There must be at least two entries, because each of the two sign-ins above saved one.
        assertTrue(list.getAdapter().getCount() >= 2);
        assertEquals(list.getAdapter().getCount(), list.getChildCount());   // every saved login shows
        // Searches the adapter's rows for Harness.ACCOUNT. The search relies on that account being
        // present, which the first sign-in ensured.
        int at = 0;
        while (!Harness.ACCOUNT.equals(((TextView) list.getAdapter().getView(at, null, list)).getText().toString())) {
            at++;
        }
        // The item click passes the found index as both position and id. The screen must then fill
        // both fields from that entry and hide the list again.
        list.performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Harness.ACCOUNT, ((TextView) again.findViewById(R.id.edit_login_name)).getText().toString());
        assertEquals(Harness.PASSWORD, ((TextView) again.findViewById(R.id.edit_login_pass)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void loginRefusals() {
        ActivityController<LoginActivity> start = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = start.get();
        // Account empty: the first check fails and shows the mobile-number toast.
        click(login, R.id.btn_login_login);
        toast(login.getString(R.string.i_mobile_number_));
        type(login, R.id.edit_login_name, Harness.ACCOUNT);
        // Account filled but password empty: the password-empty toast appears.
        click(login, R.id.btn_login_login);
        toast(login.getString(R.string.in_password_null));
        // A password that does not match Harness.ACCOUNT, so the refusal comes from the server's
        // reply.
        type(login, R.id.edit_login_pass, "654321");
        click(login, R.id.btn_login_login);
        toast("账号或密码错误");
        noActivityStarted();
        assertFalse(login.isFinishing());
        // After a refusal nothing is saved under STORE_ID, so pref returns the empty string.
        assertEquals("", pref(BaseContans.STORE_ID));

        // offline, back on the screen after another one: the no-network dialog
        start.pause().resume();
        // With no active network, the next click must show the no-network CustomDialog instead of
        // sending a request.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.btn_login_login);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline instanceof CustomDialog && offline.isShowing());
        assertEquals(login.getString(R.string.base_nonet_title),
                ((TextView) offline.findViewById(R.id.base_dialog_title)).getText().toString());
    }

    @Test
    public void signOutFromTheMerchantCentre() {
        // Puts the test in a signed-in state before MainActivity is built.
        Harness.loggedIn();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        // The first child of tab_view_all holds the tab buttons. Index 2 is the third tab, which
        // hosts the personal-information row.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_view_all)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // That tab's content is not there at once, so the test waits for the row to exist before
        // clicking it.
        Harness.until(() -> main.findViewById(R.id.llout_personal_information) != null);
        click(main, R.id.llout_personal_information);
        PersonalInfoActivityV2 info = Harness.next(PersonalInfoActivityV2.class);
        // Signing out on the profile screen must finish it and start MainActivity with a new
        // intent.
        click(info, R.id.tv_signout);
        assertTrue(info.isFinishing());
        // MainActivity is singleTask: the system hands the intent to the running one
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not route the intent by itself, so newIntent hands it to the running
        // MainActivity. That activity must then start LoginActivity and finish.
        start.newIntent(intent);
        Harness.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        // the next start shows login
        Robolectric.buildActivity(SplashActivity.class).setup();
        Harness.next(LoginActivity.class);

        // the profile screen's sign-out, the screen started as its host starts it
        Harness.loggedIn();
        PersonalInfoActivity.launch(main, null);
        PersonalInfoActivity profile = Harness.next(PersonalInfoActivity.class);
        click(profile, R.id.btn_sign_out);
        // Confirms the sign-out dialog through its base_dialog_setting button.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_setting).performClick();
        Harness.next(MainActivity.class);
        Harness.next(LoginActivity.class);   // the main screen finds no store
        // A second start from the splash screen again lands on login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Harness.next(LoginActivity.class);
    }

    /**
     * Sends a full Back press, key down then key up, through dispatchKeyEvent. This way the
     * activity's own key handling runs rather than a direct onBackPressed call.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        Harness.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seeds a JSON cache entry so the last assertion can show that leaving the main screen
        // removes it.
        PreferenceOperator.putJSONCache(main, "MSG_WHAT_GET_CUSTOMER_CARDS_LIST", "[{}]");
        back(main);
        // The first Back only warns with the main_logout toast and keeps the screen open.
        toast(main.getString(R.string.main_logout));
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
        // getContent returns "" once the cache entry has been cleared.
        assertEquals("", PreferenceOperator.getContent(main, "MSG_WHAT_GET_CUSTOMER_CARDS_LIST"));
    }

    /** Asks for a code on a code screen; the countdown starts. Returns the code the stand-in made. */
    static String code(Activity a, String typed) {
        // The phone number is typed exactly as given, spaces included, as a user would type it.
        type(a, R.id.edit_input_phone_number, typed);
        click(a, R.id.tv_phone_verification);
        // The sent toast confirms the request went out before the test waits on the countdown.
        toast("验证码已发送");
        TextView send = a.findViewById(R.id.tv_phone_verification);
        // The countdown rewrites the button text, ending it with 秒, and disables the button.
        // Waiting for that suffix shows that the countdown started.
        Harness.until(() -> send.getText().toString().endsWith("秒"));
        assertFalse(send.isEnabled());
        // The code is looked up under the number with its spaces removed; for example, "138 0000
        // 0088" becomes "13800000088".
        return Harness.backend.code(typed.replace(" ", ""));
    }

    /**
     * Fills both password fields and presses finish. The registration and reset screens share
     * these ids, so one helper serves both.
     */
    static void passwords(Activity a, String first, String again) {
        type(a, R.id.edit_input_password, first);
        type(a, R.id.edit_input_password_again, again);
        click(a, R.id.btn_finish_register);
    }

    /** The stand-in's store row of an account, or null. */
    static Map<String, Object> store(String account) {
        // A linear scan of the "stores" rows for a matching "account" value; the first match is
        // returned.
        for (Map<String, Object> st : Harness.backend.table("stores")) {
            if (account.equals(st.get("account"))) {
                return st;
            }
        }
        // null lets the mismatch test prove that no store was created.
        return null;
    }

    /**
     * Native graphics mode gives real text measurement and layout sizes, which the dialog-fit
     * checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registration() {
        // A number that no other test registers, so the request is not refused as taken.
        String mobile = "13800000077";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.textview_register);
        NewRegisterActivity first = Harness.next(NewRegisterActivity.class);
        // code() asks for a code for the number and returns the one the server made, which is
        // typed straight in.
        type(first, R.id.edit_verification_code, code(first, mobile));
        // The agreement box starts checked, so Next works without touching it.
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox_already_read_and_agree)).isChecked());
        click(first, R.id.btn_next);
        passwords(Harness.next(NewRegisterTwoActivity.class), "abc123", "abc123");
        // The success dialog appears only after the reply arrives, so the test waits for it.
        Harness.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.tv_message)).getText().toString().startsWith("注册成功"));
        // 确定 lies inside the dialog's window
        shadowOf(Looper.getMainLooper()).idle();
        // In this dialog the confirm text sits on base_dialog_cancel.
        TextView ok = done.findViewById(R.id.base_dialog_cancel);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        assertEquals("确定", ok.getText().toString());
        // The button's top, at[1], plus its height must not pass the decor view's height; this
        // means the button is not clipped at the bottom.
        assertTrue(ok.isShown() && ok.getHeight() > 0 && at[1] + ok.getHeight() <= done.getWindow().getDecorView().getHeight());
        // and so do 提示 and the whole message above it
        TextView message = done.findViewById(R.id.tv_message);
        assertTrue(done.findViewById(R.id.base_dialog_title).getHeight() > 0);
        // Top padding, text layout height and bottom padding must fit in the view's height, so no
        // line of the message is cut off.
        assertTrue(message.getPaddingTop() + message.getLayout().getHeight() + message.getPaddingBottom() <= message.getHeight());
        ok.performClick();
        logIn(Harness.next(LoginActivity.class), mobile, "abc123");
        // The store id saved by the login must equal the id the server gave the new store row.
        assertEquals(String.valueOf(store(mobile).get("id")), pref(BaseContans.STORE_ID));
    }

    @Test
    public void passwordReset() throws Exception {
        String mobile = "13800000088";
        // Registers the number straight at the server, so the reset has an account to change.
        registered(mobile, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.textview_findpass);
        ForgetPwdGetCodeActivity get = Harness.next(ForgetPwdGetCodeActivity.class);
        // typed with spaces as the phone field allows
        type(get, R.id.edit_verification_code, code(get, "138 0000 0088"));
        // Next is accepted only because the code belongs to the number without its spaces.
        click(get, R.id.btn_next);
        passwords(Harness.next(ForgetPwdHttpGActivity.class), "new222", "new222");
        toast("密码重置成功");
        // Signing in with the new password proves that the server changed it.
        logIn(Harness.next(LoginActivity.class), mobile, "new222");
        assertEquals(String.valueOf(store(mobile).get("id")), pref(BaseContans.STORE_ID));
    }

    /**
     * Calls the register URL directly with the password sent as its MD5 and requires the reply to
     * contain the success text. Any IO failure throws and fails the test.
     */
    static void registered(String mobile, String password) throws Exception {
        URL url = new URL(HttpURL.USER_REGISTER + "?mobile_phone=" + mobile + "&password=" + TextUtil.Md5(password));
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = url.openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("注册成功"));
        }
    }

    @Test
    public void codeAndPasswordPairMismatches() throws Exception {
        // registration: a taken mobile, the agreement, a wrong code (checked by the server)
        NewRegisterActivity first = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        type(first, R.id.edit_input_phone_number, Harness.ACCOUNT);
        // Harness.ACCOUNT is already registered, so the code request is refused before any
        // countdown starts.
        click(first, R.id.tv_phone_verification);
        toast("该手机号已注册");
        // A fresh number gets a real code, which is reused in the cases below.
        String code = code(first, "13800000078");
        CheckBox agree = first.findViewById(R.id.checkbox_already_read_and_agree);
        // Unchecking the agreement makes Next fail on the screen with the i_msg_code_error_ toast,
        // even though the code is right.
        agree.performClick();
        type(first, R.id.edit_verification_code, code);
        click(first, R.id.btn_next);
        toast(first.getString(R.string.i_msg_code_error_));
        agree.performClick();
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(first, R.id.edit_verification_code, code.equals("000000") ? "111111" : "000000");
        click(first, R.id.btn_next);
        toast("验证码错误");
        noActivityStarted();
        // the right code, but the number was changed after it was sent
        type(first, R.id.edit_input_phone_number, "13800000079");
        type(first, R.id.edit_verification_code, code);
        // Clears earlier toasts so the same text must appear again for this attempt and is not
        // left over from the one before.
        ShadowToast.reset();
        click(first, R.id.btn_next);
        toast("验证码错误");
        noActivityStarted();
        // registration: the two passwords differ
        NewRegisterTwoActivity.launch(first, "13800000078");
        passwords(Harness.next(NewRegisterTwoActivity.class), "abc123", "abc124");
        toast(first.getString(R.string.i_get_code_pass_new_no));
        // No store row exists afterwards, so nothing was registered.
        assertNull(store("13800000078"));

        // reset: a wrong code (checked by the server), then differing passwords
        registered("13800000089", "old111");
        ForgetPwdGetCodeActivity get = Robolectric.buildActivity(ForgetPwdGetCodeActivity.class).setup().get();
        code = code(get, "13800000089");
        type(get, R.id.edit_verification_code, code.equals("000000") ? "111111" : "000000");
        // Clears toasts so the code-error toast must come from this click.
        ShadowToast.reset();
        click(get, R.id.btn_next);
        toast("验证码错误");
        noActivityStarted();
        // Opens the second reset step directly with the number, as the first step would.
        ForgetPwdHttpGActivity.launch(get, "13800000089");
        passwords(Harness.next(ForgetPwdHttpGActivity.class), "new222", "new223");
        toast(get.getString(R.string.i_get_code_pass_new_no));
        noActivityStarted();
        // The server still holds the MD5 of the old password, so the refused reset changed
        // nothing.
        assertEquals(TextUtil.Md5("old111"), store("13800000089").get("password"));
    }
}
