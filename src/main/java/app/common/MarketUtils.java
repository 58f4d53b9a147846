package app.common;

import android.content.Context;

import com.valvovik.android.R;
import com.valvovik.android.data.model.KMarketBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;

/**
 * Quote helpers: prices out of the ticker map, the coin icon of a pair, change and volume text,
 * and k-line intervals in milliseconds.
 */
public class MarketUtils {

    /** The pair's last close price, or 0 when the map has no ticker for it. */
    public static double getClosePriceOrZero(Map<String, KMarketBean> markets, String symbol) {
        return getClosePriceOrDefault(markets, symbol, null, 0);
    }

    /** The pair's last close price (rounded to digits when given), or fallback without a ticker. */
    public static double getClosePriceOrDefault(Map<String, KMarketBean> markets, String symbol, Integer digits, double fallback) {
        KMarketBean market = markets == null ? null : markets.get(symbol);
        if (market == null) {
            return fallback;
        }
        return getClosePrice(market, digits);
    }

    /** The ticker's close price, rounded half-up to digits when digits is given. */
    public static double getClosePrice(KMarketBean market, Integer digits) {
        if (digits == null) {
            return market.closePrice;
        }
        return BigDecimal.valueOf(market.closePrice).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getPrice(KMarketBean market, Integer digits) {
        return getClosePrice(market, digits);
    }

    public static double getLatestPrice(KMarketBean market, Integer digits) {
        return market == null ? 0 : getClosePrice(market, digits);
    }

    public static double getLastPrice(KMarketBean market, Integer digits) {
        return getClosePrice(market, digits);
    }

    /** The icon of a coin ("BTC") or of a pair's coin ("BTCUSDT"); USDT's for coins without one. */
    public static int getSvgIconForSymbol(String symbol) {
        String coin = symbol == null ? "" : symbol.toUpperCase(Locale.US);
        if (coin.endsWith("USDT") && coin.length() > 4) {
            coin = coin.substring(0, coin.length() - 4);
        }
        switch (coin) {
            case "BTC":
                return R.drawable.ic_btc;
            case "ETH":
                return R.drawable.ic_eth;
            case "EOS":
                return R.drawable.ic_eos;
            case "LTC":
                return R.drawable.ic_ltc;
            case "XRP":
                return R.drawable.ic_xrp;
            default:
                return R.drawable.ic_usdt;
        }
    }

    public static int getMipmapIdForSymbol(Context context, String symbol) {
        return getSvgIconForSymbol(symbol);
    }

    public static int getSymbolIcon(Context context, String symbol) {
        return getSvgIconForSymbol(symbol);
    }

    public static int getSymbolIconRes(Context context, String symbol) {
        return getSvgIconForSymbol(symbol);
    }

    public static int getIconRes(Context context, String symbol) {
        return getSvgIconForSymbol(symbol);
    }

    /** A change of zero or more counts as a rise. */
    public static boolean isPositiveChange(float deltaPercent) {
        return deltaPercent >= 0;
    }

    /** The change fraction as a signed percent: 0.0123 gives "+1.23%", 0 gives "+0.00%". */
    public static String formatChangePercent(float deltaPercent) {
        return (isPositiveChange(deltaPercent) ? "+" : "") + String.format(Locale.US, "%.2f%%", deltaPercent * 100);
    }

    /** A volume shortened with K, M or B and two decimals: 1234567 gives "1.23M". */
    public static String formatVolume(Context context, double volume) {
        double abs = Math.abs(volume);
        if (abs >= 1e9) {
            return String.format(Locale.US, "%.2fB", volume / 1e9);
        }
        if (abs >= 1e6) {
            return String.format(Locale.US, "%.2fM", volume / 1e6);
        }
        if (abs >= 1e3) {
            return String.format(Locale.US, "%.2fK", volume / 1e3);
        }
        return String.format(Locale.US, "%.2f", volume);
    }

    /** The length of one candle of the interval ("1m" ... "3M") in milliseconds; 0 if unknown. */
    public static long intervalToMillis(String interval) {
        if (interval == null) {
            return 0L;
        }
        switch (interval) {
            case "1m": return 60000L;
            case "3m": return 180000L;
            case "5m": return 300000L;
            case "15m": return 900000L;
            case "30m": return 1800000L;
            case "1h": return 3600000L;
            case "2h": return 7200000L;
            case "4h": return 14400000L;
            case "6h": return 21600000L;
            case "12h": return 43200000L;
            case "1d": return 86400000L;
            case "2d": return 172800000L;
            case "3d": return 259200000L;
            case "1w": return 604800000L;
            case "1M": return 2592000000L;
            case "3M": return 7776000000L;
            default: return 0L;
        }
    }
}
