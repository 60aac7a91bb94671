package com.drateto.finance.core.object;

/**
 * Market Code checking utility class
 *
 */
public class MarketCodeChecks {

    private static boolean isNonBlank(String code) {
        // Guards against null before the exact comparisons below. Padded codes such as " 10" never
        // match, because equals is exact.
        return code != null && !code.trim().equals("");
    }

    /**
     * Check if market code is "10"
     */
    public static boolean isCode10(String code) {
        return isNonBlank(code) && code.equals("10");
    }

    /**
     * Check if market code is "09"
     */
    public static boolean isCode09(String code) {
        return isNonBlank(code) && code.equals("09");
    }

    /**
     * Check if market code is "07" or "08"
     */
    public static boolean isCode07Or08(String code) {
        return isNonBlank(code) && (code.equals("07") || code.equals("08"));
    }

    /**
     * Check if market code is "11", "12", or "13"
     */
    public static boolean isCode11To13(String code) {
        return isNonBlank(code) && (code.equals("11") || code.equals("12") || code.equals("13"));
    }

    /**
     * Check if market code is "01", "02", or "06"
     */
    public static boolean isCode01Or02Or06(String code) {
        return isNonBlank(code) && (code.equals("01") || code.equals("02") || code.equals("06"));
    }

    /**
     * Check if market code is "03" or "04"
     */
    public static boolean isCode03Or04(String code) {
        return isNonBlank(code) && (code.equals("03") || code.equals("04"));
    }
}
