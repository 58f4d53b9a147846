package app.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number and symbol text for the screens. Numbers are rounded half-up to the given digits and
 * written plainly (no grouping, no exponent): 1234.5 with 2 digits gives "1234.50". The screens
 * call the digit formatter under several names; they all do the same.
 */
public class NumberFormatter {

    public static final String EMPTY_TEXT = "--";

    /** value rounded half-up to digits decimals, e.g. 2.345 with 2 digits gives "2.35". */
    public static String format(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return toDecimal(value, digits).toPlainString();
    }

    public static String format(double value) {
        return format(value, 2);
    }

    public static String formatDecimal(double value, int digits) {
        return format(value, digits);
    }

    public static String formatPrice(double value, int digits) {
        return format(value, digits);
    }

    public static String formatWithDigits(double value, int digits) {
        return format(value, digits);
    }

    public static String formatValue(double value, int digits) {
        return format(value, digits);
    }

    public static String formatToDigits(double value, int digits) {
        return format(value, digits);
    }

    public static String formatVolume(double value, int digits) {
        return format(value, digits);
    }

    public static String formatDigits(double value, int digits) {
        return format(value, digits);
    }

    public static String formatAmount(double value) {
        return format(value, 2);
    }

    /** US dollar text with grouping, e.g. 1234.5 gives "$1,234.50". */
    public static String formatMoney(double value) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }

    /** value rounded half-up to digits decimals. */
    public static BigDecimal toDecimal(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP);
    }

    public static BigDecimal toScaledDecimal(double value, int digits) {
        return toDecimal(value, digits);
    }

    public static BigDecimal round(double value, int digits) {
        return toDecimal(value, digits);
    }

    public static BigDecimal roundToDigits(double value, int digits) {
        return toDecimal(value, digits);
    }

    /** A pair as it is shown: "BTCUSDT" gives "BTC/USDT"; anything else is left as it is. */
    public static String formatSymbol(String symbol) {
        if (symbol != null && symbol.endsWith("USDT") && symbol.length() > 4) {
            return getBaseCurrency(symbol) + "/USDT";
        }
        return symbol;
    }

    public static String formatSymbolName(String symbol) {
        return formatSymbol(symbol);
    }

    public static String getSymbolDisplayName(String symbol) {
        return formatSymbol(symbol);
    }

    /** The traded coin of a pair: "BTCUSDT" gives "BTC". */
    public static String getBaseCurrency(String symbol) {
        if (symbol != null && symbol.endsWith("USDT") && symbol.length() > 4) {
            return symbol.substring(0, symbol.length() - 4);
        }
        return symbol;
    }

    /** A span in milliseconds as days, hours and minutes, e.g. 93_780_000 gives "1d 2h 3m". */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000L;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("d ");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("h ");
        }
        return text.append(mins).append("m").toString();
    }

    /** The placeholder shown where there is no number. */
    public static String emptyText() {
        return EMPTY_TEXT;
    }

    /** The pattern filled with the value, e.g. "share_%s.png" and 17 give "share_17.png". */
    public static String format(String pattern, long value) {
        return String.format(Locale.US, pattern, value);
    }

    public static String formatText(String pattern, long value) {
        return format(pattern, value);
    }
}
