/*
 * Builds lists of KLineEntity candles, each carrying open, high, low, close, volume and a
 * millisecond timestamp, for use as chart input. Two generators run a random walk from a base
 * value, where each candle's open starts near the previous close, and stamp the candles one hour
 * apart, ending one hour before the clock read. Two further methods return fixed tables of candles
 * spaced 30 minutes apart. Every method creates its entries through createKLine, which narrows all
 * prices and the volume to float. Each call returns a new ArrayList, and no method reads or
 * changes state shared with another call.
 */
package app.kline;

import com.valvovik.android.data.model.KLineEntity;

import java.util.ArrayList;
import java.util.List;

public class KLineSampleData {
    public static List<KLineEntity> kLineCache;

    // 1. 生成模拟K线数据
    public static List<KLineEntity> generateRandomKLines(int count, double baseValue) {
        // A new list is built on every call. For a count of zero or below, the loop never runs and
        // the caller gets an empty list.
        List<KLineEntity> kLineList = new ArrayList<>();
        // Multiplying count by the long literal 60L makes the whole product long, so large counts
        // cannot overflow int arithmetic. For example, count 24 gives 24 * 3,600,000 = 86,400,000
        // ms, which sets the first candle one day before now.
        long startTime = System.currentTimeMillis() - count * 60L * 60 * 1000; // count根K线，每小时一根

        // Carries the previous close into the next iteration, so the series forms a random walk
        // rather than unrelated bars. The first open is drawn around baseValue itself.
        double lastClose = baseValue;

        // Each pass draws an open within ±10 of the previous close and a close within ±10 of that
        // open. High is max(open, close) plus up to 10, and low is min(open, close) minus up to
        // 10, so low <= open, close <= high always holds. Volume falls in [0, 1000).
        for (int i = 0; i < count; i++) {
            // 模拟开盘价
            double open = lastClose + (Math.random() - 0.5) * 20;
            // 模拟收盘价
            double close = open + (Math.random() - 0.5) * 20;
            // 模拟最高价
            double high = Math.max(open, close) + Math.random() * 10;
            // 模拟最低价
            double low = Math.min(open, close) - Math.random() * 10;
            // 模拟成交量
            float volume = (float) (Math.random() * 1000);

            // Candle i is stamped startTime + i hours. With count 3 the stamps are now−3h, now−2h
            // and now−1h, so the last candle sits one hour before the clock read, not at it.
            KLineEntity kLine = createKLine(volume, high, low, open, close,startTime + i * 60L * 60 * 1000);
            kLineList.add(kLine);

            // Chaining here is what keeps consecutive candles adjacent in price. Without it, every
            // open would be drawn around the fixed start value.
            lastClose = close;
        }

        return kLineList;
    }

    // 生成默认数据（从1000开始）
    public static List<KLineEntity> generateDefaultKLines(int count) {
        // Fixes the starting price at 1000, so the first open lies between 990 and 1010.
        return generateRandomKLines(count, 1000);
    }


    // 2. 生成真实感K线数据（当前时间）
    public static List<KLineEntity> generateRecentKLines(int count, double baseValue) {
        List<KLineEntity> kLineList = new ArrayList<>();
        // The clock is read once, so every candle in this batch is offset from the same instant.
        long currentTime = System.currentTimeMillis();

        double lastClose = baseValue;

        for (int i = 0; i < count; i++) {
            // Uses the same ±10 drift from the previous close as generateRandomKLines. The price
            // rules and ranges are identical between the two generators.
            double open = lastClose + (Math.random() - 0.5) * 20;
            double close = open + (Math.random() - 0.5) * 20;
            // Adding a non-negative amount to the larger of open and close guarantees the high is
            // never below either of them.
            double high = Math.max(open, close) + Math.random() * 10;
            // Subtracting a non-negative amount from the smaller of open and close guarantees the
            // low is never above either of them.
            double low = Math.min(open, close) - Math.random() * 10;
            // The volume is drawn as a double in [0, 1000) and narrowed to float here. createKLine
            // widens it back to double and then narrows it again when storing it.
            float volume = (float) (Math.random() * 1000);

            // The offset counts down from count hours to one hour. With count 3, i = 0, 1, 2 give
            // now−3h, now−2h and now−1h. This is the same grid generateRandomKLines produces,
            // differing only in when the clock is read.
            KLineEntity kLine = createKLine(volume, high, low, open, close,
                    currentTime - (count - i) * 60L * 60 * 1000);
            kLineList.add(kLine);

            // Feeds this close into the next iteration's open, just as the first generator does.
            lastClose = close;
        }

        // Candles are in ascending time order, oldest first, because the offset shrinks as i
        // grows.
        return kLineList;
    }


