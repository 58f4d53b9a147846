package app.indicator;

import static org.junit.Assert.assertEquals;

import com.valvovik.android.data.model.KLineEntity;
import com.valvovik.android.data.model.SignalParamValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.trading.SignalParamHolder;

/**
 * Indicators on five candles with short periods; every expected value is worked out by hand.
 * Candles (open, high, low, close): (10,11,9,10) (10,13,10,12) (12,12,10,11) (12,15,11,14) (14,14,12,13).
 */
public class IndicatorCalculatorTest {

    private static final float E = 1e-3f;
    private List<KLineEntity> k;

    @Before
    public void setUp() {
        SignalParamValues p = SignalParamValues.create();
        p.ma.value1 = 2; p.ma.value2 = 3;
        p.ema.value1 = 3;
        p.macd.value1 = 3; p.macd.value2 = 7; p.macd.value3 = 3;
        p.boll.value1 = 3; p.boll.value2 = 2;
        p.kdj.value1 = 3; p.kdj.value2 = 3; p.kdj.value3 = 3;
        p.rsi.value1 = 2;
        p.wr.value1 = 3;
        p.atr.value1 = 2;
        p.bias.value1 = 2;
        p.bbi.value1 = 1; p.bbi.value2 = 2; p.bbi.value3 = 3; p.bbi.value4 = 4;
        p.cci.value1 = 3;
        p.arbr.value1 = 2;
        p.lwr.value1 = 3; p.lwr.value2 = 3; p.lwr.value3 = 3;
        p.mike.value1 = 2;
        SignalParamHolder.getInstance().setParams(p);
        float[][] c = {{10, 11, 9, 10}, {10, 13, 10, 12}, {12, 12, 10, 11}, {12, 15, 11, 14}, {14, 14, 12, 13}};
        k = new ArrayList<>();
        for (float[] r : c) {
            KLineEntity e = new KLineEntity();
            e.Open = r[0]; e.High = r[1]; e.Low = r[2]; e.Close = r[3];
            k.add(e);
        }
        IndicatorCalculator.calculateAll(k);
    }

    @After
    public void tearDown() {
        SignalParamHolder.getInstance().setParams(SignalParamValues.create());
    }

    @Test
    public void movingAverages() {
        // MA2 over the last two closes; MA3 over three, fewer while the window fills.
        assertEquals(11.5f, k.get(2).MA1Price, E);
        assertEquals(13.5f, k.get(4).MA1Price, E);
        assertEquals(11f, k.get(1).MA2Price, E);
        assertEquals(38f / 3, k.get(4).MA2Price, E);
        // EMA3, weight 2/4: 10, 11, 11, 12.5, 12.75.
        assertEquals(11f, k.get(2).EMA1, E);
        assertEquals(12.5f, k.get(3).EMA1, E);
        assertEquals(12.75f, k.get(4).EMA1, E);
        // BIAS2 = (13 - 13.5) / 13.5 * 100.
        assertEquals(-50f / 13.5f, k.get(4).bias1, E);
        // BBI(1,2,3,4) at bar 4: (13 + 13.5 + 38/3 + 12.5) / 4.
        assertEquals(155f / 12, k.get(4).bbi, E);
        // PBX4 = (SMA8 + EMA4 + SMA16) / 3; both SMAs are still the mean of all five closes, 12;
        // EMA4 (weight 2/5): 10, 10.8, 10.88, 12.128, 12.4768. PBX13 at bar 1: EMA13 (weight 1/7) 72/7.
        assertEquals((12f + 12.4768f + 12f) / 3, k.get(4).pbx[0], E);
        assertEquals((11f + 72f / 7 + 11f) / 3, k.get(1).pbx[3], E);
    }

    @Test
    public void macd() {
        // EMA3 10, 11, 11, 12.5, 12.75; EMA7 (weight 1/4) 10, 10.5, 10.625, 11.46875, 11.8515625.
        // DIF = EMA3 - EMA7; DEA = EMA3 of DIF; MACD = 2 * (DIF - DEA).
        float[] dif = {0, 0.5f, 0.375f, 1.03125f, 0.8984375f};
        float[] dea = {0, 0.25f, 0.3125f, 0.671875f, 0.78515625f};
        float[] macd = {0, 0.5f, 0.125f, 0.71875f, 0.2265625f};
        for (int i = 0; i < 5; i++) {
            assertEquals("dif " + i, dif[i], k.get(i).dif, E);
            assertEquals("dea " + i, dea[i], k.get(i).dea, E);
            assertEquals("macd " + i, macd[i], k.get(i).macd, E);
        }
    }

