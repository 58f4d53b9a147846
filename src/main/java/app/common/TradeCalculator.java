/*
 * Provides trade math and display helpers: fees, profit, commission, margin, target and
 * liquidation prices, parsing of localized number input, and colored signed text. For symbols
 * other than BTCUSDT, amounts are divided by the BTCUSDT close price from the market map,
 * truncated to symbolBTC.Digits. Without the flag, a missing or zero price makes those results 0.
 * The static UserSession.isNotifyEnabled flag is read on each call; it replaces that divisor with
 * 1 and switches formatPrice from 8 to 2 decimals.
 */
package app.common;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovik.android.data.model.GroupConfigModel;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Symbol;
import com.lingxi.common.util.utilCode.AppContextProvider;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.api.UserSession;
import app.common.StringUtils;
public class TradeCalculator {

    public static double calcFee(Map<String, KMarketBean> map, double volume, double price, int count, Symbol symbol, Symbol symbolBTC) {
        // A count of zero or less gives 0. Otherwise the fee is 0.001 of the amount times count;
        // for example volume 2, price 50, BTCUSDT 25000 and count 3 give 2*50/25000*0.001*3 =
        // 0.000012.
        if (count <= 0) return 0;
        double fee = 0;
        if (UserSession.isNotifyEnabled) {
            fee = volume * price * 0.001;
        } else {
            if ("BTCUSDT".equals(symbol.Symbol)) {
                fee = volume * 0.001;
            } else {
                double rate = MarketUtils.getClosePriceOrZero(map, "BTCUSDT");
                rate = Math.floor(rate * Math.pow(10, symbolBTC.Digits)) / Math.pow(10, symbolBTC.Digits);
                if (rate == 0) return 0;
                fee = volume * price / rate * 0.001;
            }
        }
        return fee * count;
    }

    public static double calcProfit(Map<String, KMarketBean> map, Symbol grossSymbol, Symbol symbolBTC, double grossPrice, double curPrice, double openTaxRatio, int count, double margin) {
        if (map == null || map.size() == 0) return 0;
        if (grossSymbol == null) return 0;
        double precision = Math.pow(10, grossSymbol.Digits);
        // Both prices are truncated with floor to the symbol's Digits, so 123.456 with 2 digits
        // becomes 123.45.
        curPrice = Math.floor(curPrice * precision) / precision;
        grossPrice = Math.floor(grossPrice * precision) / precision;

        // 非BTCUSDT品种按BTCUSDT价格换算
        double rate = 1;
        if ("BTCUSDT".equals(grossSymbol.Symbol)) {
            // For BTCUSDT the divisor is the truncated entry price itself; the flag then overrides
            // either divisor with 1.
            rate = grossPrice;
        } else {
            rate = MarketUtils.getClosePriceOrZero(map, "BTCUSDT");
            rate = Math.floor(rate * Math.pow(10, symbolBTC.Digits)) / Math.pow(10, symbolBTC.Digits);
        }

        rate = UserSession.isNotifyEnabled ? 1 : rate;
        if (rate == 0) return 0;
        double profit = TradeTextUtils.divideByTenThousand(openTaxRatio) * DecimalMath.subtract2(grossPrice, curPrice) * count / rate * TradeTextUtils.unitScale;
        return profit;
    }

    public static double calcTargetPrice(double margin, double profit, double volume, double fee, int count, Symbol grossSymbol, Symbol symbolBTC, int opPosition) {
        // Margin times volume minus fee, divided by count, volume and opPosition, gives a ratio r.
        // For example margin 0.1, volume 2, fee 0, count 1 and opPosition 2 give r = 0.05, so the
        // first branch returns 1.05*profit.
        double all = margin * volume - fee;
        double percent = 1;
        if (UserSession.isNotifyEnabled || !"BTCUSDT".equals(grossSymbol.Symbol)) {
            percent = all / count / volume / opPosition;
            return percent * profit + profit;
        } else {
            // BTCUSDT without the flag returns profit/(1-r), so r = 0.05 gives about
            // 1.0526*profit; r of exactly 1 gives an infinite double, not an exception.
            double profitPercent = profit / (1 - all / count / opPosition / volume);
            return profitPercent;
        }
    }

