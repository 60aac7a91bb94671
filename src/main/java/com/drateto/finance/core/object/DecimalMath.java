/*
 * Arithmetic helpers that route double, float and String numbers through BigDecimal. Primitive
 * inputs are turned into text with String.valueOf first, so the short decimal form is used, such
 * as "0.1", not its exact binary expansion. The subtract, multiply and divide variants share one
 * rule: a scale of -1 keeps the exact result. A rounding mode outside the legacy constants 0 to
 * ROUND_UNNECESSARY means rescaling without rounding. Division without a usable mode falls back to
 * divideWithPrecision, which truncates and then formats the quotient as text.
 */
package com.drateto.finance.core.object;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 避免double/float使用浮點數運算造成的誤差
 *
 */
public class DecimalMath {

    /**
     * Half-up rounding of the decimal text, so 2.5 gives 3 and -2.5 gives -3; NaN or infinity fail
     * in the BigDecimal constructor, and longValueExact throws when the result does not fit in a
     * long.
     */
    public static long roundToLong(double value) {
        String text = String.valueOf(value);

        BigDecimal bd = new BigDecimal(text).setScale(0, BigDecimal.ROUND_HALF_UP);

        return bd.longValueExact();
    }

    /**
     * Going through the text keeps 1.005 at scale 2 as 1.01; building the BigDecimal straight from
     * the double would see 1.00499… and give 1.00.
     */
    public static double roundToScale(double value, int scale) {
        String text = String.valueOf(value);
        return new BigDecimal(text).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Adds two String values.
     */
    public static String addStrings(String augend, String addend) {
        // The result keeps the larger scale of the two inputs, so "1.50" and "2" give "3.50"; a
        // null or non-numeric input throws.
        return new BigDecimal(augend).add(new BigDecimal(addend)).toString();
    }

    /**
     * Subtracts subtrahend from minuend through BigDecimal to avoid floating-point error.
     * <p>
     * note: without a scale, the returned value is the unscaled difference
     */
    public static BigDecimal subtractWithScale(String minuend, String subtrahend, int scale, int mode) {
        BigDecimal minuendValue = new BigDecimal(minuend);
        BigDecimal subtrahendValue = new BigDecimal(subtrahend);

        // With no scale the difference keeps the larger input scale, so "5.20" minus "1" is 4.20.
        boolean hasScale = (scale > -1);

        BigDecimal result = minuendValue.subtract(subtrahendValue);

        if (hasScale) {
            // setScale without a rounding mode throws ArithmeticException whenever digits would be
            // dropped, so an out-of-range mode only works when the value already fits the scale.
            if (mode > -1 && mode <= BigDecimal.ROUND_UNNECESSARY) {
                result = result.setScale(scale, mode);
            } else {
                result = result.setScale(scale);
            }
        }

        return result;
    }

    /**
     * Subtract number without losing presentation.
     * Same as {@link #subtractWithScale(String, String, int, int)},
     * this method then returns a string representation of the output.
     */
    public static String subtractToString(String minuend, String subtrahend) {
        // toString may use exponent form, so "0.0000001" minus "0" gives "1E-7".
        return subtractWithScale(minuend, subtrahend, -1, -1).toString();
    }

    public static String subtractNonNegative(String minuend, String subtrahend) {
        // The sign is tested on a float copy and the difference is then recomputed for the text;
        // "3" minus "5" returns "0", "5" minus "3" returns "2".
        float result = Float.valueOf(subtractWithScale(minuend, subtrahend, -1, -1).toPlainString());
        return (result >= 0) ? subtractWithScale(minuend, subtrahend, -1, -1).toPlainString() : "0";
    }

    /**
     * Calculates the multiplication of two doubles through BigDecimal
     * to avoid floating-point error.
     *
     * @param multiplicand multiplicand
     * @param multiplier multiplier
     * @return product in double
     */
    public static double multiplyDoubles(double multiplicand, double multiplier) {
        // Multiplying the text forms makes 0.1 times 3 exactly 0.3 instead of 0.30000000000000004.
        return multiplyWithScale(
                new BigDecimal(String.valueOf(multiplicand)),
                new BigDecimal(String.valueOf(multiplier)), -1, -1).
                doubleValue();
    }

    /**
     * The product's scale is the sum of the input scales, so "1.5" times "2.25" gives "3.375" and
     * "2.0" times "3.0" gives "6.00".
     */
    public static String multiplyToString(String multiplicand, String multiplier) {
        return multiplyWithScale(
                new BigDecimal(multiplicand),
                new BigDecimal(multiplier), -1, -1).
                toString();
    }

    public static BigDecimal multiplyWithScale(BigDecimal multiplicand, BigDecimal multiplier, int scale, int mode) {
        BigDecimal result = multiplicand.multiply(multiplier);

        boolean hasScale = (scale > -1);

        if (hasScale) {
            if (mode > -1 && mode <= BigDecimal.ROUND_UNNECESSARY) {
                result = result.setScale(scale, mode);
            } else {
                result = result.setScale(scale);
            }
        }

        return result;
    }


    /**
     * Same scale rule as multiplyWithScale, but a null mode stands for "no rounding" and throws if
     * digits would be lost.
     */
    public static BigDecimal multiplyWithRounding(BigDecimal multiplicand, BigDecimal multiplier, int scale, RoundingMode mode) {
        BigDecimal result = multiplicand.multiply(multiplier);

        boolean hasScale = (scale > -1);

        if (hasScale) {
            if (mode != null) {
                result = result.setScale(scale, mode);
            } else {
                result = result.setScale(scale);
            }
        }

        return result;
    }

    /**
     * Eight decimals, half-up: 1 divided by 3 gives 0.33333333; a zero divisor throws
     * ArithmeticException.
     */
    public static double divideDefaultScale(double dividend, double divisor) {
        return divideDoublesScaled(dividend, divisor, 8);
    }


    public static float divideFloatsDefault(float dividend, float divisor) {
        return divideFloatsScaled(dividend, divisor, 8);
    }


    public static double divideDoublesScaled(double dividend, double divisor, int scale) {
        // divideWithScale itself treats a negative scale as "no scale", so the check has to happen
        // here.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(String.valueOf(dividend),
                String.valueOf(divisor),
                scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static float divideFloatsScaled(float dividend, float divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(String.valueOf(dividend),
                String.valueOf(divisor),
                scale,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static String divideStringsScaled(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(dividend,
                divisor,
                scale,
                BigDecimal.ROUND_HALF_UP).toPlainString();
    }


    /**
     * Divides dividend by divisor through BigDecimal to avoid floating-point error.
     * <p>
     * note: without a scale, a default scale of 8 is used
     */
    public static BigDecimal divideWithScale(String dividend, String divisor, int scale, int mode) {
        BigDecimal dividendValue = new BigDecimal(dividend);
        BigDecimal divisorValue = new BigDecimal(divisor);

        boolean hasScale = (scale > -1);

        if (hasScale) {
            if (mode > -1 && mode <= BigDecimal.ROUND_UNNECESSARY) {
                return dividendValue.divide(divisorValue, scale, mode);
            } else {
                // An unknown mode does not fail here; the quotient is truncated and formatted
                // instead of rounded.
                return divideWithPrecision(dividendValue, divisorValue, scale);
            }
        } else {
            // Without a scale, eight decimals are used through the truncating path.
            return divideWithPrecision(dividendValue, divisorValue, 8);
        }
    }

    /**
     * Divides with three extra digits, rounding down, and lets formatQuotient cut the text. For 2
     * divided by 3 at scale 2 the quotient is 0.66666; its fraction "66666" is longer than 2, so
     * it is cut to "666" and 0.666 is returned, one digit more than the scale and not rounded.
     */
    public static BigDecimal divideWithPrecision(BigDecimal dividend, BigDecimal divisor, int scale) {
        int initialPrecision = scale + 3;

        BigDecimal quotient = dividend.divide(divisor, initialPrecision, BigDecimal.ROUND_DOWN);

        return new BigDecimal(formatQuotient(quotient, scale));
    }

    private static String formatQuotient(BigDecimal quotient, int scale) {
        String text;
        // Any zero quotient, however many zero digits it shows, becomes plain "0".
        if (quotient.signum() == 0 || quotient.toPlainString().matches("^[0]+(\\.[0]+)?$")) {
            text = "0";
        } else if (quotient.toPlainString().indexOf(".") == -1) {
            text = quotient.toString();
        } else if (quotient.toPlainString().matches("^\\d+\\.\\d*[0]+$")) {
            text = PriceFormatter.stripTrailingZeros(quotient.toString());
        } else {
            String quotientStr = PriceFormatter.stripTrailingZeros(quotient.toPlainString());

            if (quotientStr.indexOf(".") != -1) {
                String fraction = quotientStr.substring(quotientStr.indexOf(".") + 1);
                String whole = quotientStr.substring(0, quotientStr.indexOf("."));

                // The fraction is cut, not rounded, to scale + 1 digits.
                if (fraction.length() > scale) {
                    fraction = fraction.substring(0, scale + 1);
                    quotientStr = whole + "." + fraction;
                }
            }

            text = quotientStr;
        }
        return text;
    }


    /**
     * Divides dividend by divisor through BigDecimal without a scale
     * and returns a string representation of the output.
     */
    public static String divideToString(String dividend, String divisor) {
        // No scale or MathContext is given, so a non-terminating quotient such as 1 divided by 3
        // throws ArithmeticException, while 1 divided by 4 gives "0.25".
        return new BigDecimal(dividend).divide(new BigDecimal(divisor)).toString();
    }

    /**
     * A decimal tick in numerator units of the denominator: tick 0.03125 over 32 gives "1.00000".
     */
    public static String convertTick(String tick, String denominator) {
        return multiplyToString(tick, denominator);
    }

    public static double roundToScaleHalfUp(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal value = new BigDecimal(Double.toString(d));
        BigDecimal one = new BigDecimal("1");

        // Dividing by one with a scale rounds half-up: 2.345 at scale 2 gives 2.35.
        return value.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String roundStringToScale(String s, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal value = new BigDecimal(s);
        BigDecimal one = new BigDecimal("1");

        // toString keeps trailing zeros, so "1" at scale 2 gives "1.00" and "2.5" at scale 0 gives
        // "3".
        return value.divide(one, scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatDecimal(double value, String format) {
        // A null or blank pattern falls back to at most two fractional digits; DecimalFormat
        // rounds half-even with the default locale's symbols, so 3.14159 gives "3.14" and 2.0
        // gives "2".
        if (format == null || format.trim().equals("")) {
            format = "#.##";
        }

        return new DecimalFormat(format).format(value);
    }
}