    @Test
    public void bollingerAndMikeLines() {
        // Closes 10, 12, 11 at bar 2: mean 11, deviations -1, 1, 0, std sqrt(2/3); bands 2 std away.
        float sd = (float) Math.sqrt(2.0 / 3);
        assertEquals(11f, k.get(2).mb, E);
        assertEquals(11f + 2 * sd, k.get(2).up, E);
        assertEquals(11f - 2 * sd, k.get(2).dn, E);
        // Bar 4: closes 11, 14, 13, mean 38/3, squared deviations 25/9 + 16/9 + 1/9 = 42/9, over 3.
        float sd4 = (float) Math.sqrt(42.0 / 27);
        assertEquals(38f / 3 + 2 * sd4, k.get(4).up, E);
        // MIKE(2) at bar 4: bars 2..4, high 15, low 10, typical price (14 + 12 + 13) / 3 = 13.
        assertEquals(16f, k.get(4).mike_wr, E);
        assertEquals(18f, k.get(4).mike_mr, E);
        assertEquals(20f, k.get(4).mike_sr, E);
        assertEquals(11f, k.get(4).mike_ws, E);
        assertEquals(8f, k.get(4).mike_ms, E);
        assertEquals(5f, k.get(4).mike_ss, E);
    }

    @Test
    public void oscillators() {
        // KDJ(3,3,3): RSV 50, 75, 50, 80; K and D start at the first RSV.
        assertEquals(50f, k.get(0).k, E);
        assertEquals(175f / 3, k.get(1).k, E);
        assertEquals(475f / 9, k.get(1).d, E);
        assertEquals(3 * 175f / 3 - 2 * 475f / 9, k.get(1).j, E);
        assertEquals(500f / 9, k.get(2).k, E);
        assertEquals(1720f / 27, k.get(3).k, E);
        // RSI2: changes +2, -1, +3, -1 -> average rise / average move: 1/1, 0.5/1, 1.75/2, 0.875/1.5.
        assertEquals(100f, k.get(1).rsi1, E);
        assertEquals(50f, k.get(2).rsi1, E);
        assertEquals(87.5f, k.get(3).rsi1, E);
        assertEquals(175f / 3, k.get(4).rsi1, E);
        // WR3: bar 3 highs 13,12,15 lows 10,10,11 close 14 -> 100 * 1 / 5; bar 4 -> 100 * 2 / 5.
        assertEquals(20f, k.get(3).wr, E);
        assertEquals(40f, k.get(4).wr, E);
        // ATR2: true ranges 2, 3, 2, 4, 2 -> bar 4 = (4 + 2) / 2.
        assertEquals(4f, k.get(3).tr, E);
        assertEquals(3f, k.get(4).atr, E);
    }

    @Test
    public void cciArbrLwrEne() {
        // CCI3: typical prices 10, 35/3, 11, 40/3, 13. Bar 3: mean 12, mean deviation 8/9 -> (4/3) / (8/9) / 0.015.
        assertEquals(100f, k.get(3).cci, E);
        // Bar 4: mean 112/9, deviations 13/9, 8/9, 5/9 -> (5/9) / (26/27) / 0.015.
        assertEquals(500f / 13, k.get(4).cci, E);
        // ARBR2: H-O 3, 0 over bars 3..4 against O-L 1, 2; H-prevC 4, 0 against prevC-L 0, 2.
        assertEquals(100f, k.get(4).ar, E);
        assertEquals(200f, k.get(4).br, E);
        // Bars 1..2 (bar 0 leaves the window): H-prevC 3, 0 against prevC-L 0, 2.
        assertEquals(150f, k.get(2).br, E);
        // LWR(3,3,3): %R3 50, 25, 50; first smoothing 50, 125/3, 400/9; second 50, 425/9, 1250/27.
        assertEquals(400f / 9, k.get(2).lwr1, E);
        assertEquals(1250f / 27, k.get(2).lwr2, E);
        // ENE at bar 1 (high 13, low 9 so far, close 12): lower line 75 after 50, smoothed 8/13 twice;
        // upper line (13 - 12) / 4 * 100 - 10 = 15 after 40, smoothed 8/21.
        assertEquals((8 * 850f / 13 + 5 * 50f) / 13, k.get(1).ene1, E);
        assertEquals((8 * 15f + 13 * 40f) / 21, k.get(1).ene2, E);
    }
}
