/*
 * Checks numeric strings against regular expressions. After a pattern matches, isDecimal and
 * isPrice pass the part before any dot to isPositiveInteger, so an integer part of more than one
 * digit may not start with zero.
 */
package com.drateto.finance.view.helper;

public class NumberPatterns {
	public static String INTEGER_PATTERN = "^[1-9]{1,}[0-9]*$";

	public static String DECIMAL_PATTERN = "^(\\d+)(\\.\\d+)?$";

	public static String PRICE_PATTERN = "^(\\d{1,4})(\\.\\d{0,2})?$";

	public static boolean isPositiveInteger(String number) {
		if (number.equals("0")) return true;
		return number.matches(INTEGER_PATTERN);
	}

	public static boolean isDecimal(String number) {
		boolean result = number.matches(DECIMAL_PATTERN);
		if (result) {
			String s = number.contains(".") ? number.substring(0, number.indexOf(".")) : number;
			if (s.length() == 1) return true;
			if (!isPositiveInteger(s)) return false;
		}
		return result;
	}

	public static boolean isPrice(String number) {
		boolean result = number.matches(PRICE_PATTERN);
		if (result) {
			String s = number.contains(".") ? number.substring(0, number.indexOf(".")) : number;
			// A one-digit integer part, as in "0.25", skips the leading-zero check, while "05.1"
			// fails it.
			if (s.length() == 1) return true;
			if (!isPositiveInteger(s)) return false;
		}
		return result;
	}
}
