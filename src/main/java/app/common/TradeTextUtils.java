package app.common;

import android.content.Context;

import com.valvovik.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.api.AppConstants;
import app.api.UserSession;

/**
 * Trade figures and labels as the screens show them. Volumes come from the server times 10000
 * (25000 is 2.5 coins); money comes in whole units (unitScale 1). Order types: 0 buy, 1 sell,
 * 2/3 buy/sell limit, 4/5 buy/sell stop, 9 stop loss, 10 take profit; an even type buys.
 */
public class TradeTextUtils {

    /** The factor money amounts carry. */
    public static final double unitScale = 1;

    public static double divideByUnit(double value) {
        return value / unitScale;
    }

    public static double divideByUnit(Double value) {
        return divideByUnit(value.doubleValue());
    }

    public static double toDouble(double value) {
        return divideByUnit(value);
    }

    public static double divideByTenThousand(double value) {
        return value / 10000.0;
    }

    public static double divideByTenThousand(Double value) {
        return divideByTenThousand(value.doubleValue());
    }

    /** A volume as the server sends it, in coins: 25000 gives 2.5. */
    public static double toVolume(long volume) {
        return divideByTenThousand(volume);
    }

    public static double convertVolume(long volume) {
        return toVolume(volume);
    }

    public static double multiplyByTenThousand(double value) {
        return value * 10000.0;
    }

    /** value rounded half-up to 2 decimals. */
    public static double roundAmount(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value with digits decimals followed by the suffix: 1.5, " USDT", 2 gives "1.50 USDT". */
    public static String formatWithSuffix(double value, String suffix, int digits) {
        // Callers write a percent sign as "%%", as in a format pattern.
        return NumberFormatter.format(value, digits) + suffix.replace("%%", "%");
    }

    /** Grouped with two decimals: 1234567.8 gives "1,234,567.80". */
    public static String formatThousands(double value) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The value in yuan at AppConstants.exchangeRate, after "≈¥" (or "¥" when not approximate). */
    public static String formatCnyEquivalent(double value, int digits, boolean approximate) {
        return (approximate ? "≈¥" : "¥") + NumberFormatter.format(value * AppConstants.exchangeRate, digits);
    }

    public static String formatCnyFromRate(double value, int digits) {
        return formatCnyEquivalent(value, digits, true);
    }

    /** Now, in seconds. */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The saved email with the middle of its name hidden: "alice@x.com" gives "a***e@x.com". */
    public static String getMaskedEmailHint(Context context) {
        String email = UserSession.getSavedEmail();
        int at = email.indexOf('@');
        if (at <= 1) {
            return email;
        }
        return email.charAt(0) + "***" + email.charAt(at - 1) + email.substring(at);
    }

    /** Direction 0 is buy (long), any other sell (short). */
    public static String getBuySellLabel(Context context, Integer direction) {
        return context.getString(direction != null && direction == 0 ? R.string.buy_up : R.string.sell_down);
    }

    public static String getDirectionText(Context context, Integer direction) {
        return getBuySellLabel(context, direction);
    }

    /**
     * The fixed tag of an order: 开多/开空 (open long/short) when it opens, 平空/平多 (close
     * short/long) when onlyClose is 1, by whether its type buys; "" otherwise.
     */
    public static String getDirectionText(Context context, Long orderType, int onlyClose) {
        if (orderType == null) {
            return "";
        }
        boolean buys = orderType % 2 == 0;
        if (onlyClose == 0) {
            return buys ? "开多" : "开空";
        }
        if (onlyClose == 1) {
            return buys ? "平空" : "平多";
        }
        return "";
    }

    /** The same choice as getDirectionText, as the user's language shows it. */
    public static String getOrderTypeText(Context context, Long orderType, int onlyClose) {
        if (orderType == null) {
            return "";
        }
        boolean buys = orderType % 2 == 0;
        if (onlyClose == 0) {
            return context.getString(buys ? R.string.buy_up : R.string.sell_down);
        }
        if (onlyClose == 1) {
            return context.getString(buys ? R.string.sell_down_close : R.string.buy_up_close);
        }
        return "";
    }

    /** The name of a pending order's type (limit 2-5), "" for any other type. */
    public static String getOrderTypeName(Context context, Long orderType) {
        if (orderType != null && orderType >= 2 && orderType <= 5) {
            return context.getString(R.string.limit);
        }
        return "";
    }

    public static String getOrderTypeLabel(Context context, Long orderType) {
        return getOrderTypeName(context, orderType);
    }

    public static String describeOrderType(Context context, Long orderType) {
        return getOrderTypeName(context, orderType);
    }

    /** The name of a stop-loss (9) or take-profit (10) order, "" for any other type. */
    public static String getPositionTypeLabel(Context context, Long orderType) {
        if (orderType != null && orderType == 9) {
            return context.getString(R.string.stop_loss);
        }
        if (orderType != null && orderType == 10) {
            return context.getString(R.string.take_profit);
        }
        return "";
    }

    /** Margin mode 0 is cross, any other isolated. */
    public static String getMarginModeLabel(Context context, int marginMode) {
        return context.getString(marginMode == 0 ? R.string.trade_margin_cross : R.string.trade_margin_isolated);
    }
}
