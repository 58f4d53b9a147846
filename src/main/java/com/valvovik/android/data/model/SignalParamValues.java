package com.valvovik.android.data.model;

/**
 * The periods of each indicator (value1..value4; the count each one uses is in its comment).
 * create() gives the usual defaults.
 */
public class SignalParamValues {

    /** Up to four periods of one indicator. */
    public static class Values {
        public int value1;
        public int value2;
        public int value3;
        public int value4;

        Values(int value1, int value2, int value3, int value4) {
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
            this.value4 = value4;
        }
    }

    /** Four moving-average periods. */
    public static class MA extends Values {
        MA(int v1, int v2, int v3, int v4) { super(v1, v2, v3, v4); }
    }

    /** Four exponential-average periods. */
    public static class EMA extends Values {
        EMA(int v1, int v2, int v3, int v4) { super(v1, v2, v3, v4); }
    }

    /** Fast period, slow period, signal period. */
    public static class MACD extends Values {
        MACD(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Period and band width. */
    public static class BOLL extends Values {
        BOLL(int v1, int v2) { super(v1, v2, 0, 0); }
    }

    /** Period and the two smoothing periods. */
    public static class KDJ extends Values {
        KDJ(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Period and the two smoothing periods. */
    public static class KD extends Values {
        KD(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Three periods. */
    public static class RSI extends Values {
        RSI(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Three periods. */
    public static class BIAS extends Values {
        BIAS(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Period and the two smoothing periods. */
    public static class LWR extends Values {
        LWR(int v1, int v2, int v3) { super(v1, v2, v3, 0); }
    }

    /** Four average periods. */
    public static class BBI extends Values {
        BBI(int v1, int v2, int v3, int v4) { super(v1, v2, v3, v4); }
    }

    /** One period. */
    public static class WR extends Values {
        WR(int v1) { super(v1, 0, 0, 0); }
    }

    /** One period. */
    public static class CCI extends Values {
        CCI(int v1) { super(v1, 0, 0, 0); }
    }

    /** One period. */
    public static class ARBR extends Values {
        ARBR(int v1) { super(v1, 0, 0, 0); }
    }

    /** One period. */
    public static class ATR extends Values {
        ATR(int v1) { super(v1, 0, 0, 0); }
    }

    /** One period. */
    public static class MIKE extends Values {
        MIKE(int v1) { super(v1, 0, 0, 0); }
    }

    public MA ma;
    public EMA ema;
    public MACD macd;
    public BOLL boll;
    public KDJ kdj;
    public KD kd;
    public RSI rsi;
    public BIAS bias;
    public LWR lwr;
    public BBI bbi;
    public WR wr;
    public CCI cci;
    public ARBR arbr;
    public ATR atr;
    public MIKE mike;

    public static SignalParamValues create() {
        SignalParamValues v = new SignalParamValues();
        v.ma = new MA(5, 10, 20, 30);
        v.ema = new EMA(5, 10, 20, 30);
        v.macd = new MACD(12, 26, 9);
        v.boll = new BOLL(20, 2);
        v.kdj = new KDJ(9, 3, 3);
        v.kd = new KD(9, 3, 3);
        v.rsi = new RSI(6, 12, 24);
        v.bias = new BIAS(6, 12, 24);
        v.lwr = new LWR(9, 3, 3);
        v.bbi = new BBI(3, 6, 12, 24);
        v.wr = new WR(14);
        v.cci = new CCI(14);
        v.arbr = new ARBR(26);
        v.atr = new ATR(14);
        v.mike = new MIKE(12);
        return v;
    }
}
