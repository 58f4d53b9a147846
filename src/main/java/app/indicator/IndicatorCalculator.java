/*
 * Computes chart indicators for a list of candlestick entities and writes each result back into
 * fields on the same entities, index for index. Each calculate method reads the prices (and for
 * volume, the volume) from the list, pulls its periods from the shared parameter holder on every
 * call, and fills only its own fields. Moving averages and standard deviation come from
 * IndicatorMath. The recursive EMAs, rolling windows and smoothing are done inline or in the
 * static array helpers at the bottom. calculateAll and calculateSelected are batch entry points.
 * Because no calculator reads another's output, the order of calls does not change results.
 */
package app.indicator;

import com.valvovik.android.data.model.KLineEntity;
import com.valvovik.android.data.model.SignalParamValues;

import java.util.List;

import app.trading.SignalParamHolder;

import util.ListUtils;

public class IndicatorCalculator {

    // ─────────────────────────────────────────────
    // 公开入口
    // ─────────────────────────────────────────────

    public static void calculateAll(List<KLineEntity> data) {
        // Runs the same sixteen calculators that calculateSelected runs for a non-negative
        // subIndex; volume MA is not among them and has to be called separately.
        calculateMa(data);
        calculateEma(data);
        calculateMacd(data);
        calculateKdj(data);
        calculateBoll(data);
        calculateRsi(data);
        calculateWr(data);
        calculateCci(data);
        calculateArbr(data);
        calculateAtr(data);
        calculateBias(data);
        calculateEne(data);
        calculateLwr(data);
        calculateBbi(data);
        calculateMike(data);
        calculatePbx(data);
    }

    // ─────────────────────────────────────────────
    // 指标计算
    // ─────────────────────────────────────────────

    /**
     * MA：通过 {@link IndicatorMath#movingAverage(float[], int)} 计算各周期均线。
     */
    public static void calculateMa(List<KLineEntity> data) {
        // Parameters are fetched anew on each call, so changing them in the holder takes effect on
        // the next recalculation without any other reset.
        SignalParamValues.MA p = SignalParamHolder.getInstance().getParams().ma;
        int n1 = p.value1, n2 = p.value2, n3 = p.value3, n4 = p.value4;
        int size = data.size();
        float[] closes = new float[size];
        // Closes are copied into a primitive array because the IndicatorMath helpers take float[]
        // rather than the entity list.
        for (int i = 0; i < size; i++) closes[i] = data.get(i).getClosePrice();
        IndicatorMath.MovingAverage ma1 = IndicatorMath.movingAverage(closes, n1);
        IndicatorMath.MovingAverage ma2 = IndicatorMath.movingAverage(closes, n2);
        IndicatorMath.MovingAverage ma3 = IndicatorMath.movingAverage(closes, n3);
        IndicatorMath.MovingAverage ma4 = IndicatorMath.movingAverage(closes, n4);
        // Writes the four MA lines to bar i using the result computed for the same index, so
        // output stays aligned with input order.
        for (int i = 0; i < size; i++) {
            KLineEntity e = data.get(i);
            e.MA1Price = ma1.valueAt(i);
            e.MA2Price = ma2.valueAt(i);
            e.MA3Price = ma3.valueAt(i);
            e.MA4Price = ma4.valueAt(i);
        }
    }

