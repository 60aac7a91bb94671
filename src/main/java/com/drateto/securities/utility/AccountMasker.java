package com.drateto.securities.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the account screens: masking account numbers for display, reading the
 * percent-encoded values of trading replies, server timestamps, tick steps and the keyboard.
 */
public class AccountMasker {
    private static final String TAIPEI = "Asia/Taipei";

    /** Stock codes of SECCODE.txt, one a line. */
    private static String[] securityCodes = new String[0];

    /**
     * Hides the middle of an account or id number for display: the first 3 and the last 3
     * characters stay, e.g. "A123456789" gives "A12****789". Up to 6 characters all but the first
     * are hidden, and null or "" gives "".
     */
    public static String mask(String account) {
        if (account == null || account.length() == 0) {
            return "";
        }
        int length = account.length();
        int keepHead = length > 6 ? 3 : 1;
        int keepTail = length > 6 ? 3 : 0;
        StringBuilder masked = new StringBuilder(account.substring(0, keepHead));
        for (int i = keepHead; i < length - keepTail; i++) {
            masked.append('*');
        }
        masked.append(account.substring(length - keepTail));
        return masked.toString();
    }

    /**
     * Decodes a value of a trading reply, where "%XX" stands for the byte XX of the UTF-8 text
     * (so that a value can hold "|>", ';', '=' or line breaks). Other characters, '+' too, stay;
     * a '%' without two hex digits stays as it is. null gives "".
     */
    public static String decode(String value) {
        if (value == null) {
            return "";
        }
        if (value.indexOf('%') < 0) {
            return value;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) >= 0 && hex(bytes[i + 2]) >= 0) {
                out.write(hex(bytes[i + 1]) * 16 + hex(bytes[i + 2]));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        if (b >= '0' && b <= '9') {
            return b - '0';
        } else if (b >= 'A' && b <= 'F') {
            return b - 'A' + 10;
        } else if (b >= 'a' && b <= 'f') {
            return b - 'a' + 10;
        }
        return -1;
    }

    /**
     * Server time as "yyyyMMddHHmmss" (Taipei), the device clock corrected by offset
     * milliseconds.
     */
    public static String getTimestamp(long offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(TAIPEI));
        return format.format(new Date(System.currentTimeMillis() + offset));
    }

    /** Key of a per-user stored value, e.g. buildKey("TWPD", "A1") gives "TWPD_A1". */
    public static String buildKey(String name, String userId) {
        return name + "_" + userId;
    }

    /** Drops the leading pad characters, e.g. normalize("00A1", '0') gives "A1"; null gives "". */
    public static String normalize(String value, char pad) {
        if (value == null) {
            return "";
        }
        int start = 0;
        while (start < value.length() && value.charAt(start) == pad) {
            start++;
        }
        return value.substring(start);
    }

    /** True when any entry holds text. */
    public static boolean hasValues(String[] values) {
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (value != null && value.trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The password rule of the downloaded settings (PW_RULE) is a regular expression the whole
     * password must match; without one, letters and digits of the configured length pass.
     */
    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        ACCInfo acc = ACCInfo.getInstance();
        String rule = acc.getPwRule();
        if (rule != null && rule.length() > 0) {
            return password.matches(rule);
        }
        if (!password.matches("[0-9A-Za-z]+")) {
            return false;
        }
        if (acc.isPwLimit()) {
            return password.length() >= acc.getPwLimitMin() && (acc.getPwLimitMax() <= 0 || password.length() <= acc.getPwLimitMax());
        }
        return true;
    }

    /** Takes the stock codes of SECCODE.txt. */
    public static void loadCodes(String[] lines) {
        securityCodes = lines == null ? new String[0] : lines;
    }

    /**
     * The tick step of code at price, from the tick tables of the settings: the table of key
     * (code and product type) when there is one, else the code's own.
     */
    public static TickInfo getTickInfo(String code, String key, String price) {
        return ACCInfo.getInstance().getTickInfo(code, key, price);
    }

    /** price plus one tick, e.g. tickUp("10.5", "0.05") gives "10.55". */
    public static String tickUp(String price, String tick) {
        return new BigDecimal(price.trim()).add(new BigDecimal(tick.trim())).stripTrailingZeros().toPlainString();
    }

    /** price less one tick. */
    public static String tickDown(String price, String tick) {
        return new BigDecimal(price.trim()).subtract(new BigDecimal(tick.trim())).stripTrailingZeros().toPlainString();
    }

    /** Whether credit (margin) is queried by itself: the credit choice of the order setup. */
    public static boolean isAutoQueryCredit() {
        return ACCInfo.getInstance().isCreditLoan();
    }

    /**
     * Payment choice of the order setup (its second value): 1 cash, 2 margin, 3 asked per order;
     * 0 when not set.
     */
    public static int getLoanSetting(Context context) {
        String setup = ACCInfo.getInstance().getOrderSetup();
        if (setup == null) {
            return 0;
        }
        String[] values = setup.split(",");
        try {
            return values.length > 1 ? Integer.parseInt(values[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The credit query row shows for every stock but the ETFs quoted in five steps. */
    public static boolean isQueryVisible(boolean etfFive) {
        return !etfFive;
    }

    public static KeyListener getKeyListener() {
        return DigitsKeyListener.getInstance("0123456789");
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Text size in pixels for a size given in scaled points. */
    public static float scaleTextSize(Context context, int size) {
        return size * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** True when an su binary is found on the device. */
    public static boolean isRooted() {
        String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk" };
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void openUrl(Activity activity, String url) {
        if (url != null && url.length() > 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
