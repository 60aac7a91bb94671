/*
 * Unit tests for PriceFormatter covering display text for prices, volumes and percents, prices
 * scaled to ten-thousandths, fractional prices written as whole@numerator|denominator, month and
 * year letter codes, little-endian byte fields, an identity check digit, colour and array helpers,
 * offset timestamps, a click throttle and file storage. Robolectric supplies the Android Context,
 * the Color constants and the file system the formatter uses. Each test calls methods on the
 * instance from getInstance, so anything the formatter keeps between calls, such as the time of
 * the last click, depends on what ran before.
 */
package com.drateto.finance.core.object;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import java.math.RoundingMode;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceFormatterTest {

    private final PriceFormatter pf = PriceFormatter.getInstance();

    @Test
    public void numbersShowWithoutTrailingZerosAndVolumesWithSeparators() {
        // Trailing zeros go ("20.00" gives "20", "1.50" gives "1.5"), and text that is not a
        // number comes back unchanged.
        assertEquals("20", pf.formatNumber("20.00"));
        assertEquals("1.5", pf.formatNumber("1.50"));
        assertEquals("市價", pf.formatNumber("市價"));
        assertEquals("1,234,567.5", PriceFormatter.formatAmount("1234567.5"));
        assertEquals("-12,345", PriceFormatter.formatAmount("-12345"));
        // For market "01" the ".00" is dropped and thousands separators are added. The percent
        // 1.2345 is cut to two decimals before "%" is appended.
        assertEquals("12,345", pf.formatVolume("01", "12345.00"));
        assertEquals("--", pf.formatPrice("01", null));
        assertEquals("1.23%", pf.formatPercent("01", 1.2345));
        // Zero written with decimals and the "--" placeholder both count as empty, while 0.05 is a
        // real value.
        assertTrue(PriceFormatter.isEmptyValue("0.00"));
        assertTrue(PriceFormatter.isEmptyValue("--"));
        assertFalse(PriceFormatter.isEmptyValue("0.05"));
    }

    @Test
    public void scaledPricesRoundTripInTenThousandths() {
        // toLong scales by 10,000, so 12.5 × 10000 = 125000. Text that is not a number gives -1.
        assertEquals(125000L, pf.toLong("12.5"));
        assertEquals(-1L, pf.toLong("abc"));
        // toPriceString divides back: 125000 / 10000 = 12.5 with no trailing zeros, and 1 becomes
        // the smallest step, 0.0001.
        assertEquals("12.5", pf.toPriceString(125000L));
        assertEquals("0.0001", pf.toPriceString(1L));
        // The result 2.68 shows the rounding works on the decimal text. The double nearest 2.675
        // lies just below it and would round to 2.67.
        assertEquals("2.68", pf.formatWithDecimals(2, "2.675"));
        // 1.23456789 × 10 = 12.3456789. Cut to 4 decimals, the fifth digit 7 rounds the last one
        // up, giving 12.3457.
        assertEquals("12.3457", pf.multiply(4, "1.23456789", "10"));
    }

    @Test
    public void fractionsFollowTheDenominatorOrTheReference() {
        // With denominator 32, .5 is 16/32 and .25 is 8/32, and the sign stays on the whole part.
        // Denominator "1" means no fraction, so 4512.30 only loses its trailing zero.
        assertEquals("101@16|32", pf.formatFraction("101.5", "32"));
        assertEquals("-2@8|32", pf.formatFraction("-2.25", "32"));
        assertEquals("4512.3", pf.formatFraction("4512.30", "1"));
        assertTrue(PriceFormatter.isFraction("32"));
        assertFalse(PriceFormatter.isFraction("1"));
        // The reference decides: a fraction reference gives its denominator, a decimal one its decimals
        // (a value keeps its own).
        assertEquals("101@8|32", pf.formatRelative("101.25", "100@4|32"));
        // The reference 4500.25 has two decimals, so 4512.5 gains a zero, and the empty reference
        // leaves 5901.5 as it is. With the one-decimal reference "100.0", 99.94 rounds half-up to
        // 99.9.
        assertEquals("4512.50", pf.formatRelative("4512.5", "4500.25"));
        assertEquals("5901.5", pf.formatRelative("5901.5", ""));
        assertEquals("99.9", pf.formatRelative("99.94", "100.0", 0, RoundingMode.HALF_UP));
        // The numerator counts 32nds of the part after the point: 0.5 × 32 = 16, and 7.03125 − 7 =
        // 0.03125 = 1/32.
        assertEquals("16", pf.toNumerator("101.5", "32"));
        assertEquals("1", pf.toNumerator("7.03125", "32"));
    }

    @Test
    public void monthAndYearCodesFollowTheExchangeLetters() {
        assertEquals("A", pf.getMonthCode(1));
        assertEquals("L", pf.getMonthCode(12));
        // June gives F, the sixth letter, with true and R, twelve letters further on, with false.
        // decodeMonth maps R back to "06" and also takes lower case.
        assertEquals("F", pf.getOptionMonthCode("06", true));
        assertEquals("R", pf.getOptionMonthCode("06", false));
        assertEquals("06", pf.decodeMonth("R"));
        assertEquals("12", pf.decodeMonth("l"));
        assertArrayEquals(new String[]{"S", "06"}, pf.decodeOptionMonth("R"));
        assertArrayEquals(new String[]{"B", "01"}, pf.decodeOptionMonth("A"));
        assertEquals("P", pf.getTypeCode("X"));
        assertEquals("2025", pf.toFullYear("25"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // (year + 9) % 10 is last year's final digit. formatYear gives the first year from now on
        // that ends in the digit, so last year's digit lands nine years ahead and this year's
        // digit gives this year.
        int digit = (year + 9) % 10;
        // A digit below this year's wraps to the next decade.
        assertEquals(String.valueOf(year + 9), pf.formatYear(0L, String.valueOf(digit)));
        assertEquals(String.valueOf(year), pf.formatYear(0L, String.valueOf(year % 10)));
    }

    @Test
    public void bytesAreLittleEndianAndFieldsDropTheirPadding() {
        // The least significant byte comes first: 0x01020304 becomes 4,3,2,1. readInt reverses it,
        // keeping the sign of -2.
        byte[] four = pf.intToBytes(0x01020304);
        assertArrayEquals(new byte[]{4, 3, 2, 1}, four);
        assertEquals(0x01020304, pf.readInt(four, 0));
        assertEquals(-2, pf.readInt(pf.intToBytes(-2), 0));
        // The six-byte field holds three zero bytes of padding, which readString drops.
        byte[] field = new byte[]{'@', 'A', '1', 0, 0, 0};
        assertEquals("@A1", pf.readString(field, 0, field.length));
        assertEquals("", pf.bytesToString(null));
        // The text survives the trip through stringToBytes and bytesToString, so both use the same
        // charset.
        assertEquals("中文", pf.bytesToString(pf.stringToBytes("中文")));
    }

    @Test
    public void identityNumbersNeedTheirCheckDigit() {
        // Changing only the last digit fails, so it is a check digit. A different second digit and
        // a lower-case letter are refused too.
        assertTrue(PriceFormatter.isValidId("A123456789"));
        assertFalse(PriceFormatter.isValidId("A123456788"));
        assertFalse(PriceFormatter.isValidId("A323456789"));
        assertFalse(PriceFormatter.isValidId("a123456789"));
    }

    @Test
    public void suffixesColoursAndMergesFollowTheirRules() {
        // The suffix list is separated by semicolons, and the code ends in ".IO".
        assertTrue(PriceFormatter.matchesSuffix("TXO18000F5.IO", ".IF;.IO"));
        assertFalse(PriceFormatter.matchesSuffix("2330", ".IF;.IO"));
        // The reference is 100: a higher value gives red, a lower one green, an equal one yellow
        // (trailing zeros included), and the placeholder gives white.
        assertEquals(Color.RED, pf.getChangeColor("100", "101"));
        assertEquals(Color.GREEN, pf.getChangeColor("100", "99.5"));
        assertEquals(Color.YELLOW, pf.getChangeColor("100", "100.00"));
        assertEquals(Color.WHITE, pf.getChangeColor("100", "--"));
        // mergeArray keeps the first array up to and including the index and appends the second.
        // Index 1 keeps "a","b" and drops "x".
        assertArrayEquals(new String[]{"a", "b", "c", "d"}, pf.mergeArray(new String[]{"a", "b", "x"}, 1, new String[]{"c", "d"}));
        assertArrayEquals(new long[]{1, 2, 3}, pf.mergeArray(new long[]{1}, 0, new long[]{2, 3}));
        assertArrayEquals(new String[]{"all", "x", "y"}, PriceFormatter.insertItem(new String[]{"x", "y"}, "all", 0));
        assertEquals("123", pf.trimLeading("000123", '0'));
    }

    @Test
    public void serverTimeAddsTheClockOffset() {
        // The long argument is an offset in milliseconds added to the clock, so a day's offset
        // changes the date. formatDateTime gives 14 characters.
        long oneDay = 24L * 3600 * 1000;
        String today = pf.formatDateString(0L);
        String tomorrow = pf.formatDateString(oneDay);
        assertFalse(today.equals(tomorrow));
        assertEquals(14, pf.formatDateTime(0L).length());
        long when = pf.parseTimestamp(pf.formatDateTime(oneDay * 3));
        // The text drops milliseconds and time moves on between calls, so the result can fall just
        // under 3.
        float days = pf.daysBetween(0L, pf.formatDateTime(oneDay * 3));
        assertTrue(days > 2.9f && days <= 3f);
        assertTrue(when > System.currentTimeMillis());
        assertEquals(0L, pf.parseTimestamp("bad"));
    }

    @Test
    public void aSecondConfirmationWithinASecondIsRefused() {
        // The first call's result is not checked, since it depends on earlier calls. A second call
        // within a second must be refused.
        pf.isClickTooFast();
        assertTrue(pf.isClickTooFast());
    }

    @Test
    public void storedFilesRoundTripAndMissingOnesAreNull() {
        Context context = RuntimeEnvironment.getApplication();
        // A file that was never written reads as null. The CRLF in the written text comes back
        // intact.
        assertNull(pf.readFile(context, "PCOMS/none.txt"));
        pf.writeFile(context, "PCOMS/Main.txt", pf.stringToBytes("A=1\r\nB=2"));
        assertTrue(pf.hasStoredValue(context, "PCOMS/Main.txt"));
        assertEquals("A=1\r\nB=2", pf.bytesToString(pf.readFile(context, "PCOMS/Main.txt")));
        pf.deleteFile(context, "PCOMS/Main.txt");
        assertNull(pf.readFile(context, "PCOMS/Main.txt"));
    }
}