    /** EMA：通过 {@link IndicatorMath#exponentialAverage(float[], int)} 计算 4 条指数均线。 */
    public static void calculateEma(List<KLineEntity> data) {
        SignalParamValues.EMA p = SignalParamHolder.getInstance().getParams().ema;
        int n1 = p.value1, n2 = p.value2, n3 = p.value3, n4 = p.value4;
        int size = data.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) closes[i] = data.get(i).getClosePrice();
        IndicatorMath.ExponentialAverage ema1 = IndicatorMath.exponentialAverage(closes, n1);
        IndicatorMath.ExponentialAverage ema2 = IndicatorMath.exponentialAverage(closes, n2);
        IndicatorMath.ExponentialAverage ema3 = IndicatorMath.exponentialAverage(closes, n3);
        IndicatorMath.ExponentialAverage ema4 = IndicatorMath.exponentialAverage(closes, n4);
        for (int i = 0; i < size; i++) {
            KLineEntity e = data.get(i);
            e.EMA1 = ema1.valueAt(i);
            e.EMA2 = ema2.valueAt(i);
            e.EMA3 = ema3.valueAt(i);
            e.EMA4 = ema4.valueAt(i);
        }
    }

    /**
     * MACD 需要两条 EMA：DIF = EMA(value1) - EMA(value2)，DEA = EMA(DIF, value3)，
     * MACD = (DIF - DEA) * 2。
     */
    public static void calculateMacd(List<KLineEntity> data) {
        SignalParamValues.MACD p = SignalParamHolder.getInstance().getParams().macd;
        // value1 is the fast period and value2 the slow one; swapping them would flip the sign of
        // DIF, DEA and the histogram.
        int sl = p.value2, fa = p.value1, sig = p.value3;

        // 需要两条 EMA，使用递归公式
        float[] emaSlow = emaOfClose(data, sl);
        // Both EMAs seed with the first close, so DIF is exactly 0 on bar 0.
        float[] emaFast = emaOfClose(data, fa);
        // DIF = fast EMA (value1) - slow EMA (value2), matching the method comment.
        float[] difArr  = subtractArrays(emaFast, emaSlow);
        // DEA smooths the DIF series itself, so it depends on every earlier DIF and not only on
        // the latest one.
        float[] deaArr  = emaOfArray(difArr, sig);

        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            e.dif  = difArr[i];
            e.dea  = deaArr[i];
            // The histogram is doubled; for DIF 0.5 and DEA 0.2 it is (0.5 - 0.2) * 2 = 0.6.
            e.macd = (e.dif - e.dea) * 2;
        }
    }

    /** BOLL：通过 {@link IndicatorMath#movingAverage(float[], int)} 与 {@link IndicatorMath#standardDeviation(float[], int)} 计算。 */
    public static void calculateBoll(List<KLineEntity> data) {
        SignalParamValues.BOLL p = SignalParamHolder.getInstance().getParams().boll;
        // value2 is the band width in standard deviations; for mean 10, deviation 0.5 and l = 2
        // the bands are 11 and 9.
        int n = p.value1, l = p.value2;
        int size = data.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) closes[i] = data.get(i).getClosePrice();
        IndicatorMath.MovingAverage sma = IndicatorMath.movingAverage(closes, n);
        IndicatorMath.StdDev std = IndicatorMath.standardDeviation(closes, n);
        for (int i = 0; i < size; i++) {
            KLineEntity e = data.get(i);
            float m = sma.valueAt(i), s = std.valueAt(i);
            e.mb = m;
            e.up = m + l * s;
            e.dn = m - l * s;
        }
    }

    /** KDJ：用滚动 min/max 与两条递归平均计算 K/D/J。 */
    public static void calculateKdj(List<KLineEntity> data) {
        SignalParamValues.KDJ p = SignalParamHolder.getInstance().getParams().kdj;
        int hPeriod = p.value1, m1 = p.value2, m2 = p.value3;
        // K and D carry over between iterations, so each bar's values depend on the whole series
        // before it.
        float prevK = 0, prevD = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float close = e.getClosePrice();
            float highestHigh = Float.MIN_VALUE;
            float lowestLow   = Float.MAX_VALUE;
            // The window holds hPeriod bars ending at i and is clipped at 0, so early bars use all
            // bars so far; with hPeriod 9 at i = 3 it covers 0..3.
            int start = i - hPeriod + 1;
            if (start < 0) start = 0;
            for (int j = start; j <= i; j++) {
                highestHigh = Math.max(highestHigh, data.get(j).getHighPrice());
                lowestLow   = Math.min(lowestLow,   data.get(j).getLowPrice());
            }
            // For close 12, low 10 and high 15, RSV = 100 * 2 / 5 = 40.
            float rsv = 100f * (close - lowestLow) / (highestHigh - lowestLow);
            // A flat window with close equal to the low gives 0/0; that NaN becomes 0.
            if (Float.isNaN(rsv)) rsv = 0f;
            float k, d;
            // The first bar has no previous K or D, so both start at its RSV.
            if (i == 0) { k = rsv; d = k; }
            else {
                // For m1 = 3, RSV 80 and previous K 50, K = (80 + 2 * 50) / 3 = 60; D smooths K
                // the same way with m2.
                k = (rsv + (m1 - 1) * prevK) / m1;
                d = (k   + (m2 - 1) * prevD) / m2;
            }
            prevK = k;
            prevD = d;
            e.k = k;
            e.d = d;
            // J = 3K - 2D can fall outside 0..100, since it reacts faster than K.
            e.j = 3 * e.k - 2 * e.d;
        }
    }

    /** RSI：三个周期的平滑涨幅 / 平滑振幅 * 100。 */
    public static void calculateRsi(List<KLineEntity> data) {
        SignalParamValues.RSI p = SignalParamHolder.getInstance().getParams().rsi;
        int r1 = p.value1, r2 = p.value2, r3 = p.value3;
        // The six accumulators live outside the loop and hold smoothed gains and smoothed absolute
        // changes for the three periods.
        float up1 = 0, d1 = 0, up2 = 0, d2 = 0, up3 = 0, d3 = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float close = e.getClosePrice();
            float r1v, r2v, r3v;
            // Bar 0 has no previous close, so all three RSI values are 0 and the accumulators stay
            // at 0.
            if (i == 0) { r1v = r2v = r3v = 0; }
            else {
                float chg = close - data.get(i - 1).getClosePrice();
                // The denominator uses the absolute change, up or down, so RSI is smoothed gain
                // over smoothed total movement.
                float up = Math.max(0, chg), dn = Math.abs(chg);
                // Each accumulator follows avg = (avg * (r - 1) + x) / r; for r = 6, prior 0 and
                // gain 2 it becomes 2 / 6 ≈ 0.33.
                up1 = (up1 * (r1 - 1) + up) / r1; d1 = (d1 * (r1 - 1) + dn) / r1;
                up2 = (up2 * (r2 - 1) + up) / r2; d2 = (d2 * (r2 - 1) + dn) / r2;
                up3 = (up3 * (r3 - 1) + up) / r3; d3 = (d3 * (r3 - 1) + dn) / r3;
                // Unchanged closes from the start leave both sums at 0; the resulting 0/0 NaN is
                // replaced by 0 below.
                r1v = up1 / d1 * 100; r2v = up2 / d2 * 100; r3v = up3 / d3 * 100;
                if (Float.isNaN(r1v)) r1v = 0; if (Float.isNaN(r2v)) r2v = 0; if (Float.isNaN(r3v)) r3v = 0;
            }
            e.rsi1 = r1v; e.rsi2 = r2v; e.rsi3 = r3v;
        }
    }

    /** 量 MA5 / MA10 — 使用简单均值（SMA），成交量无需配置周期。 */
    public static void calculateVolumeMa(List<KLineEntity> data) {
        // Two running sums hold the volume of the last 5 and last 10 bars.
        float ma5 = 0, ma10 = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            ma5  += e.getVolume();
            ma10 += e.getVolume();
            // Once five bars exist, the bar leaving the window is subtracted; before that the sum
            // is divided by i + 1, so bar 2 gets the mean of three volumes.
            if (i >= 5)  { ma5  -= data.get(i - 5 ).getVolume(); e.MA5Volume  = ma5  / 5; }
            else           e.MA5Volume  = ma5  / (i + 1);
            if (i >= 10) { ma10 -= data.get(i - 10).getVolume(); e.MA10Volume = ma10 / 10; }
            else           e.MA10Volume = ma10 / (i + 1);
        }
    }

    /** WR：%R = 100 * (HH - C) / (HH - LL)，周期来自配置。 */
    public static void calculateWr(List<KLineEntity> data) {
        // Only value1 of the WR parameters is used, as the look-back length.
        int n = SignalParamHolder.getInstance().getParams().wr.value1;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float close = e.getClosePrice();
            float highestHigh = Float.MIN_VALUE;
            float lowestLow   = Float.MAX_VALUE;
            // The window covers n bars ending at i; for n = 14 at i = 20 it spans indices 7
            // through 20.
            int start = i - (n - 1);
            if (start < 0) start = 0;
            for (int j = start; j <= i; j++) {
                highestHigh = Math.max(highestHigh, data.get(j).getHighPrice());
                lowestLow   = Math.min(lowestLow,   data.get(j).getLowPrice());
            }
            // For high 15, low 10 and close 12, %R = 100 * 3 / 5 = 60, so a higher close gives a
            // lower value.
            float w = 100 * (highestHigh - close) / (highestHigh - lowestLow);
            if (Float.isNaN(w)) w = 0;
            e.wr = w;
        }
    }

    /**
     * CCI：(TP - SMA(TP, n)) / MeanDev(TP, n) / 0.015。
     * 通过 {@link IndicatorMath#movingAverage(float[], int)} 实现。
     */
    public static void calculateCci(List<KLineEntity> data) {
        int n = SignalParamHolder.getInstance().getParams().cci.value1;
        // Returns early on null or empty input before any array is built.
        if (ListUtils.isEmpty(data)) return;
        int size = data.size();
        float[] tp = new float[size];
        for (int i = 0; i < size; i++) {
            KLineEntity e = data.get(i);
            tp[i] = (e.getHighPrice() + e.getLowPrice() + e.getClosePrice()) / 3f;
        }
        IndicatorMath.MovingAverage ma = IndicatorMath.movingAverage(tp, n);
        for (int i = 0; i < size; i++) {
            KLineEntity e  = data.get(i);
            float tpVal = tp[i];
            float avg   = ma.valueAt(i);
            float sum   = 0;
            int   cnt   = 0;
            // The window is clipped at the start, so cnt is min(n, i + 1); every deviation is
            // taken from the current bar's average, not from each earlier bar's own average.
            for (int j = 0; j < n && (i - j) > -1; j++) { sum += Math.abs(tp[i - j] - avg); cnt++; }
            // With n = 3 at i = 1, cnt is 2 and the mean deviation averages two absolute gaps.
            float meanDev = sum / cnt;
            // When all typical prices in the window are equal, numerator and mean deviation are
            // both 0; the resulting NaN is reset to 0.
            float cci = (tpVal - avg) / meanDev / 0.015f;
            if (Float.isNaN(cci)) cci = 0;
            e.cci = cci;
        }
    }

    /** ENE：基于 20 周期高低点的两组 RSV，再做递推平滑。 */
    public static void calculateEne(List<KLineEntity> data) {
        // Null or empty input leaves the entities untouched.
        if (ListUtils.isEmpty(data)) return;

        // up holds an inverted, shifted %R and dn holds a stochastic RSV, one entry per bar.
        float[] up = new float[data.size()], dn = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            // The window loop below starts at max(0, i - 20), so it covers indices i - 20 through
            // i, up to 21 bars.
            float close = data.get(i).getClosePrice();
            // 定义窗口大小（20日）
            float window = 20;
            // 计算窗口的起始索引
            int start = (int) Math.max(0, i - window);
            // 定义最高价和最低价
            float hhdc = Float.MIN_VALUE, llv = Float.MAX_VALUE;
            // 遍历窗口
            for (int j = start; j <= i; j++) {
                // 当前K线
                KLineEntity kLineEntity = data.get(j);
                // 最高价
                hhdc = Math.max(hhdc, kLineEntity.getHighPrice());
                // 最低价
                llv = Math.min(llv, kLineEntity.getLowPrice());
            }
            // RSV值
            float rsv = (hhdc - close) / (hhdc - llv) * 100 - 10;
            // For high 15, low 10 and close 12, rsv = 60 - 10 = 50 and rsv2 = 40.
            float rsv2 = (close - llv) / (hhdc - llv) * 100;
            // A window with equal high and low and close at that level yields 0/0, and both values
            // become 0.
            if (Float.isNaN(rsv)) rsv = 0;
            if (Float.isNaN(rsv2)) rsv2 = 0;
            // 上轨
            up[i] = rsv;
            // 下轨
            dn[i] = rsv2;
        }

        // First pass of smoothing on dn with weights 8 and 5 over 13, seeded with the first value.
        float[] dn1 = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            float dn2 = dn[i];
            if (i == 0) {
                dn1[i] = dn2;
            } else {
                // For input 50 and previous 37, the smoothed value is (400 + 185) / 13 = 45.
                dn1[i] = (8 * dn2 + 5 * dn1[i - 1]) / 13;
            }
        }

        float[] dn2 = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            float dn3 = dn1[i];
            if (i == 0) {
                dn2[i] = dn3;
            } else {
                // A second identical pass over dn1, so ene1 is dn smoothed twice.
                dn2[i] = (8 * dn3 + 5 * dn2[i - 1]) / 13;
            }
        }

        float[] up2 = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            float up3 = up[i];
            if (i == 0) {
                up2[i] = up3;
            } else {
                // up is smoothed once with a slower weight, 8 new to 13 previous over 21.
                up2[i] = (8 * up3 + 13 * up2[i - 1]) / 21;
            }
        }

        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);

            // sell and buy are fixed at 90 and 0 on every bar, regardless of price.
            e.sell = 90;
            e.buy = 0;

            float e1 = dn2[i];
            // Only NaN is replaced; the smoothed values are not otherwise checked.
            if (Float.isNaN(e1)) {
                e1 = 0;
            }
            float e2 = up2[i];
            if (Float.isNaN(e2)) {
                e2 = 0;
            }

            e.ene1 = e1;
            e.ene2 = e2;

        }
    }

    /** AR / BR 人气意愿指标：AR = SUM(H-O) / SUM(O-L)，BR = SUM(H-PC) / SUM(PC-L)。 */
    public static void calculateArbr(List<KLineEntity> data) {
        // n is the window length for all four running sums.
        int n = SignalParamHolder.getInstance().getParams().arbr.value1;
        // Four running sums cover the last n bars: high minus open, open minus low, high minus
        // previous close and previous close minus low.
        float hoSum = 0, olSum = 0, hpcSum = 0, pcldSum = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            hoSum += e.getHighPrice() - e.getOpenPrice();
            olSum += e.getOpenPrice() - e.getLowPrice();
            // Bar 0 has no previous close, so its open stands in for it.
            if (i > 0) {
                float lc = data.get(i - 1).getClosePrice();
                hpcSum += e.getHighPrice() - lc;
                pcldSum += lc - e.getLowPrice();
            } else {
                hpcSum += e.getHighPrice() - e.getOpenPrice();
                pcldSum += e.getOpenPrice() - e.getLowPrice();
            }
            // The bar leaving the window removes exactly what it added; at i == n that is bar 0,
            // which used its open as previous close.
            if (i >= n) {
                hoSum   -= data.get(i - n).getHighPrice() - data.get(i - n).getOpenPrice();
                olSum   -= data.get(i - n).getOpenPrice() - data.get(i - n).getLowPrice();
                // For n = 26, at i = 26 bar 0's open-based terms are removed, and from i = 27 the
                // terms built from bar i - n - 1's close are removed.
                hpcSum  -= (i == n) ? data.get(i - n).getHighPrice() - data.get(i - n).getOpenPrice()
                        : data.get(i - n).getHighPrice() - data.get(i - n - 1).getClosePrice();
                pcldSum -= (i == n) ? data.get(i - n).getOpenPrice() - data.get(i - n).getLowPrice()
                        : data.get(i - n - 1).getClosePrice() - data.get(i - n).getLowPrice();
            }
            // A zero denominator with a zero numerator yields NaN, which is replaced by 0 below.
            float ar = hoSum / olSum * 100;
            float br = hpcSum / pcldSum * 100;

            if (Float.isNaN(ar))
                ar = 0;
            if (Float.isNaN(br))
                br = 0;
            e.ar = ar;
            e.br = br;
        }
    }

    /** ATR：真实波幅 TR 的 N 日 SMA。周期来自配置。 */
    public static void calculateAtr(List<KLineEntity> data) {
        // n is the ATR averaging length taken from configuration.
        int n = SignalParamHolder.getInstance().getParams().atr.value1;
        float[] trs = new float[data.size()];
        KLineEntity prev = null;
        float sum = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float tr;
            // True range is the largest of high minus low and the two gaps between the previous
            // close and this bar's high and low.
            if (prev != null) {
                tr = Math.max(Math.max(e.getHighPrice() - e.getLowPrice(),
                        Math.abs(prev.getClosePrice() - e.getHighPrice())),
                        Math.abs(prev.getClosePrice() - e.getLowPrice()));
            } else {
                tr = e.getHighPrice() - e.getLowPrice();
            }
            trs[i] = tr;
            // trs keeps every TR so the value leaving the rolling sum can be subtracted n bars
            // later.
            sum += tr;
            if (i >= n) {
                sum -= trs[i - n];
                e.atr = sum / n;
            } else {
                // Before n bars exist the sum is divided by the count so far, so bar 1 averages
                // two ranges.
                e.atr = sum / (i + 1);
            }
            // The NaN check applies only to the stored tr field; atr is computed from the raw
            // value.
            float trVal = tr;
            if (Float.isNaN(trVal))
                trVal = 0;
            e.tr = trVal;
            prev = e;
        }
    }

    /** BIAS：(Close - MA(n)) / MA(n) * 100，三个周期由 p.value1/2/3 指定。 */
    public static void calculateBias(List<KLineEntity> data) {
        // The three periods come from value1..value3 and each gets its own moving average.
        SignalParamValues.BIAS p = SignalParamHolder.getInstance().getParams().bias;
        int n1 = p.value1, n2 = p.value2, n3 = p.value3;
        int size = data.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) closes[i] = data.get(i).getClosePrice();
        IndicatorMath.MovingAverage ma1 = IndicatorMath.movingAverage(closes, n1);
        IndicatorMath.MovingAverage ma2 = IndicatorMath.movingAverage(closes, n2);
        IndicatorMath.MovingAverage ma3 = IndicatorMath.movingAverage(closes, n3);
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e  = data.get(i);
            float m1 = ma1.valueAt(i), m2 = ma2.valueAt(i), m3 = ma3.valueAt(i), c = closes[i];
            // There is no NaN replacement here, so a zero average yields a non-finite bias.
            e.bias1 = (c - m1) / m1 * 100;
            e.bias2 = (c - m2) / m2 * 100;
            e.bias3 = (c - m3) / m3 * 100;
        }
    }

    /** LWR：对 %R 做两次递推平滑。 */
    public static void calculateLwr(List<KLineEntity> data) {
        SignalParamValues.LWR p = SignalParamHolder.getInstance().getParams().lwr;
        // period is the %R look-back and m1, m2 are the two smoothing lengths.
        int period = p.value1, m1 = p.value2, m2 = p.value3;
        if (ListUtils.isEmpty(data)) return;
        float[] lwrArr = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            float close = data.get(i).getClosePrice();
            // Same clipped window as WR: period bars ending at i.
            int start = i - (period - 1);
            if (start < 0) start = 0;
            float hhdc = Float.MIN_VALUE, llv = Float.MAX_VALUE;
            for (int j = start; j <= i; j++) {
                hhdc = Math.max(hhdc, data.get(j).getHighPrice());
                llv = Math.min(llv, data.get(j).getLowPrice());
            }
            float wr = 100 * (hhdc - close) / (hhdc - llv);
            if (Float.isNaN(wr))
                wr = 0;
            lwrArr[i] = wr;
        }
        float[] avg1Arr = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float a1 = lwrArr[i];
            if (i == 0) {
                avg1Arr[i] = a1;
            } else {
                // For m1 = 3, %R 60 and previous 30, the result is (60 + 2 * 30) / 3 = 40.
                avg1Arr[i] = (a1 * 1 + avg1Arr[i - 1] * (m1 - 1)) / m1;
            }
            float av1 = avg1Arr[i];
            if (Float.isNaN(av1))
                av1 = 0;
            e.lwr1 = av1;
        }
        float[] avg2Arr = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            float a1 = avg1Arr[i];
            if (i == 0) {
                avg2Arr[i] = a1;
            } else {
                // lwr2 smooths lwr1 again with m2, seeded with lwr1's first value.
                avg2Arr[i] = (a1 * 1 + avg2Arr[i - 1] * (m2 - 1)) / m2;
            }

            float av2 = avg2Arr[i];
            if (Float.isNaN(av2))
                av2 = 0;
            e.lwr2 = av2;
        }
    }

    /** BBI（多空均线）：4 条均线的平均。 */
    public static void calculateBbi(List<KLineEntity> data) {
        // Four periods, each feeding one moving average of closes.
        SignalParamValues.BBI p = SignalParamHolder.getInstance().getParams().bbi;
        int n1 = p.value1, n2 = p.value2, n3 = p.value3, n4 = p.value4;
        int size = data.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) closes[i] = data.get(i).getClosePrice();
        IndicatorMath.MovingAverage ma1 = IndicatorMath.movingAverage(closes, n1);
        IndicatorMath.MovingAverage ma2 = IndicatorMath.movingAverage(closes, n2);
        IndicatorMath.MovingAverage ma3 = IndicatorMath.movingAverage(closes, n3);
        IndicatorMath.MovingAverage ma4 = IndicatorMath.movingAverage(closes, n4);
        for (int i = 0; i < size; i++) {
            KLineEntity e  = data.get(i);
            float a1 = ma1.valueAt(i), a2 = ma2.valueAt(i), a3 = ma3.valueAt(i), a4 = ma4.valueAt(i);
            // For averages 10, 11, 12 and 13, BBI is 46 / 4 = 11.5.
            e.bbi = (a1 + a2 + a3 + a4) / 4f;
        }
    }

    /** MIKE 支撑压力：基于滚动窗口高低点推 R1/R2/R3 与 S1/S2/S3。 */
    public static void calculateMike(List<KLineEntity> data) {
        // Only value1 is used, as the window length.
        int n = SignalParamHolder.getInstance().getParams().mike.value1;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            KLineEntity e = data.get(i);
            // p is the typical price (high + low + close) / 3.
            float p = (e.getHighPrice() + e.getLowPrice() + e.getClosePrice()) / 3f;
            float highPrice = 0, lowPrice = Float.MAX_VALUE;
            // The window starts at i - n and includes i, so it holds up to n + 1 bars.
            int start = Math.max(i - n, 0);
            for (int j = start; j <= i; j++) {
                KLineEntity p2 = data.get(j);
                float hp = p2.getHighPrice(), lp = p2.getLowPrice();
                if (hp > highPrice)  highPrice  = hp;
                if (lp < lowPrice)   lowPrice   = lp;
            }
            // For one bar with high 12, low 8 and close 10: p = 10, WR 12, MR 14, SR 16, WS 8, MS
            // 6 and SS 4.
            e.mike_wr = p + (p - lowPrice);
            e.mike_mr = p + (highPrice - lowPrice);
            e.mike_sr = 2 * highPrice - lowPrice;
            e.mike_ws = p - (highPrice - p);
            e.mike_ms = p - (highPrice - lowPrice);
            e.mike_ss = 2 * lowPrice - highPrice;
        }
    }

    /** PBX：4 条线，每条 = (SMA 2n + EMA n + SMA 4n) / 3。 */
    public static void calculatePbx(List<KLineEntity> data) {
        int size = data.size();
        // The four base periods are fixed here and not read from the parameter holder.
        int[] periods = {4, 6, 9, 13};
        for (int paramIndex = 0; paramIndex < 4; paramIndex++) {
            int n = periods[paramIndex];
            int td2 = n * 2, td4 = n * 4;
            // The EMA weight is 2 / (n + 1); for n = 4 that is 0.4.
            float multiplier = 2f / (n + 1);
            float sum2 = 0, sum4 = 0, up = 0;
            for (int i = 0; i < size; i++) {
                KLineEntity e = data.get(i);
                sum2 += e.getClosePrice();
                sum4 += e.getClosePrice();
                // The assignment inside the condition shrinks the running sum permanently, so each
                // old close leaves it exactly once; with n = 4 the windows are 8 and 16 bars.
                float sma2 = (i >= td2) ? ((sum2 -= data.get(i - td2).getClosePrice()) / td2)
                                        : (sum2 / (i + 1));
                float sma4 = (i >= td4) ? ((sum4 -= data.get(i - td4).getClosePrice()) / td4)
                                        : (sum4 / (i + 1));
                // The EMA seeds with bar 0's close and up carries the previous value to the next
                // bar.
                float ema  = (i == 0) ? e.getClosePrice()
                                      : (e.getClosePrice() * multiplier + up * (1 - multiplier));
                up = ema;
                float pbx = (sma2 + ema + sma4) / 3;
                if (Float.isNaN(pbx))
                    pbx = 0;
                // Each entity's pbx array needs at least four slots, one per base period.
                e.pbx[paramIndex] = pbx;
            }
        }
    }

    // ─────────────────────────────────────────────
    // 内部辅助 — 序列运算
    // ─────────────────────────────────────────────

    /** 对 data 中的 closePrice 序列提取并逐点计算 EMA（返回数组，供 MACD 二次运算） */
    public static float[] emaOfClose(List<KLineEntity> data, int n) {
        // Builds an EMA array with weight 2 / (n + 1), seeded with the first close.
        float[] out = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            float p = data.get(i).getClosePrice();
            // For n = 3, previous 10 and close 13: (26 + 20) / 4 = 11.5.
            if (i == 0)
                out[i] = p;
            else
                out[i] = (p * 2 + out[i - 1] * (n - 1)) / (n + 1);
        }
        return out;
    }

    /** 对 float[] 序列逐点计算 EMA */
    public static float[] emaOfArray(float[] arr, int n) {
        // Same recursion as emaOfClose, applied to any series such as DIF.
        float[] out = new float[arr.length];
        for (int i = 0; i < arr.length; i++) {
            if (i == 0)
                out[i] = arr[i];
            else
                out[i] = (arr[i] * 2 + out[i - 1] * (n - 1)) / (n + 1);
        }
        return out;
    }

    /** 逐元素做差 */
    public static float[] subtractArrays(float[] a, float[] b) {
        // The output length follows a, so b must be at least as long.
        float[] out = new float[a.length];
        for (int i = 0; i < a.length; i++)
            out[i] = a[i] - b[i];
        return out;
    }

    /** 对 closePrice 序列计算滚动简单均值 */
    public static float[] smaOfClose(List<KLineEntity> data, int n) {
        // Rolling mean of closes; before n values exist it divides by the count so far.
        float[] out = new float[data.size()];
        float ma = 0;
        for (int i = 0; i < data.size(); i++) {
            ma += data.get(i).getClosePrice();
            // With n = 5 at i = 2, the output is the mean of three closes; from i = 5 on the
            // oldest close drops out.
            if (i >= n) { ma -= data.get(i - n).getClosePrice(); out[i] = ma / n; }
            else         out[i] = ma / (i + 1);
        }
        return out;
    }

    /** 对 float[] 序列计算滚动简单均值 */
    public static float[] smaOfArray(float[] arr, int n) {
        // Same rolling mean as smaOfClose, applied to a float array.
        float[] out = new float[arr.length];
        float ma = 0;
        for (int i = 0; i < arr.length; i++) {
            ma += arr[i];
            if (i >= n) { ma -= arr[i - n]; out[i] = ma / n; }
            else         out[i] = ma / (i + 1);
        }
        return out;
    }

    /**
     * mainIndex picks one overlay (0 MA, 1 BBI, 2 BOLL, 3 MIKE, 4 PBX); any other value computes
     * none of them.
     */
    public static void calculateSelected(List<KLineEntity> data, int mainIndex, int subIndex){
        if(mainIndex == 0) {
            calculateMa(data);
        } else if (mainIndex == 1) {
            calculateBbi(data);
        } else if (mainIndex == 2) {
            calculateBoll(data);
        } else if (mainIndex == 3) {
            calculateMike(data);
        } else if (mainIndex == 4) {
            calculatePbx(data);
        }

        // A negative subIndex ends the call after the overlay.
        if(subIndex < 0){
            return;
        }
        // Any non-negative subIndex runs all sixteen calculators, including those the overlay step
        // may have just run; its exact value is not otherwise used.
        calculateMa(data);
        calculateEma(data);
        calculateBbi(data);
        calculateBoll(data);
        calculateMike(data);
        calculatePbx(data);
        calculateArbr(data);
        calculateAtr(data);
        calculateBias(data);
        calculateCci(data);
        calculateEne(data);
        calculateKdj(data);
        calculateLwr(data);
        calculateMacd(data);
        calculateRsi(data);
        calculateWr(data);
    }

    /**
     * Takes the same arguments as calculateSelected and leaves the data unchanged.
     */
    public static void noOp(List<KLineEntity> data, int mainIndex, int subIndex) {

    }
}