    /**
     * Parameters come in the order volume, high, low, open, close, time. Every call site in this
     * class passes them positionally, so changing the order would silently put prices in the wrong
     * fields. No check is made that low <= open, close <= high.
     */
    public static KLineEntity createKLine(double volume, double high, double low, double open, double close, long time) {
        KLineEntity entity = new KLineEntity();
        // Narrowing to float keeps roughly seven significant digits. Volumes such as 1520.23280
        // survive to about 1520.2328, while the trailing digits of longer values are rounded.
        entity.Volume=(float) (volume);
        // Prices near 116000 sit where adjacent float values are 1/128 (0.0078125) apart. A value
        // like 116015.69 is therefore stored as the nearest multiple of that step, not exactly.
        entity.High=(float) (high);
        entity.Low=(float) (low);
        entity.Open=(float) (open);
        entity.Close=(float) (close);
        // The timestamp stays a long, so epoch-millisecond values are stored without rounding.
        entity.kDate=time;
        return entity;
    }

    // 3. 创建特定测试数据
    public static List<KLineEntity> sampleCandlesFixedVolume() {
        // Holds exactly 20 candles, stamped 1,800,000 ms (30 minutes) apart. (1755963000000 −
        // 1755928800000) / 1800000 = 19 intervals.
        List<KLineEntity> symbolSnapshot = new ArrayList<>();
        // Time and the four prices in each row equal the matching row of sampleCandlesRaw. The
        // volume is replaced by a round figure in many rows, for example 30 here against 8.73
        // there.
        symbolSnapshot.add(createKLine(30, 116015.69, 115751.54, 115954.51, 115751.55, 1755928800000L));
        symbolSnapshot.add(createKLine(30, 115852.11, 115690.83, 115762.45, 115781.16, 1755930600000L));
        symbolSnapshot.add(createKLine(30, 115892.84, 115676.08, 115781.16, 115716.2, 1755932400000L));
        symbolSnapshot.add(createKLine(30, 115928, 115669.76, 115716.2, 115799.47, 1755934200000L));
        symbolSnapshot.add(createKLine(30, 115861.8, 115626.29, 115799.47, 115661.38, 1755936000000L));
        // Some volumes are left as in sampleCandlesRaw, such as 1.43 here and 9.86, 3.76, 4.22 and
        // 81.65 below. Only the others were set to 30, 40, 50, 10 or 0.
        symbolSnapshot.add(createKLine(1.43, 115857.3, 115607.46, 115658.43, 115746.12, 1755937800000L));
        symbolSnapshot.add(createKLine(30, 115782.03, 115605.27, 115746.12, 115610, 1755939600000L));
        symbolSnapshot.add(createKLine(30, 115765.82, 115609.99, 115609.99, 115765.82, 1755941400000L));
        symbolSnapshot.add(createKLine(9.86, 115777.35, 115601.96, 115765.81, 115601.97, 1755943200000L));
        // A zero volume is passed through unchanged, so consumers of these lists must handle
        // candles with no volume.
        symbolSnapshot.add(createKLine(0, 115626.2, 115575.72, 115601.96, 115575.73, 1755945000000L));
        symbolSnapshot.add(createKLine(3.76, 115616.63, 115515.68, 115575.72, 115531.16, 1755946800000L));
        symbolSnapshot.add(createKLine(40, 115568.6, 115223.43, 115531.16, 115260, 1755948600000L));
        symbolSnapshot.add(createKLine(4.22, 115486.37, 115200.01, 115310.13, 115353.06, 1755950400000L));
        symbolSnapshot.add(createKLine(0, 115480.34, 115175.48, 115353.05, 115213.59, 1755952200000L));
        symbolSnapshot.add(createKLine(0, 115213.6, 114992.05, 115213.6, 115018.5, 1755954000000L));
        symbolSnapshot.add(createKLine(81.65, 115110.51, 114735.58, 115019.06, 114864.92, 1755955800000L));
        symbolSnapshot.add(createKLine(50, 115067.43, 114799.71, 114864.92, 115031.47, 1755957600000L));
        symbolSnapshot.add(createKLine(0, 115081.59, 114620, 115031.48, 114621.48, 1755959400000L));
        symbolSnapshot.add(createKLine(40, 114921.91, 114560.01, 114621.47, 114900.01, 1755961200000L));
        symbolSnapshot.add(createKLine(10, 114954, 114810.38, 114900.01, 114812.87, 1755963000000L));

        // The list is returned without caching, so each call yields fresh entities that the caller
        // may modify freely.
        return symbolSnapshot;

    }

