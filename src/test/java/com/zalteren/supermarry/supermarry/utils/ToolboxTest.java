/*
 * Pins helper rules from TextUtil and PreferenceOperator with fixed inputs and expected outputs:
 * phone, bank card and ID checks, money formatting, password hashing and scrambling, and a shared
 * preference store.
 */
package com.zalteren.supermarry.supermarry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolbox rules that login, registration, payments and the ledger rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    @Test
    public void checksOfPhoneBankCardAndIdCard() {
        assertTrue(TextUtil.isMobileNO("13800000001"));
        // Ten digits fail, and so does a number not starting with 1.
        assertFalse(TextUtil.isMobileNO("1380000000"));
        assertFalse(TextUtil.isMobileNO("23800000001"));
        assertTrue(TextUtil.isBankCard("6222021234567890128"));   // Luhn sum ends in 0
        assertFalse(TextUtil.isBankCard("6222021234567890127"));
        assertTrue(TextUtil.validateIdCard("11010519491231002X"));
        assertFalse(TextUtil.validateIdCard("110105194912310021")); // wrong check digit
        assertFalse(TextUtil.validateIdCard("110105194913310027")); // no 13th month
    }

    @Test
    public void moneyIsShownWithTwoDecimals() {
        assertEquals("134.00", TextUtil.getFormatMoney("134"));
        // 0.285 rounds up to 0.29 in both the string and the double form, and empty input formats
        // as 0.00.
        assertEquals("0.29", TextUtil.getFormatMoney("0.285"));
        assertEquals("0.00", TextUtil.getFormatMoney(""));
        assertEquals(0.29, TextUtil.getFomartNumber(0.285), 0);
    }

    @Test
    public void passwordsAreHashedForTheServerAndScrambledReversiblyForTheLoginRecord() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", TextUtil.Md5("123456"));
        // convertMD5 is its own inverse: applying it to the scrambled text gives back the
        // original.
        String saved = TextUtil.convertMD5("pass word!");
        assertNotEquals("pass word!", saved);
        assertEquals("pass word!", TextUtil.convertMD5(saved));
    }

    @Test
    public void onePreferenceFileServesEveryReader() {
        Context context = RuntimeEnvironment.getApplication();
        // An unset key reads as an empty string.
        assertEquals("", TextUtil.getString(context, "store_id"));
        TextUtil.setString(context, "store_id", "1001");
        // A value written through TextUtil is read back by PreferenceOperator and by
        // getSharedPreferencesString, and deleting it clears it for every reader.
        assertEquals("1001", PreferenceOperator.getContent(context, "store_id"));
        assertEquals("1001", TextUtil.getSharedPreferencesString("store_id"));
        TextUtil.deleteString(context, "store_id");
        assertEquals("", PreferenceOperator.getContent(context, "store_id"));
    }
}
