package com.drateto.finance.core.object;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Number, price and byte formatting and conversion shared by the whole app, plus the small file
 * store under the app's files directory.
 * <p>
 * Times: the app keeps the difference between the quote server's clock and the device clock in
 * AppConfig.getLastRequestTime(); the date and time methods take that offset and format the
 * server's "now". Scaled prices: toLong and toPriceString work in units of 1/10000.
 * Fractions: a fractional price is written "whole@numerator|denominator", the text
 * FuturesNumberView draws. Futures months are letters A-L (January to December); option
 * months are A-L for calls and M-X for puts; a year is coded by its last digit.
 */
public class PriceFormatter {

    /** Scaled prices are held in units of 1/SCALE. */
    private static final long SCALE = 10000L;

    /** A second order confirmation within this many milliseconds is refused. */
    private static final long CLICK_INTERVAL = 1000L;

    private static PriceFormatter instance;

    private long lastClickTime = 0L;

    private final HashMap<String, String> values = new HashMap<String, String>();

    private PriceFormatter() {
    }

    public static synchronized PriceFormatter getInstance() {
        if (instance == null) {
            instance = new PriceFormatter();
        }
        return instance;
    }

    // ------------------------------------------------------------------ bytes and text

    /** UTF-8 text of the bytes, trimmed; null gives "". */
    public String bytesToString(byte[] data) {
        return LocalStore.bytesToString(data);
    }

    /**
     * UTF-8 text of length bytes from offset, trimmed, so the NUL padding of fixed-width fields
     * is dropped.
     */
    public String readString(byte[] data, int offset, int length) {
        return LocalStore.decodeUtf8(data, offset, length);
    }

    public byte[] stringToBytes(String text) {
        return LocalStore.toUtf8Bytes(text);
    }

    /** Little-endian 32-bit integer at offset, the byte order of the quote server's frames. */
    public int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    /** Little-endian 4 bytes of the value. */
    public byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public byte[] readBytes(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }

    /** The bytes as they came; the index-5 bootstrap reply is plain text in this build. */
    public byte[] convertBytes(byte[] data) {
        return data;
    }

