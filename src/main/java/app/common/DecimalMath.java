package app.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles without binary noise (through BigDecimal), and fixed-digit text
 * with a unit after it.
 */
public class DecimalMath {

    /** a / b to 10 decimals, half-up; 0 when b is 0. */
    public static double safeDivide(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b, e.g. 0.3 - 0.1 gives 0.2 (not 0.19999999999999998). */
    public static double subtract2(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** value with digits decimals (half-up) and then unit: 8.5, " BTC", 8 gives "8.50000000 BTC". */
    public static String formatFixed(double value, String unit, int digits) {
        return NumberFormatter.format(value, digits) + unit.replace("%%", "%");
    }

    public static String formatFixed(String value, String unit, int digits) {
        return formatFixed(Double.parseDouble(value), unit, digits);
    }

    public static String format(double value, String unit, int digits) {
        return formatFixed(value, unit, digits);
    }

    public static String formatPrice(double value, String unit, int digits) {
        return formatFixed(value, unit, digits);
    }

    /** An amount with the account's digits (TradeCalculator.formatPrice). */
    public static String formatPrice(double value) {
        return TradeCalculator.formatPrice(value);
    }

    /** An amount with the account's digits and its sign: "+1.50", "-2.00", "0.00". */
    public static String formatSignedPrice(double value) {
        return (value > 0 ? "+" : "") + formatPrice(value);
    }
}