    /**
     * Returns 150 candles, built from 118 rows and then 32 more, all 1,800,000 ms apart starting
     * from the same first timestamp as sampleCandlesFixedVolume. The first 20 rows match that
     * method in time and price.
     */
    public static List<KLineEntity> sampleCandlesRaw() {
        List<KLineEntity> symbolSnapshot = new ArrayList<>();
        // The argument order follows createKLine: volume 8.73, high 116015.69, low 115751.54, open
        // 115954.51, close 115751.55, then the time in epoch milliseconds.
        symbolSnapshot.add(createKLine(8.73,116015.69,115751.54,115954.51,115751.55,1755928800000L));
        symbolSnapshot.add(createKLine(0,115852.11,115690.83,115762.45,115781.16,1755930600000L));
        symbolSnapshot.add(createKLine(1.89,115892.84,115676.08,115781.16,115716.2,1755932400000L));
        symbolSnapshot.add(createKLine(13.88,115928,115669.76,115716.2,115799.47,1755934200000L));
        symbolSnapshot.add(createKLine(0,115861.8,115626.29,115799.47,115661.38,1755936000000L));
        symbolSnapshot.add(createKLine(1.43,115857.3,115607.46,115658.43,115746.12,1755937800000L));
        symbolSnapshot.add(createKLine(0,115782.03,115605.27,115746.12,115610,1755939600000L));
        symbolSnapshot.add(createKLine(0,115765.82,115609.99,115609.99,115765.82,1755941400000L));
        symbolSnapshot.add(createKLine(9.86,115777.35,115601.96,115765.81,115601.97,1755943200000L));
        symbolSnapshot.add(createKLine(0,115626.2,115575.72,115601.96,115575.73,1755945000000L));
        symbolSnapshot.add(createKLine(3.76,115616.63,115515.68,115575.72,115531.16,1755946800000L));
        symbolSnapshot.add(createKLine(0,115568.6,115223.43,115531.16,115260,1755948600000L));
        symbolSnapshot.add(createKLine(4.22,115486.37,115200.01,115310.13,115353.06,1755950400000L));
        symbolSnapshot.add(createKLine(0,115480.34,115175.48,115353.05,115213.59,1755952200000L));
        symbolSnapshot.add(createKLine(0,115213.6,114992.05,115213.6,115018.5,1755954000000L));
        symbolSnapshot.add(createKLine(81.65,115110.51,114735.58,115019.06,114864.92,1755955800000L));
        symbolSnapshot.add(createKLine(0,115067.43,114799.71,114864.92,115031.47,1755957600000L));
        symbolSnapshot.add(createKLine(0,115081.59,114620,115031.48,114621.48,1755959400000L));
        symbolSnapshot.add(createKLine(0,114921.91,114560.01,114621.47,114900.01,1755961200000L));
        symbolSnapshot.add(createKLine(0,114954,114810.38,114900.01,114812.87,1755963000000L));
        symbolSnapshot.add(createKLine(0,114965.97,114684.11,114812.87,114867.59,1755964800000L));
        symbolSnapshot.add(createKLine(0,115097.92,114766.76,114867.59,115019.99,1755966600000L));
        symbolSnapshot.add(createKLine(0,115125.99,114947.47,115020,114985.91,1755968400000L));
        symbolSnapshot.add(createKLine(0,115167.78,114983.76,114985.9,115087.97,1755970200000L));
        symbolSnapshot.add(createKLine(0,115190.74,115051.22,115087.97,115073.38,1755972000000L));
        symbolSnapshot.add(createKLine(0,115190.29,115035.11,115073.38,115145.77,1755973800000L));
        symbolSnapshot.add(createKLine(0,115173.86,115051.32,115145.77,115078,1755975600000L));
        symbolSnapshot.add(createKLine(0,115161.27,115077.99,115077.99,115133.91,1755977400000L));
        symbolSnapshot.add(createKLine(0,115226.3,115108.23,115133.91,115226.29,1755979200000L));
        symbolSnapshot.add(createKLine(0,115325.82,115138.55,115226.3,115325.82,1755981000000L));
        symbolSnapshot.add(createKLine(0,115325.82,115077.27,115325.81,115077.27,1755982800000L));
        symbolSnapshot.add(createKLine(0,115213.02,115001.88,115077.27,115028,1755984600000L));
        symbolSnapshot.add(createKLine(0,115279.26,115028,115028,115278.72,1755986400000L));
        symbolSnapshot.add(createKLine(0,115317.86,115243.44,115278.72,115317.85,1755988200000L));
        symbolSnapshot.add(createKLine(0,115321.78,115246.24,115317.85,115273.28,1755990000000L));
        symbolSnapshot.add(createKLine(0,115454.11,115244.7,115273.28,115438.05,1755991800000L));
        symbolSnapshot.add(createKLine(0,115438.06,115315.33,115438.05,115421.72,1755993600000L));
        symbolSnapshot.add(createKLine(0,115549.44,115342.95,115421.72,115375.36,1755995400000L));
        // The literal .48 is the double 0.48. Java accepts a leading decimal point without a zero.
        symbolSnapshot.add(createKLine(.48,115438.99,115196,115375.35,115292.74,1755997200000L));
        symbolSnapshot.add(createKLine(.30,115584.09,115264.5,115292.74,115473.98,1755999000000L));
        symbolSnapshot.add(createKLine(0,115666.68,115419.54,115473.99,115519.96,1756000800000L));
        symbolSnapshot.add(createKLine(0,115549.44,115000,115519.96,115005.16,1756002600000L));
        symbolSnapshot.add(createKLine(23.63,115160,114939.52,115005.15,114960.01,1756004400000L));
        symbolSnapshot.add(createKLine(8.15,115149.71,114943.94,114960.01,115036,1756006200000L));
        symbolSnapshot.add(createKLine(0,115283.21,115036,115036,115229.56,1756008000000L));
        symbolSnapshot.add(createKLine(2.61,115229.56,115089.5,115229.56,115174.3,1756009800000L));
        symbolSnapshot.add(createKLine(7.34,115206.55,115075.64,115174.3,115076.93,1756011600000L));
        symbolSnapshot.add(createKLine(0.87,115076.94,114930.65,115076.94,114996.01,1756013400000L));
        symbolSnapshot.add(createKLine(0,115062.77,114862.19,114996.01,115012.28,1756015200000L));
        symbolSnapshot.add(createKLine(1.29,115038.03,114846.14,115012.28,114862.39,1756017000000L));
        symbolSnapshot.add(createKLine(2.80,115038.03,114855.64,114862.4,115038.03,1756018800000L));
        symbolSnapshot.add(createKLine(0,115124.86,114888.19,115040,114888.19,1756020600000L));
        symbolSnapshot.add(createKLine(0,114979.55,114756.69,114888.19,114807.84,1756022400000L));
        symbolSnapshot.add(createKLine(2.38,114856,114750.54,114819.28,114838.02,1756024200000L));
        symbolSnapshot.add(createKLine(1.69,114877.77,114668.01,114838.02,114831.64,1756026000000L));
        symbolSnapshot.add(createKLine(3.34,115060.99,114831.64,114831.64,114841.17,1756027800000L));
        symbolSnapshot.add(createKLine(0,114920.01,114687.04,114841.17,114740.01,1756029600000L));
        symbolSnapshot.add(createKLine(4.52,114956.66,114600,114740.01,114790.40,1756031400000L));
        symbolSnapshot.add(createKLine(0.31,114889.91,114620.13,114790.40,114636.02,1756033200000L));
        symbolSnapshot.add(createKLine(8.95,114762.05,114628.38,114636.01,114730.22,1756035000000L));
        symbolSnapshot.add(createKLine(0,114833.15,114661.47,114730.22,114676.54,1756036800000L));
        symbolSnapshot.add(createKLine(29.98,114738.88,114597.55,114676.54,114673.8,1756038600000L));
        symbolSnapshot.add(createKLine(5.57,114869.41,114629.56,114673.81,114654.05,1756040400000L));
        symbolSnapshot.add(createKLine(0,114781.21,114555,114654.05,114555.01,1756042200000L));
        symbolSnapshot.add(createKLine(1.68,114600.94,114350.57,114555,114454.93,1756044000000L));
        symbolSnapshot.add(createKLine(0,114657,114402.65,114454.93,114514.05,1756045800000L));
        symbolSnapshot.add(createKLine(2.17,114865.32,114449.91,114514.05,114622.29,1756047600000L));
        symbolSnapshot.add(createKLine(28.89,114773.28,114400,114633.39,114400.01,1756049400000L));
        symbolSnapshot.add(createKLine(9.05,114541.93,114359.79,114400,114423.51,1756051200000L));
        symbolSnapshot.add(createKLine(2.81,114479.67,114257.9,114423.52,114275,1756053000000L));
        symbolSnapshot.add(createKLine(6.33,114535.07,114237.4,114275,114284.61,1756054800000L));
        symbolSnapshot.add(createKLine(4.75,114578.84,114276.98,114284.61,114423.43,1756056600000L));
        symbolSnapshot.add(createKLine(19.55,114820.02,114301.42,114423.42,114661.05,1756058400000L));
        symbolSnapshot.add(createKLine(17.90,114917.09,114535.52,114664.64,114626.96,1756060200000L));
        symbolSnapshot.add(createKLine(33.10,114715.24,114501.75,114626.97,114715.24,1756062000000L));
        // This row spans a much wider range than its neighbours. The high is 114790.75 and the low
        // 110708.9, a gap of 4081.85, and the close of 112414.6 is well below the open.
        symbolSnapshot.add(createKLine(3.76,114790.75,110708.9,114715.24,112414.6,1756063800000L));
        // The next open of 112494 does not equal the prior close of 112414.6. Rows are not forced
        // to chain open to the previous close, unlike in the random generators.
        symbolSnapshot.add(createKLine(0,112962.35,111641.48,112494,112800.86,1756065600000L));
        symbolSnapshot.add(createKLine(0,112987.88,112534.69,112761.08,112770.39,1756067400000L));
        symbolSnapshot.add(createKLine(14.22,112912.39,112369.16,112770.39,112908.01,1756069200000L));
        symbolSnapshot.add(createKLine(2.74,113406.8,112894.1,112908.01,112988.4,1756071000000L));
        symbolSnapshot.add(createKLine(0,113141.58,112614.42,112988.39,112656.11,1756072800000L));
        symbolSnapshot.add(createKLine(7.23,113500,112641.6,112656.11,113451.02,1756074600000L));
        symbolSnapshot.add(createKLine(12.75,113648.26,113366.49,113451.02,113648.26,1756076400000L));
        symbolSnapshot.add(createKLine(5.92,113692.97,113400,113648.25,113493.59,1756078200000L));
        symbolSnapshot.add(createKLine(5.22,113516.15,113061.25,113493.59,113062.95,1756080000000L));
        symbolSnapshot.add(createKLine(3.8,113086.63,112159,113062.95,112645.09,1756081800000L));
        symbolSnapshot.add(createKLine(1.37,113140.06,112615.91,112645.10,112984.97,1756083600000L));
        symbolSnapshot.add(createKLine(9.20,113096.8,112713.48,112984.96,113066.94,1756085400000L));
        symbolSnapshot.add(createKLine(2.91,113640.01,113066.94,113066.94,113429.8,1756087200000L));
        symbolSnapshot.add(createKLine(3.33,113525.61,113304.55,113429.81,113412.36,1756089000000L));
        symbolSnapshot.add(createKLine(0,113667.28,113323.43,113412.36,113371.82,1756090800000L));
        symbolSnapshot.add(createKLine(0,113478.97,112911.12,113371.82,112916.83,1756092600000L));
        symbolSnapshot.add(createKLine(61.99,113059.52,112650.79,112916.84,112707.63,1756094400000L));
        symbolSnapshot.add(createKLine(9.04,112843.59,112611.78,112707.62,112764,1756096200000L));
        symbolSnapshot.add(createKLine(0,112863.24,112500,112764,112534.19,1756098000000L));
        symbolSnapshot.add(createKLine(0,112621.27,112310,112538.39,112310,1756099800000L));
        symbolSnapshot.add(createKLine(42.17,112459.18,112181.31,112310,112249.73,1756101600000L));
        symbolSnapshot.add(createKLine(0,112329.41,111756.61,112249.74,111929.87,1756103400000L));
        symbolSnapshot.add(createKLine(6.06,112165.19,111804,111929.87,111902.66,1756105200000L));
        symbolSnapshot.add(createKLine(0,111949.7,111300,111902.66,111518.02,1756107000000L));
        symbolSnapshot.add(createKLine(22.91,111786.78,111011.86,111511.55,111656.54,1756108800000L));
        symbolSnapshot.add(createKLine(0,111820.53,111410.14,111656.54,111414.3,1756110600000L));
        symbolSnapshot.add(createKLine(16.82,111677.45,111259.76,111414.3,111477.81,1756112400000L));
        symbolSnapshot.add(createKLine(1.36,111850.13,111391.99,111477.81,111800.01,1756114200000L));
        symbolSnapshot.add(createKLine(0,111806.99,111088.01,111800.01,111224.94,1756116000000L));
        symbolSnapshot.add(createKLine(5.75,111421.55,110946.34,111224.94,110984.04,1756117800000L));
        symbolSnapshot.add(createKLine(9.34,111162.06,110929.48,110984.03,111071.49,1756119600000L));
        symbolSnapshot.add(createKLine(0,111279.91,110960,111071.49,111214.97,1756121400000L));
        symbolSnapshot.add(createKLine(4.72,111681.72,111072,111214.97,111681.72,1756123200000L));
        symbolSnapshot.add(createKLine(0,111682.49,111336.1,111682.49,111590.01,1756125000000L));
        symbolSnapshot.add(createKLine(62.03,111754.82,111316.88,111586.31,111660.7,1756126800000L));
        symbolSnapshot.add(createKLine(0,111708.57,110589.01,111660.7,111491.69,1756128600000L));
        symbolSnapshot.add(createKLine(21.47,112200,111326.49,111491.69,111910.31,1756130400000L));
        symbolSnapshot.add(createKLine(10.12,112307.69,111860,111910.32,112260.01,1756132200000L));
        symbolSnapshot.add(createKLine(0.58,112580,111837.99,112260,112453.96,1756134000000L));
        symbolSnapshot.add(createKLine(0,112531.15,112126.87,112453.97,112200.65,1756135800000L));
        symbolSnapshot.add(createKLine(0,112937.25,112037.94,112200.64,112645.65,1756137600000L));
        symbolSnapshot.add(createKLine(3.39,112821.22,112502.43,112635.42,112502.43,1756139400000L));

        // The blank line above marks no gap in time. 1756139400000 + 1800000 = 1756141200000, the
        // same 30-minute step as every other pair.
        symbolSnapshot.add(createKLine(2.21,112800,112159.01,112502.43,112719,1756141200000L));
        symbolSnapshot.add(createKLine(4.08,112779.39,112273.13,112719,112431.4,1756143000000L));
        symbolSnapshot.add(createKLine(0,112618.89,112275.78,112431.4,112574.53,1756144800000L));
        symbolSnapshot.add(createKLine(0,112574.53,112250.13,112574.53,112402.9,1756146600000L));
        symbolSnapshot.add(createKLine(0,112430.16,111727.12,112402.9,111910.83,1756148400000L));
        symbolSnapshot.add(createKLine(0,111864.06,110655.01,111864.05,110695.32,1756150200000L));
        symbolSnapshot.add(createKLine(0,111092.54,110000,110716.13,110522.64,1756152000000L));
        // From here, volumes carry up to five decimals and run into the hundreds and thousands,
        // far above the small figures earlier in the list. Any volume scale drawn from this data
        // changes sharply at this point.
        symbolSnapshot.add(createKLine(574.82666,110541.39,109390.02,110519,109566,1756153800000L));
        symbolSnapshot.add(createKLine(1520.23280,109900,109429.86,109561.96,109513.41,1756155600000L));
        symbolSnapshot.add(createKLine(436.19930,110280.5,109274.1,109513.45,109888.01,1756157400000L));
        symbolSnapshot.add(createKLine(304.09708,110375.57,109888.01,109888.01,110361.97,1756159200000L));
        symbolSnapshot.add(createKLine(0,110599.07,110117.3,110361.96,110153.24,1756161000000L));
        symbolSnapshot.add(createKLine(0,110168.36,109781.61,110153.23,109934.02,1756162800000L));
        symbolSnapshot.add(createKLine(120.24269,110267.55,109903.63,109934.02,110111.98,1756164600000L));
        symbolSnapshot.add(createKLine(0,110111.98,109406.99,110111.98,109660,1756166400000L));
        symbolSnapshot.add(createKLine(529.04114,109880,108914.11,109660,109100.24,1756168200000L));
        symbolSnapshot.add(createKLine(705.89670,109816.36,108698.01,109100.23,109749.99,1756170000000L));
        symbolSnapshot.add(createKLine(411.68060,109910.68,109535.24,109749.99,109897.21,1756171800000L));
        symbolSnapshot.add(createKLine(137.64197,110021.11,109670.39,109897.2,109840,1756173600000L));
        symbolSnapshot.add(createKLine(66.87328,109880,109505.04,109839.99,109710.96,1756175400000L));
        symbolSnapshot.add(createKLine(68.76352,109924.98,109432,109710.96,109777.04,1756177200000L));
        symbolSnapshot.add(createKLine(26.07628,109927.99,109777.03,109777.03,109879.57,1756179000000L));
        symbolSnapshot.add(createKLine(0,110196.58,109879.56,109879.56,110161.45,1756180800000L));
        // The last nine rows, through the final entry, all use volume 137.
        symbolSnapshot.add(createKLine(137,110235.29,109926.94,110168.48,110100,1756182600000L));
        symbolSnapshot.add(createKLine(137,110270.03,110088,110100.01,110165.8,1756184400000L));
        symbolSnapshot.add(createKLine(137,110375.58,110084.41,110162.95,110196.01,1756186200000L));
        symbolSnapshot.add(createKLine(137,110342.57,109900.01,110196.01,110036.76,1756188000000L));
        symbolSnapshot.add(createKLine(137,110092,109906.40,110021.60,109988.18,1756189800000L));
        symbolSnapshot.add(createKLine(137,110056,109765.93,109988.18,109975.84,1756191600000L));
        symbolSnapshot.add(createKLine(137,110547.31,109944.42,109975.84,110303.2,1756193400000L));
        symbolSnapshot.add(createKLine(137,110455.12,110000.00,110303.2,110074.45,1756195200000L));
        // The open 110074.453125 is exactly a multiple of 1/128, so it survives the float
        // narrowing without rounding.
        symbolSnapshot.add(createKLine(137,110074.45,110014.43,110074.453125,110036.83,1756197000000L));

        // The final timestamp checks out as 1755928800000 + 149 × 1800000 = 1756197000000. This
        // confirms 150 evenly spaced candles in ascending order.
        return symbolSnapshot;
    }

}