    /** Text safe to store as one value: URL-encoded UTF-8. */
    public String encodeKey(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    /** Storage key of a per-user value, e.g. buildKey("TWPD", "A123") is "TWPD_A123". */
    public String buildKey(String name, String userId) {
        return name + "_" + userId;
    }

    /** Remembers a value for this run only. */
    public void storeValue(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    // ------------------------------------------------------------------ file store

    private static File fileOf(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** Contents of the stored file, or null when there is none. */
    public byte[] readFile(Context context, String name) {
        File file = fileOf(context, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            DratetoLog.logDebug("readFile " + name, e);
            return null;
        }
    }

    /** Replaces the stored file; null data deletes it. */
    public void writeFile(Context context, String name, byte[] data) {
        if (data == null) {
            deleteFile(context, name);
            return;
        }
        File file = fileOf(context, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            DratetoLog.logDebug("writeFile " + name, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    public void deleteFile(Context context, String name) {
        fileOf(context, name).delete();
    }

    public boolean hasStoredValue(Context context, String name) {
        return fileOf(context, name).isFile();
    }

    /** Descriptor of the stored file (for the media player), or null. */
    public FileDescriptor openDescriptor(Context context, String name) {
        try {
            return new FileInputStream(fileOf(context, name)).getFD();
        } catch (IOException e) {
            return null;
        }
    }

    /** A stored picture such as a downloaded icon, or null. */
    public Drawable loadDrawable(Context context, String name) {
        File file = fileOf(context, name);
        return file.isFile() ? Drawable.createFromPath(file.getPath()) : null;
    }

    /** Contents of an asset shipped with the app, or null. */
    public byte[] readAsset(Context context, String name) {
        try {
            return readAll(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ numbers

    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().replace(",", "");
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        if (text.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Decimal text with trailing fraction zeros dropped: "1.2300" is "1.23", "5.00" is "5". */
    public static String stripTrailingZeros(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return value;
        }
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == '0') {
            end--;
        }
        if (end > 0 && value.charAt(end - 1) == '.') {
            end--;
        }
        return value.substring(0, end);
    }

    /** True for a value that shows nothing: null, blank, "--" or zero. */
    public static boolean isEmptyValue(String value) {
        if (value == null || value.trim().length() == 0 || value.trim().equals("--")) {
            return true;
        }
        BigDecimal number = toDecimal(value);
        return number != null && number.signum() == 0;
    }

    /** A number as plain text without trailing fraction zeros; other text is kept. */
    public String formatNumber(String value) {
        if (value == null) {
            return "";
        }
        BigDecimal number = toDecimal(value);
        return number == null ? value.trim() : stripTrailingZeros(number.toPlainString());
    }

    /** Thousands separators in the whole part: "1234567.5" is "1,234,567.5". */
    public static String formatAmount(String value) {
        if (value == null) {
            return "";
        }
        String text = value.trim();
        int start = (text.startsWith("-") || text.startsWith("+")) ? 1 : 0;
        int point = text.indexOf('.');
        int end = point < 0 ? text.length() : point;
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return text;
            }
        }
        StringBuilder out = new StringBuilder(text.substring(0, start));
        for (int i = start; i < end; i++) {
            if (i > start && (end - i) % 3 == 0) {
                out.append(',');
            }
            out.append(text.charAt(i));
        }
        return out.append(text.substring(end)).toString();
    }

    /** A price of the given market; blanks show "--". */
    public String formatPrice(String marketType, String price) {
        if (price == null || price.trim().length() == 0) {
            return "--";
        }
        return formatNumber(price);
    }

    /** A volume of the given market, with thousands separators; blanks show "--". */
    public String formatVolume(String marketType, String volume) {
        if (volume == null || volume.trim().length() == 0) {
            return "--";
        }
        return formatAmount(formatNumber(volume));
    }

    /** A change, rounded half up to two decimals. */
    public String formatChange(String marketType, double change) {
        return formatPrice(marketType, new BigDecimal(Double.toString(change)).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** A percentage, rounded half up to two decimals, with "%". */
    public String formatPercent(String marketType, double percent) {
        return new BigDecimal(Double.toString(percent)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /** The value rounded half up to the given number of decimals. */
    public String formatWithDecimals(int scale, String value) {
        return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public String add(String a, String b) {
        return DecimalMath.addStrings(a, b);
    }

    public String subtract(String a, String b) {
        return DecimalMath.subtractToString(a, b);
    }

    /** a times b, rounded half up to the given number of decimals. */
    public String multiply(int scale, String a, String b) {
        return DecimalMath.multiplyWithRounding(new BigDecimal(a.trim()), new BigDecimal(b.trim()), scale,
                RoundingMode.HALF_UP).toPlainString();
    }

    public float toFloat(String value) {
        BigDecimal number = toDecimal(value);
        return number == null ? 0f : number.floatValue();
    }

    /** The value in units of 1/10000: "12.5" is 125000. Non-numbers give -1. */
    public long toLong(String value) {
        BigDecimal number = toDecimal(value);
        if (number == null) {
            return -1L;
        }
        return number.multiply(BigDecimal.valueOf(SCALE)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Inverse of toLong: 125000 is "12.5". */
    public String toPriceString(long scaled) {
        return stripTrailingZeros(BigDecimal.valueOf(scaled).divide(BigDecimal.valueOf(SCALE)).toPlainString());
    }

    // ------------------------------------------------------------------ fractions

    private static int decimalsOf(String value) {
        int point = value.indexOf('.');
        return point < 0 ? 0 : value.length() - point - 1;
    }

    /** True when the denominator makes prices fractions (more than 1). */
    public static boolean isFraction(String denominator) {
        BigDecimal number = toDecimal(denominator);
        return number != null && number.compareTo(BigDecimal.ONE) > 0;
    }

    /**
     * A price as "whole@numerator|denominator" over the given denominator, rounded to the
     * nearest step: formatFraction("101.5", "32") is "101@16|32". A denominator of 1 or less
     * keeps the plain number.
     */
    public String formatFraction(String price, String denominator) {
        return formatFraction(price, denominator, RoundingMode.HALF_UP);
    }

    private String formatFraction(String price, String denominator, RoundingMode mode) {
        BigDecimal number = toDecimal(price);
        if (number == null) {
            return price == null ? "" : price;
        }
        if (!isFraction(denominator)) {
            return formatNumber(price);
        }
        BigDecimal den = toDecimal(denominator);
        BigDecimal steps = number.abs().multiply(den).setScale(0, mode);
        BigDecimal[] parts = steps.divideAndRemainder(den);
        String sign = number.signum() < 0 ? "-" : "";
        return sign + parts[0].toBigInteger() + "@" + parts[1].toBigInteger() + "|" + den.toBigInteger();
    }

    /**
     * The numerator of a price over the denominator, rounded half up: "101.5" over "32" is "16".
     */
    public String toNumerator(String price, String denominator) {
        BigDecimal number = new BigDecimal(price.trim());
        BigDecimal fraction = number.subtract(new BigDecimal(number.toBigInteger())).abs();
        return fraction.multiply(new BigDecimal(denominator.trim())).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A value in the format of a reference price (usually the previous close): over the same
     * denominator when the reference is a fraction, else with the reference's number of
     * decimals, keeping the value's own.
     */
    public String formatRelative(String value, String reference) {
        return formatRelative(value, reference, value == null ? 0 : decimalsOf(value.trim()), RoundingMode.HALF_UP);
    }

    /** As formatRelative, with at least minScale decimals and the given rounding. */
    public String formatRelative(String value, String reference, int minScale, RoundingMode mode) {
        BigDecimal number = toDecimal(value);
        if (number == null) {
            return value == null ? "" : value;
        }
        if (reference != null && reference.contains("|")) {
            String den = reference.substring(reference.indexOf('|') + 1).trim();
            return formatFraction(value, den, mode);
        }
        int scale = minScale;
        BigDecimal ref = toDecimal(reference);
        if (ref != null) {
            scale = Math.max(scale, Math.max(ref.scale(), 0));
        }
        return number.setScale(scale, mode).toPlainString();
    }

    /** Decimals shown for the stock's prices: those of its previous close. */
    public int getPrecision(StockData stock) {
        BigDecimal ref = stock == null ? null : toDecimal(stock.prevClose);
        return ref == null ? 0 : Math.max(ref.scale(), 0);
    }

    // ------------------------------------------------------------------ colours

    /** Red above the reference, green below, yellow level, white when either is not a number. */
    public int getChangeColor(String reference, String price) {
        BigDecimal ref = toDecimal(reference);
        BigDecimal now = toDecimal(price);
        if (ref == null || now == null) {
            return Color.WHITE;
        }
        int cmp = now.compareTo(ref);
        return cmp > 0 ? Color.RED : (cmp < 0 ? Color.GREEN : Color.YELLOW);
    }

    // ------------------------------------------------------------------ codes and markets

    /** True when the code ends with one of the ";"-separated suffixes, e.g. ".IF;.IO". */
    public static boolean matchesSuffix(String code, String suffixes) {
        if (code == null || suffixes == null) {
            return false;
        }
        for (String suffix : suffixes.split(";")) {
            if (suffix.length() > 0 && code.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** True for an overseas futures or options quote, which the network routes apart. */
    public static boolean isOverseasFutures(ScreenContext context, StockData stock) {
        if (stock == null || stock.stockCode == null) {
            return false;
        }
        INetworkHandle network = context == null ? null : context.getNetwork();
        if (network != null) {
            return network.parseRouteType(stock.stockCode) == INetworkHandle.RouteType.OVERSEASFUTURES;
        }
        return matchesSuffix(stock.stockCode, MarketSuffix.futuresSuffixes);
    }

    /** Prices are hidden for a quote that has not arrived. */
    public static boolean checkHidePrices(ScreenContext context, StockData stock) {
        return stock == null || stock.stockCode == null;
    }

    /** Long fractional price labels wrap in the chart. */
    public static boolean needsWrapText(StockData stock) {
        return stock != null && isFraction(stock.denominator);
    }

    /**
     * The stock's trade status: {"N", reason} when it cannot be ordered (trade flag "N"),
     * else {"Y", ""}.
     */
    public static String[] getTradeStatus(StockData stock) {
        if (stock != null && "N".equals(stock.tradeFlag)) {
            return new String[]{"N", stock.message == null ? "" : stock.message};
        }
        return new String[]{"Y", ""};
    }

    public static boolean isOrderable(StockData stock) {
        return !"N".equals(getTradeStatus(stock)[0]);
    }

    /** Chart volumes are shown in units of the reply's volume scale (1 when absent). */
    public static long getVolumeUnit(String marketType, String volumeScale) {
        try {
            long unit = Long.parseLong(volumeScale.trim());
            return unit > 0 ? unit : 1L;
        } catch (RuntimeException e) {
            return 1L;
        }
    }

    /** Label of the volume unit: "" for 1, 千 for 1000, 萬 for 10000, else "x" and the unit. */
    public static String getVolumeUnitText(Context context, String marketType, String volumeScale) {
        long unit = getVolumeUnit(marketType, volumeScale);
        if (unit == 1L) {
            return "";
        }
        if (unit == 1000L) {
            return "千";
        }
        if (unit == 10000L) {
            return "萬";
        }
        return "x" + unit;
    }

    /** The codes joined with "," for one quote request. */
    public String joinCodes(List<String> codes) {
        StringBuilder out = new StringBuilder();
        for (String code : codes) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(code);
        }
        return out.toString();
    }

    public String joinCodes(StockData[] stocks) {
        ArrayList<String> codes = new ArrayList<String>();
        for (StockData stock : stocks) {
            if (stock != null && stock.stockCode != null) {
                codes.add(stock.stockCode);
            }
        }
        return joinCodes(codes);
    }

    public String joinCodes(WatchList list) {
        ArrayList<String> codes = new ArrayList<String>();
        for (WatchItem item : list.items) {
            codes.add(item.code);
        }
        return joinCodes(codes);
    }

    /** A copy of the items with item inserted at index. */
    public static String[] insertItem(String[] items, String item, int index) {
        String[] out = new String[items.length + 1];
        System.arraycopy(items, 0, out, 0, index);
        out[index] = item;
        System.arraycopy(items, index, out, index + 1, items.length - index);
        return out;
    }

    /**
     * Chart series merge: the stored values, less their last overlap entries (1 when the first
     * new bar replaces the last stored one), followed by the new values.
     */
    public String[] mergeArray(String[] stored, int overlap, String[] added) {
        String[] out = new String[stored.length - overlap + added.length];
        System.arraycopy(stored, 0, out, 0, stored.length - overlap);
        System.arraycopy(added, 0, out, stored.length - overlap, added.length);
        return out;
    }

    public float[] mergeArray(float[] stored, int overlap, float[] added) {
        float[] out = new float[stored.length - overlap + added.length];
        System.arraycopy(stored, 0, out, 0, stored.length - overlap);
        System.arraycopy(added, 0, out, stored.length - overlap, added.length);
        return out;
    }

    public long[] mergeArray(long[] stored, int overlap, long[] added) {
        long[] out = new long[stored.length - overlap + added.length];
        System.arraycopy(stored, 0, out, 0, stored.length - overlap);
        System.arraycopy(added, 0, out, stored.length - overlap, added.length);
        return out;
    }

    /** The text without its leading pad characters: ("000123", '0') is "123". */
    public String trimLeading(String text, char pad) {
        int start = 0;
        while (start < text.length() && text.charAt(start) == pad) {
            start++;
        }
        return text.substring(start);
    }

    /**
     * A Taiwan identity number: a letter, then 1 or 2 (citizens) or 8 or 9 (residents), then
     * seven digits and a check digit.
     */
    public static boolean isValidId(String id) {
        if (id == null || !id.matches("[A-Z][1289]\\d{8}")) {
            return false;
        }
        // Letter values A=10 ... Z=33 in the order the issuing offices were assigned.
        int letter = "ABCDEFGHJKLMNPQRSTUVXYWZIO".indexOf(id.charAt(0)) + 10;
        int sum = letter / 10 + (letter % 10) * 9;
        for (int i = 1; i < 9; i++) {
            sum += (id.charAt(i) - '0') * (9 - i);
        }
        sum += id.charAt(9) - '0';
        return sum % 10 == 0;
    }

    /** A stock field by its quote-server field letter (see ResponseParser), or null. */
    public String getValue(StockData stock, char field) {
        return stock.getField(field);
    }

    // ------------------------------------------------------------------ months and years

    /** Futures month letter: 1 is "A", 12 is "L". */
    public String getMonthCode(int month) {
        return String.valueOf((char) ('A' + month - 1));
    }

    /** Option month letter: calls "A"-"L", puts "M"-"X"; month is "1".."12" or "01".."12". */
    public String getOptionMonthCode(String month, boolean isCall) {
        int m = Integer.parseInt(month.trim());
        return String.valueOf((char) ((isCall ? 'A' : 'M') + m - 1));
    }

    /** Two-digit month of a futures or option month letter: "A" and "M" are "01". */
    public String decodeMonth(String letter) {
        int index = letter.trim().toUpperCase(Locale.US).charAt(0) - 'A';
        int month = index % 12 + 1;
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    /** {"B", month} for a call letter, {"S", month} for a put letter. */
    public String[] decodeOptionMonth(String letter) {
        char c = letter.trim().toUpperCase(Locale.US).charAt(0);
        return new String[]{c < 'M' ? "B" : "S", decodeMonth(letter)};
    }

    /** "C" for a call month letter, "P" for a put month letter. */
    public String getTypeCode(String letter) {
        return letter.trim().toUpperCase(Locale.US).charAt(0) < 'M' ? "C" : "P";
    }

    /** {month, "C" or "P"} of an option contract's month letter. */
    public String[] splitContract(String letter, String code) {
        return new String[]{decodeMonth(letter), getTypeCode(letter)};
    }

    /** "25" is "2025". */
    public String toFullYear(String year) {
        return "20" + year.trim();
    }

    /**
     * The four-digit year whose last digit is given, the first one not before the server's
     * current year: in 2025, "7" is 2027 and "3" is 2033.
     */
    public String formatYear(long offset, String yearDigit) {
        int now = Integer.parseInt(formatDateTime(offset).substring(0, 4));
        int digit = Integer.parseInt(yearDigit.trim());
        int year = now - now % 10 + digit;
        if (year < now) {
            year += 10;
        }
        return String.valueOf(year);
    }

    /**
     * The contract's year and month, "yyyyMM": the expiry when given, else from the code's last
     * two characters, a month letter and a year digit.
     */
    public String getExpiryCode(StockData stock, String code, String expiry) {
        if (expiry != null && expiry.trim().length() >= 6) {
            return expiry.trim().substring(0, 6);
        }
        String tail = code.substring(code.length() - 2);
        return formatYear(AppConfig.getInstance().getLastRequestTime(), tail.substring(1)) + decodeMonth(tail.substring(0, 1));
    }

    // ------------------------------------------------------------------ server time

    private static String formatServerTime(String pattern, long offset) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    /** The server's current time in milliseconds. */
    public long toLong(long offset) {
        return System.currentTimeMillis() + offset;
    }

    /** The server's "now" as yyyyMMddHHmmss. */
    public String formatDateTime(long offset) {
        return formatServerTime("yyyyMMddHHmmss", offset);
    }

    /** The server's date as yyyyMMdd. */
    public String formatDateString(long offset) {
        return formatServerTime("yyyyMMdd", offset);
    }

    /** The server's time as HH:mm:ss. */
    public String getTimeString(long offset) {
        return formatServerTime("HH:mm:ss", offset);
    }

    /** The server's time as HHmmss. */
    public String formatTime(long offset) {
        return formatServerTime("HHmmss", offset);
    }

    /** Milliseconds of a yyyyMMddHHmmss time (later characters ignored); 0 when unreadable. */
    public long parseTimestamp(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time.trim().substring(0, 14)).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0L;
        }
    }

    /** Days from the server's "now" to a yyyyMMddHHmmss time; negative when it has passed. */
    public float daysBetween(long offset, String time) {
        return (parseTimestamp(time) - (System.currentTimeMillis() + offset)) / 86400000f;
    }

    // ------------------------------------------------------------------ screen helpers

    /** True when called again within a second of the last call: guards a double tap on OK. */
    public synchronized boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        boolean tooFast = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return tooFast;
    }

    /** Width in pixels of the text at the given size. */
    public float measureTextWidth(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }

    public float measureTextWidth(TextView view) {
        return view.getPaint().measureText(view.getText().toString());
    }

    /** Key listener of password fields: letters and digits only. */
    public KeyListener getKeyListener() {
        return DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    /** The app update address from the downloaded settings (VersionUpdateUrl). */
    public String getUpdateUrl(ScreenContext context) {
        String[] url = context.getObject().getInfo("VersionUpdateUrl");
        return url == null || url.length == 0 ? "" : url[0];
    }

    /** A full address: one without a scheme gets "http://". */
    public String resolveUrl(String url) {
        if (url == null || url.length() == 0 || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
