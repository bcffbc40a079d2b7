/*
 * Drives the wzbank screens as Robolectric activities by clicking views, typing text and reading
 * back text, visibility, enabled state and toasts. Most tests reach their screen through open,
 * which builds a fresh bank home and clicks one of its entries. The first test instead starts at
 * the splash screen and goes through MainActivity's wallet grid. Shared helpers walk the view tree
 * for the wallet grid, read the picker's visible rows, and make side-bar touches at a letter's
 * slot. Toast checks reset ShadowToast or idle the main looper first, so that only the toast from
 * the click under test is read.
 */
package com.zalteren.supermarry.supermarry.wzbank;

import static com.zalteren.supermarry.supermarry.Harness.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.Harness;
import com.zalteren.supermarry.supermarry.MainActivity;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;
import com.zalteren.supermarry.supermarry.login.view.SplashActivity;
import com.zalteren.supermarry.supermarry.utils.other.BankUtil;
import com.zalteren.supermarry.supermarry.wzbank.bankcardmanagement.AddBankCardActivity;
import com.zalteren.supermarry.supermarry.wzbank.bankcardmanagement.BankCardManagementActivity;
import com.zalteren.supermarry.supermarry.wzbank.recharge.WzRechargeActivity;
import com.zalteren.supermarry.supermarry.wzbank.transferaccounts.WzTransferAccountsActivity;
import com.zalteren.supermarry.supermarry.wzbank.ui.BankCardSelectActivity;
import com.zalteren.supermarry.supermarry.wzbank.ui.adapter.BankAdapter;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.SideBar;
import com.zalteren.supermarry.supermarry.wzbank.withdrawals.WzWithDrawalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bank screens of debug builds, from the wallet's 微众余额 tile: balance, transfer, withdrawal, recharge, and
 * adding a card with the bank picker; then the card number check, the bank name lookup and the picker's search
 * and letter index.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankScreensTest {

    @Test
    public void walletTileOpensTheBankWhoseEyeHidesTheBalance() throws Exception {
        // Both Harness calls come before the splash is built, and the test then expects
        // MainActivity as the next screen.
        Harness.servers();
        Harness.loggedIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Harness.next(MainActivity.class);
        // The grid is polled because grid returns null until a wallet grid with at least one item
        // is in the window.
        Harness.until(() -> grid(main) != null);
        GridView grid = grid(main);
        // Each tile's view is made by getView with no view to reuse, and the view whose item is
        // named 微众余额 is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("微众余额".equals(((PageItemInfo) grid.getAdapter().getItem(i)).name)) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        WzBankMainActivity bank = Harness.next(WzBankMainActivity.class);
        TextView money = bank.findViewById(R.id.tv_total_money);
        // The balance starts at 0.00. The eye switches it to nine asterisks and back, and each
        // click swaps which eye icon is shown.
        assertEquals("0.00", money.getText().toString());
        Harness.show(bank, "bank-home");
        bank.findViewById(R.id.img_eye_open).performClick();
        assertEquals("*********", money.getText().toString());
        assertTrue(bank.findViewById(R.id.img_eye_close).isShown());
        bank.findViewById(R.id.img_eye_close).performClick();
        assertEquals("0.00", money.getText().toString());
        assertTrue(bank.findViewById(R.id.img_eye_open).isShown());
    }

    @Test
    public void transferShowsAndHidesTheQuotaNote() throws Exception {
        // Each screen test from here starts at a new bank home built by open, not at the wallet.
        WzTransferAccountsActivity transfer = open(R.id.ll_wzbank_transferaccounts, WzTransferAccountsActivity.class);
        View note = transfer.findViewById(R.id.ll_transferaccounts_quota_explain);
        assertFalse(note.isShown());
        transfer.findViewById(R.id.rl_ll_transferaccounts_quota).performClick();
        assertTrue(note.isShown());
        Harness.show(transfer, "bank-transfer");
        transfer.findViewById(R.id.rl_ll_transferaccounts_quota).performClick();
        assertFalse(note.isShown());
    }

    @Test
    public void withdrawalAsksForAnAmount() throws Exception {
        WzWithDrawalsActivity out = open(R.id.ll_wzbank_withdrawals, WzWithDrawalsActivity.class);
        // Input of only spaces must count as no amount and bring the amount prompt.
        Harness.type(out.findViewById(R.id.ed_withdrawals_input_money), "  ");
        out.findViewById(R.id.btn_withdrawals_ok).performClick();
        toast("请输入提现金额");
        // The reset and the looper idle make the later count see only toasts from the click with
        // 100, which must raise none.
        ShadowToast.reset();
        Harness.type(out.findViewById(R.id.ed_withdrawals_input_money), "100");
        out.findViewById(R.id.btn_withdrawals_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void rechargeNeedsTheAgreementAndAnAmount() throws Exception {
        WzRechargeActivity in = open(R.id.ll_wzbank_recharge, WzRechargeActivity.class);
        View ok = in.findViewById(R.id.btn_recharge_ok);
        // The recharge button stays disabled until the agreement box is ticked, and unticking
        // disables it again. A tick with no amount still ends in the amount prompt.
        assertFalse(ok.isEnabled());
        in.findViewById(R.id.chk_recharge).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        toast("请输入充值金额");
        Harness.show(in, "bank-recharge");
        in.findViewById(R.id.chk_recharge).performClick();
        assertFalse(ok.isEnabled());
    }

    @Test
    public void addingACardNamesItsBankAndTakesTheBankPicked() throws Exception {
        // The path is bank home, then card management, then the add-card form, then the bank
        // picker, whose result goes back to the form.
        BankCardManagementActivity cards = open(R.id.rl_bankcard_management, BankCardManagementActivity.class);
        cards.findViewById(R.id.ll_addbankcard).performClick();
        AddBankCardActivity add = Harness.next(AddBankCardActivity.class);
        Harness.type(add.findViewById(R.id.edit_addbankcard_name), "张三");
        // Typing the number alone, with no click, is enough to show the bank row with 中国工商银行.
        Harness.type(add.findViewById(R.id.edt_addbankcard_cardnum), "6222021234567890128");
        View bankRow = add.findViewById(R.id.ll_bankcard_msg);
        Harness.until(bankRow::isShown);
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.tv_bankcard_cardname)).getText().toString());
        // Ticking the box enables the first-step button. With a name and a valid number, its click
        // reveals the second step.
        add.findViewById(R.id.ckb_addbankcard_check).performClick();
        add.findViewById(R.id.btn_addbankcard_first).performClick();
        assertTrue(add.findViewById(R.id.ll_addbankcard_second).isShown());
        add.findViewById(R.id.ll_addbankcard_selectbanktype).performClick();
        BankCardSelectActivity picker = Harness.next(BankCardSelectActivity.class);
        // The first five visible rows are four 工商银行 and then 华夏银行, which matches the H section
        // starting at position 4 in the last test.
        assertEquals(Arrays.asList("工商银行", "工商银行", "工商银行", "工商银行", "华夏银行"), rows(picker).subList(0, 5));
        Harness.show(picker, "bank-picker");
        // the side bar's N scrolls to the first 农业银行 and shows the letter
        SideBar bar = picker.findViewById(R.id.contact_sidebar);
        touch(bar, "N", MotionEvent.ACTION_DOWN);
        assertEquals("N", ((TextView) picker.findViewById(R.id.contact_dialog)).getText().toString());
        // The looper is idled before the rows are read, so pending scroll and layout work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(picker).contains("农业银行"));
        touch(bar, "N", MotionEvent.ACTION_UP);
        Harness.type(picker.findViewById(R.id.ed_search), "华夏");
        picker.findViewById(R.id.tv_bank_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 华夏 search keeps only the three 华夏银行 rows. Row 1 is the middle one, and its click
        // finishes the picker.
        assertEquals(Arrays.asList("华夏银行", "华夏银行", "华夏银行"), rows(picker));
        row(picker, 1).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the form as an activity result by
        // hand, so the form's bank type text can be checked.
        shadowOf(add).receiveResult(new Intent(add, BankCardSelectActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("华夏银行", ((TextView) add.findViewById(R.id.tv_addbankcard_banktype)).getText().toString());
        Harness.show(add, "bank-add-card");
    }

    @Test
    public void cardNumberIsCheckedAndItsBankShownFromSixteenDigits() throws Exception {
        // The form is built on its own, with no bank home, so only its own checks are exercised.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText number = add.findViewById(R.id.edt_addbankcard_cardnum);
        View bankRow = add.findViewById(R.id.ll_bankcard_msg);
        TextView bank = add.findViewById(R.id.tv_bankcard_cardname);
        View next = add.findViewById(R.id.btn_addbankcard_first);
        assertFalse(next.isEnabled());
        add.findViewById(R.id.ckb_addbankcard_check).performClick();
        assertTrue(next.isEnabled());
        // With the box ticked but no name, the first toast is about the missing holder name, so
        // the name is checked before the number.
        next.performClick();
        assertEquals("请输入持卡人姓名", latestToast());
        Harness.type(add.findViewById(R.id.edit_addbankcard_name), "张三");
        // The three wrong numbers are an empty one, one that differs from the accepted
        // 6222021234567890128 only in its last digit, and one with a dash. Each gives the format
        // toast and leaves step two hidden. The reset before each click keeps latestToast from
        // returning an earlier toast, and the number itself is the assertion message.
        for (String wrong : new String[]{"", "6222021234567890127", "62220212345678-01"}) {
            Harness.type(number, wrong);
            ShadowToast.reset();
            next.performClick();
            assertEquals(wrong, "银行卡号格式不正确", latestToast());
            assertFalse(add.findViewById(R.id.ll_addbankcard_second).isShown());
        }
        // the bank shows once typing pauses for 800 ms, for 16 digits and more, not for 15
        Harness.type(number, "6228480000000000");
        Harness.until(bankRow::isShown);
        assertEquals("中国农业银行", bank.getText().toString());
        Harness.type(number, "6221558801345676");   // a head BankUtil does not know
        // An unknown head hides a row that was showing, so the form does not keep the bank from
        // the number before.
        Harness.until(() -> !bankRow.isShown());
        Harness.type(number, "6228480000000000");
        Harness.until(bankRow::isShown);
        Harness.type(number, "622848000000000");
        Harness.until(() -> !bankRow.isShown());
        // the lookup reads the card head, spaces and dashes aside; an unknown head names no bank
        assertEquals("招商银行", BankUtil.getNameOfBank("6225 8800 0000 0000"));
        assertEquals("中国建设银行", BankUtil.getNameOfBank("4367-4200-0000-0000"));
        assertEquals("", BankUtil.getNameOfBank("9999990000000000000"));
        assertEquals("", BankUtil.getNameOfBank(null));
    }

    @Test
    public void pickerSearchesByNameAndIndexesByLetter() throws Exception {
        // The picker is built alone, and its adapter starts with the full list of 20 banks.
        BankCardSelectActivity picker = Robolectric.buildActivity(BankCardSelectActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.contact_member);
        BankAdapter banks = (BankAdapter) list.getAdapter();
        assertEquals(20, banks.getItemCount());
        // G H J N Z: 4 工商, 3 华夏, 3 建设, 3 农业, then 招商 and 中国
        char[] letters = {'G', 'H', 'J', 'N', 'Z', 'A', 'Y'};
        // The positions build up as counts: 4 工商 rows make H start at 4, 3 华夏 make J start at 7, 3
        // 建设 make N start at 10, and 3 农业 make Z start at 13. A and Y have no bank and give -1.
        int[] first = {0, 4, 7, 10, 13, -1, -1};
        for (int i = 0; i < letters.length; i++) {
            assertEquals("" + letters[i], first[i], banks.getPositionForSection(letters[i]));
        }
        // Rows 13 and 19, both under Z, share a header id, while row 12, the last N row, has a
        // different one.
        assertEquals(banks.getHeaderId(13), banks.getHeaderId(19));
        assertFalse(banks.getHeaderId(12) == banks.getHeaderId(13));
        EditText search = picker.findViewById(R.id.ed_search);
        // A search with an empty box gives only the toast asking for a bank.
        picker.findViewById(R.id.tv_bank_search).performClick();
        assertEquals("请输入搜索银行", ShadowToast.getTextOfLatestToast());
        // The query has spaces around it and still finds the three 中国 banks. These then start at 0
        // under Z, and G, now filtered out, gives -1.
        Harness.type(search, " 中国 ");
        picker.findViewById(R.id.tv_bank_search).performClick();
        assertEquals(3, banks.getItemCount());
        assertEquals(0, banks.getPositionForSection('Z'));
        assertEquals(-1, banks.getPositionForSection('G'));
        Harness.type(search, "zhaoshang");  // pinyin finds nothing
        picker.findViewById(R.id.tv_bank_search).performClick();
        assertEquals(0, banks.getItemCount());
        // emptying the box brings every bank back, and a row then is the full list's row
        Harness.type(search, "");
        assertEquals(20, banks.getItemCount());
        // Idling lays out the restored rows so that row 0 has a view holder. Its click returns
        // 工商银行 under the bankType extra.
        shadowOf(Looper.getMainLooper()).idle();
        row(picker, 0).performClick();
        assertEquals("工商银行", shadowOf(picker).getResultIntent().getStringExtra("bankType"));
    }

    // ---------------------------------------------------------------- helpers

    /** The bank's home, then the screen its entry opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        // Each call builds a new bank home. The entry's click starts the screen, which
        // Harness.next returns as the requested class.
        WzBankMainActivity bank = Robolectric.buildActivity(WzBankMainActivity.class).setup().get();
        bank.findViewById(entry).performClick();
        return Harness.next(screen);
    }

    /**
     * Walks the whole decor view tree and returns the first view with the wallet grid id whose
     * adapter holds at least one item. It returns null otherwise, and the first test polls on
     * that.
     */
    private static GridView grid(MainActivity main) {
        List<View> all = new ArrayList<>();
        collect(main.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == R.id.fragment_wallet_first_gd && ((GridView) v).getAdapter().getCount() > 0) {
                return (GridView) v;
            }
        }
        return null;
    }

    /**
     * Adds views depth first, each parent before its children. A view that is not a ViewGroup
     * fails the loop test at once and adds only itself.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The bank names the list shows now. */
    private static List<String> rows(BankCardSelectActivity picker) {
        RecyclerView list = picker.findViewById(R.id.contact_member);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        List<String> names = new ArrayList<>();
        // Reads positions from the first to the last visible. findFirstVisibleItemPosition gives
        // -1 when nothing is laid out, and the i >= 0 test then yields an empty list. Each row
        // view is cast straight to TextView.
        for (int i = lm.findFirstVisibleItemPosition(); i >= 0 && i <= lm.findLastVisibleItemPosition(); i++) {
            names.add(((TextView) lm.findViewByPosition(i)).getText().toString());
        }
        return names;
    }

    private static View row(BankCardSelectActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.contact_member);
        // The position must be laid out, since the call gives no holder for a row that is not
        // bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(SideBar bar, String letter, int action) {
        // The index picks an equal slot in the height inside the padding, and y is that slot's
        // middle. For example, with no padding, a 260 px height and 26 letters, index 13 gives y =
        // (13 + 0.5) * 10 = 135. x is the bar's horizontal middle.
        int i = Arrays.asList(SideBar.LETTERS).indexOf(letter);
        float y = bar.getPaddingTop() + (i + 0.5f) * (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom())
                / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
    }

    private static String latestToast() {
        // Idles the main looper first, so a toast posted by the last click is shown before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

}
