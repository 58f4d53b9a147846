package app.chart2;

/**
 * The candle renderer's colour choice: AppUtils.setRedRiseGreenFall sets it together with
 * MacdRenderer.risingRed. True draws rising candles red and falling ones green.
 */
public class KLineRenderer {

    public static boolean risingRed = true;
}
