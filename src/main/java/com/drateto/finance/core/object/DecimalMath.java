package com.drateto.finance.core.object;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 避免double/float使用浮點數運算造成的誤差
 *
 */
public class DecimalMath {

    public static long roundToLong(double value) {
        // String.valueOf gives the shortest decimal form, so 2.675 parses as 2.675, not its binary
        // value 2.67499.... Half-up then rounds 2.5 to 3 and -2.5 to -3. NaN or infinity makes
        // BigDecimal throw NumberFormatException.
        String text = String.valueOf(value);

        BigDecimal bd = new BigDecimal(text).setScale(0, BigDecimal.ROUND_HALF_UP);

        // Throws ArithmeticException when the rounded value does not fit in a long.
        return bd.longValueExact();
    }

    public static double roundToScale(double value, int scale) {
        String text = String.valueOf(value);
        // Parsing the string form keeps roundToScale(2.675, 2) at 2.68.
        return new BigDecimal(text).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Adds two String values.
     */
    public static String addStrings(String s1, String s2) {
        return new BigDecimal(s1).add(new BigDecimal(s2)).toString();
    }

    /**
     * Subtracts s2 from s1 through BigDecimal to avoid floating-point error.
     * <p>
     * note: without a scale, the returned value is the unscaled difference
     */
    public static BigDecimal subtractWithScale(String s1, String s2, int scale, int mode) {
        // Both inputs must be numeric strings, or NumberFormatException is thrown.
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);

        boolean hasScale = (scale > -1);

        BigDecimal result = b1.subtract(b2);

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
     * Subtract number without losing presentation.
     * Same as {@link #subtractWithScale(String, String, int, int)},
     * this method then returns a string representation of the output.
     */
    public static String subtractToString(String s1, String s2) {
        return subtractWithScale(s1, s2, -1, -1).toString();
    }

    public static String subtractNonNegative(String s1, String s2) {
        float result = Float.valueOf(subtractWithScale(s1, s2, -1, -1).toPlainString());
        // Negative differences are clamped to "0". ("1.5","2") gives "0", and ("2","1.25") gives
        // "0.75".
        return (result >= 0) ? subtractWithScale(s1, s2, -1, -1).toPlainString() : "0";
    }

    /**
     * Calculates the multiplication of two doubles through BigDecimal
     * to avoid floating-point error.
     *
     * @param d1 multiplicand
     * @param d2 multiplier
     * @return product in double
     */
    public static double multiplyDoubles(double d1, double d2) {
        // Via strings, 0.1 * 3 gives 0.3 rather than 0.30000000000000004.
        return multiplyWithScale(
                new BigDecimal(String.valueOf(d1)),
                new BigDecimal(String.valueOf(d2)), -1, -1).
                doubleValue();
    }

    public static String multiplyToString(String s1, String s2) {
        return multiplyWithScale(
                new BigDecimal(s1),
                new BigDecimal(s2), -1, -1).
                toString();
    }

    public static BigDecimal multiplyWithScale(BigDecimal b1, BigDecimal b2, int scale, int mode) {
        BigDecimal result = b1.multiply(b2);

        boolean hasScale = (scale > -1);

        if (hasScale) {
            // Valid modes are 0 to ROUND_UNNECESSARY. Without a mode, setScale throws
            // ArithmeticException if digits would be lost.
            if (mode > -1 && mode <= BigDecimal.ROUND_UNNECESSARY) {
                result = result.setScale(scale, mode);
            } else {
                result = result.setScale(scale);
            }
        }

        return result;
    }


    public static BigDecimal multiplyWithRounding(BigDecimal b1, BigDecimal b2, int scale, RoundingMode mode) {
        BigDecimal result = b1.multiply(b2);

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

    public static double divideDefaultScale(double d1, double d2) {
        return divideDoublesScaled(d1, d2, 8);
    }


    public static float divideFloatsDefault(float f1, float f2) {
        return divideFloatsScaled(f1, f2, 8);
    }


    public static double divideDoublesScaled(double d1, double d2, int scale) {
        // Division by zero still throws ArithmeticException inside divideWithScale.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(String.valueOf(d1),
                String.valueOf(d2),
                scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static float divideFloatsScaled(float f1, float f2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(String.valueOf(f1),
                String.valueOf(f2),
                scale,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static String divideStringsScaled(String s1, String s2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        return divideWithScale(s1,
                s2,
                scale,
                BigDecimal.ROUND_HALF_UP).toPlainString();
    }


    /**
     * Divides s1 by s2 through BigDecimal to avoid floating-point error.
     * <p>
     * note: without a scale, a default scale of 8 is used
     */
    public static BigDecimal divideWithScale(String s1, String s2, int scale, int mode) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);

        boolean hasScale = (scale > -1);

        // With a valid mode the quotient is rounded to exactly scale digits. Otherwise
        // divideWithPrecision is used, with 8 when no scale is given.
        if (hasScale) {
            if (mode > -1 && mode <= BigDecimal.ROUND_UNNECESSARY) {
                return b1.divide(b2, scale, mode);
            } else {
                return divideWithPrecision(b1, b2, scale);
            }
        } else {
            return divideWithPrecision(b1, b2, 8);
        }
    }

    public static BigDecimal divideWithPrecision(BigDecimal b1, BigDecimal b2, int scale) {
        // The quotient is computed to scale+3 digits, rounding down, and then trimmed. For 1/3 at
        // scale 2, 0.33333 becomes 0.333, keeping scale+1 digits.
        int initialPrecision = scale + 3;

        BigDecimal quotient = b1.divide(b2, initialPrecision, BigDecimal.ROUND_DOWN);

        String dquotient = formatQuotient(quotient, scale);

        return new BigDecimal(dquotient);
    }

    private static String formatQuotient(BigDecimal quotient, int scale) {
        String dquotient;
        // All-zero results such as "0.00000" collapse to "0".
        if (quotient.signum() == 0 || quotient.toPlainString().matches("^[0]+(\\.[0]+)?$")) {
            dquotient = "0";
        } else if (quotient.toPlainString().indexOf(".") == -1) {
            dquotient = quotient.toString();
        } else if (quotient.toPlainString().matches("^\\d+\\.\\d*[0]+$")) {
            dquotient = PriceFormatter.stripTrailingZeros(quotient.toString());
        } else {
            // Negative quotients fail the "^\\d+" pattern above and are handled here.
            String quotientStr = PriceFormatter.stripTrailingZeros(quotient.toPlainString());

            if (quotientStr.indexOf(".") != -1) {
                String qom = quotientStr.substring(quotientStr.indexOf(".") + 1);
                String qod = quotientStr.substring(0, quotientStr.indexOf("."));

                if (qom.length() > scale) {
                    qom = qom.substring(0, scale + 1);
                    quotientStr = qod + "." + qom;
                }
            }

            dquotient = quotientStr;
        }
        return dquotient;
    }


    /**
     * Divides s1 by s2 through BigDecimal without a scale
     * and returns a string representation of the output.
     */
    public static String divideToString(String s1, String s2) {
        // With no scale, a non-terminating quotient such as 1/3 throws ArithmeticException. 1/8
        // gives "0.125".
        return new BigDecimal(s1).divide(new BigDecimal(s2)).toString();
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

        BigDecimal b1 = new BigDecimal(Double.toString(d));
        BigDecimal b2 = new BigDecimal("1");

        // Dividing by 1 at the given scale only rounds. 1.005 at scale 2 gives 1.01.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String roundStringToScale(String s, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(s);
        BigDecimal b2 = new BigDecimal("1");

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatDecimal(double value, String format) {
        if (format == null || format.trim().equals("")) {
            // A blank format falls back to "#.##", so 3.14159 gives "3.14" and 2.0 gives "2".
            // DecimalFormat rounds half-even, so 0.125 gives "0.12".
            format = "#.##";
        }

        DecimalFormat decimalFormat = new DecimalFormat(format);

        return decimalFormat.format(value);
    }
}
