/*
 * Checks the static AccountMasker helpers and Encryptor: masking for display, percent-decoding,
 * stripping a padding character, tick lookup and stepping by price range, and password checks. The
 * password checks follow settings on the ACCInfo singleton, and each password test puts those
 * settings back.
 */
package com.drateto.securities.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TickType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountMaskerTest {

    @Test
    public void accountNumbersKeepOnlyTheirEndsForDisplay() {
        // Ten characters keep the first three and the last three, with four '*' between. Six
        // characters keep only the first, followed by five '*'.
        assertEquals("A12****789", AccountMasker.mask("A123456789"));
        assertEquals("9*****", AccountMasker.mask("980123"));
        assertEquals("", AccountMasker.mask(""));
        assertEquals("", AccountMasker.mask(null));
    }

    @Test
    public void replyValuesArePercentDecodedAsUtf8() {
        assertEquals("a|>b;c=1", AccountMasker.decode("a%7C%3Eb%3Bc%3D1"));
        assertEquals("\u53f0\u7a4d", AccountMasker.decode("%E5%8F%B0%E7%A9%8D"));
        // '+' and a '%' without two hex digits stay as they are
        assertEquals("+1.5 50%", AccountMasker.decode("+1.5 50%"));
        assertEquals("", AccountMasker.decode(null));
    }

    @Test
    public void serialsCompareWithoutLeadingPadding() {
        assertEquals("A1F", AccountMasker.normalize("000A1F", '0'));
        assertEquals("", AccountMasker.normalize(null, '0'));
    }

    @Test
    public void pricesStepByTheTickOfTheirRange() {
        // Ranges are low,high,tick entries split by ';', and an empty high leaves the last range
        // open. 9.99 falls in the first range, 10 in the second because the low bound is included,
        // and 600 in the last.
        ACCInfo.getInstance().putTickType("2330", "0,10,0.01;10,50,0.05;50,,0.1", TickType.fromCode("01"));
        TickInfo low = AccountMasker.getTickInfo("2330", "2330X", "9.99");
        TickInfo mid = AccountMasker.getTickInfo("2330", "2330X", "10");
        TickInfo high = AccountMasker.getTickInfo("2330", "2330X", "600");
        assertEquals("0.01", low.tick);
        assertEquals("0.05", mid.tick);
        assertEquals("0.1", high.tick);
        // A step adds or subtracts one tick, so 10 with a tick of 0.05 gives 10.05 and 9.95.
        assertEquals("10.05", AccountMasker.tickUp("10", mid.tick));
        assertEquals("9.95", AccountMasker.tickDown("10", mid.tick));
    }

    @Test
    public void passwordsFollowTheConfiguredRuleOrLength() {
        ACCInfo acc = ACCInfo.getInstance();
        acc.setPwRule(null);
        acc.setPwLimit(true);
        acc.setPwLimitMin(4);
        acc.setPwLimitMax(6);
        assertTrue(AccountMasker.isValidPassword("ab12"));
        assertFalse(AccountMasker.isValidPassword("ab1"));
        assertFalse(AccountMasker.isValidPassword("ab1234567"));
        // ab-12 is five long and still fails, so characters other than letters and digits are
        // refused.
        assertFalse(AccountMasker.isValidPassword("ab-12"));
        // Once a rule is set, it decides the result.
        acc.setPwRule("[0-9]{6}");
        assertTrue(AccountMasker.isValidPassword("123456"));
        assertFalse(AccountMasker.isValidPassword("12345a"));
        acc.setPwRule(null);
        acc.setPwLimit(false);
    }

    @Test
    public void aMaximumLengthOfZeroSetsNoUpperBound() {
        ACCInfo acc = ACCInfo.getInstance();
        acc.setPwRule(null);
        acc.setPwLimit(true);
        acc.setPwLimitMin(4);
        acc.setPwLimitMax(0);
        assertTrue(AccountMasker.isValidPassword("ab12345678"));
        assertFalse(AccountMasker.isValidPassword("ab1"));
        acc.setPwLimit(false);
    }

    @Test
    public void orderPasswordsAreSentAsMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", new Encryptor().encrypt("123456"));
    }
}