    public static double calcOpenCommission(Map<String, KMarketBean> map, Double volume, double grossPrice, double curPrice, Symbol grossSymbol, Symbol symbolBTC, List<GroupConfigModel> configList) {
        double openCommiss = 0;
        // The loop does not stop at a match, so the last config for the symbol wins; with no match
        // the commission stays 0.
        for (GroupConfigModel model : configList) {
            if (grossSymbol.Symbol.equals(model.symbol)) {
                openCommiss = model.open_commission;
            }
        }
        if ("BTCUSDT".equals(grossSymbol.Symbol)) {
            return volume * openCommiss * 2;
        }
        double BTCRate = MarketUtils.getClosePriceOrZero(map, "BTCUSDT");
        BTCRate = Math.floor(BTCRate * Math.pow(10, symbolBTC.Digits)) / Math.pow(10, symbolBTC.Digits);
        // The zero check runs before the flag override, so a missing BTCUSDT price returns 0 even
        // when the flag is set.
        if (BTCRate == 0) return 0;
        BTCRate = UserSession.isNotifyEnabled ? 1 : BTCRate;
        return volume * (grossPrice + curPrice) / BTCRate * openCommiss;
    }

    public static double calcMargin(Map<String, KMarketBean> map, Double volume, double rate, Symbol grossSymbol, Symbol symbolBTC, Integer grossLeverage) {
        double BTCRate = rate;
        if (!"BTCUSDT".equals(grossSymbol.Symbol)) {
            BTCRate = MarketUtils.getClosePriceOrZero(map, "BTCUSDT");
            BTCRate = Math.floor(BTCRate * Math.pow(10, symbolBTC.Digits)) / Math.pow(10, symbolBTC.Digits);
        }
        if (BTCRate == 0) return 0;
        BTCRate = UserSession.isNotifyEnabled ? 1 : BTCRate;
        // Leverage falls back from a null argument to the symbol's leverage, and to 100 when that
        // is 0. Volume 1000, leverage 100, rate 2 and BTCUSDT 20000 give 1000/100*2/20000 = 0.001;
        // for BTCUSDT without the flag, rate cancels out to volume/leverage.
        grossLeverage = grossLeverage != null ? grossLeverage : grossSymbol.leverage != 0 ? grossSymbol.leverage : 100;
        return volume / grossLeverage * rate / BTCRate;
    }

    public static String normalizeInput(String s) {
        // A leading point gives "" before any conversion, so ".5" counts as empty. The rest maps
        // the comma and the Arabic decimal separator to a point and Arabic-Indic digits to ASCII,
        // and drops percent signs, so "١٫٥%" becomes "1.5".
        if (s.startsWith(".")) return "";
        if (StringUtils.isEmpty(s)) {
            return "";
        }
        s = s.replace(",", ".");
        s = s.replace("٫", ".");
        s = s.replace("٠", "0");
        s = s.replace("١", "1");
        s = s.replace("٢", "2");
        s = s.replace("٣", "3");
        s = s.replace("٤", "4");
        s = s.replace("٥", "5");
        s = s.replace("٦", "6");
        s = s.replace("٧", "7");
        s = s.replace("٨", "8");
        s = s.replace("٩", "9");
        s = s.replace("%", "");
        return s;
    }

