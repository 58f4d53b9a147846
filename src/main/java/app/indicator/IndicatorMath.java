package app.indicator;

/**
 * Rolling series math for IndicatorCalculator. Like its smaOfClose / emaOfClose helpers, a window
 * that is not full yet uses the values seen so far (i + 1 of them).
 */
public class IndicatorMath {

    /** Simple moving average of the last n values ending at each index. */
    public static MovingAverage movingAverage(float[] values, int n) {
        float[] out = new float[values.length];
        float sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) sum -= values[i - n];
            out[i] = sum / Math.min(i + 1, n);
        }
        return new MovingAverage(out);
    }

    /** Exponential average with weight 2 / (n + 1), starting from the first value. */
    public static ExponentialAverage exponentialAverage(float[] values, int n) {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = i == 0 ? values[i] : (values[i] * 2 + out[i - 1] * (n - 1)) / (n + 1);
        }
        return new ExponentialAverage(out);
    }

    /** Population standard deviation of the last n values around their mean. */
    public static StdDev standardDeviation(float[] values, int n) {
        float[] mean = movingAverage(values, n).values;
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            int start = Math.max(0, i - n + 1);
            float sum = 0;
            for (int j = start; j <= i; j++) {
                float d = values[j] - mean[i];
                sum += d * d;
            }
            out[i] = (float) Math.sqrt(sum / (i - start + 1));
        }
        return new StdDev(out);
    }

    /** A computed series, read by index. */
    public static class Series {
        final float[] values;

        Series(float[] values) {
            this.values = values;
        }

        public float valueAt(int i) {
            return values[i];
        }
    }

    public static class MovingAverage extends Series {
        MovingAverage(float[] values) { super(values); }
    }

    public static class ExponentialAverage extends Series {
        ExponentialAverage(float[] values) { super(values); }
    }

    public static class StdDev extends Series {
        StdDev(float[] values) { super(values); }
    }
}