    public static BigDecimal toScaledDecimal8(double value) {
        // new BigDecimal(double) takes the exact binary value and ROUND_DOWN cuts toward zero, so
        // -1.239 at scale 2 becomes -1.23.
        return new BigDecimal(value).setScale(8, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal toScaledDecimal2(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static double getDoubleInput(EditText editText) {
        String s = normalizeInput(editText.getText().toString());
        // Empty input reads as 0. Text that still is not a number, such as "1.2.3", makes the
        // parse throw NumberFormatException, and getIntInput also throws on "1.5".
        if (StringUtils.isEmpty(s)) {
            return 0.0;
        }
        return Double.parseDouble(s);
    }

    public static int getIntInput(EditText editText) {
        String s = normalizeInput(editText.getText().toString());
        if (StringUtils.isEmpty(s)) {
            return 0;
        }
        return Integer.parseInt(s);
    }

    public static double calcLiquidationPrice(Map map, Symbol grossSymbol, double margin, double grossPrice, int grossLevel) {
        // The entry price, rounded to Digits, is divided by 1 - margin*level/100; price 100,
        // margin 0.5 and level 100 give 200.
        double v = NumberFormatter.toDecimal(grossPrice, grossSymbol.Digits).doubleValue() / (1 - margin * grossLevel / 100);
        return NumberFormatter.toDecimal(v, grossSymbol.Digits).doubleValue();
    }

    public static int directionOf(int direction) {
        return direction == 0 ? 1 : -1;
    }

    // 按万分位去掉末尾的0后剩余的小数位数
    public static int getPrecision(int n) {
        int pp = 0;
        // Only n % 10000 counts, and its trailing zeros are taken from 4. For example 12500 leaves
        // 2500 with two zeros and gives 2, 5 gives 4, and a multiple of 10000 gives 0.
        if (n % 10000 != 0) {
            String text = String.valueOf(n % 10000);
            if (!StringUtils.isEmpty(text)) {
                for (int i = text.length(); i > 0; i--) {
                    if ('0' == text.charAt(i - 1)) {
                        pp++;
                    } else {
                        break;
                    }
                }
            }
        } else {
            pp = 4;
        }
        return 4 - pp;
    }

    public static void setComparedText(TextView textView, double precent, double result, int su) {
        String format = buildDecimalPattern(su);
        format = String.format(format, result);
        textView.setText(format);

        // When the values are equal, the view keeps whatever text color it already has.
        if (result > precent) {
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
        } else if (result < precent) {
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), false));
        }
    }

    public static void setSignedText(TextView textView, double number, String s, int su) {

        // Zero counts as positive and gets a "+" sign; s is added to the format pattern itself, so
        // a percent sign in it must be written as %%.
        if (number >= 0) {
            String format = "+" + buildDecimalPattern(su) + s;
            textView.setText(String.format(format, number));
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
        } else {
            String format = buildDecimalPattern(su) + s;
            textView.setText(String.format(format, number));
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), false));
        }
    }

    public static void setColoredText(TextView textView, String s, double number) {
        if (number >= 0) {
            textView.setText(s);
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), true));
        } else {
            textView.setText(s);
            textView.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), false));
        }
    }

    public static void flashBackground(Context context, View view, String s) {
        animateBackground(context, view, s, 600);
        TextUtils.isEmpty(s);
    }

    public static void animateBackground(Context context, View view, String stringColor, int n) {
        // An empty color does nothing; otherwise Color.parseColor throws IllegalArgumentException
        // for a color string it does not know.
        if (TextUtils.isEmpty(stringColor)) {
            return;
        }
        view.clearAnimation();

        // ArgbEvaluator blends each color channel instead of the raw int, and the background is
        // left white when the animation ends.
        ValueAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", Color.parseColor(stringColor),
                Color.WHITE);
        animator.setDuration(n);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public static String formatPrice(double r) {
        int plu = 2;
        if (!UserSession.isNotifyEnabled) {
            plu = 8;
        }
        return NumberFormatter.format(r, plu);
    }

    public static String formatAmount(double r) {
        return NumberFormatter.format(r, 2);
    }

    public static String buildDecimalPattern(int n) {
        return "%." + n + "f";
    }
}
