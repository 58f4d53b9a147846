package com.valvovik.android.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Symbol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.api.UserSession;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;
import app.data.handler.PositionHandler;
import app.data.handler.PositionStreamHandler;
import app.subdata.SubDataRegistry;

/**
 * The three calculators' rules, called the way ProfitCalculatorFragment, MarginCalculatorFragment
 * and BlowingUpCalculatorFragment call TradeCalculator; every expected value is worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    private static final double E = 1e-6;

    private static Symbol symbol(String name, int digits, int leverage) {
        Symbol s = new Symbol();
        s.Symbol = name;
        s.Digits = digits;
        s.leverage = leverage;
        return s;
    }

    private static Map<String, KMarketBean> markets(double btcClose) {
        KMarketBean btc = new KMarketBean();
        btc.symbol = "BTCUSDT";
        btc.closePrice = btcClose;
        Map<String, KMarketBean> m = new HashMap<>();
        m.put("BTCUSDT", btc);
        return m;
    }

    /** Profit as the profit calculator computes and shows it: volume x (close - open) x side. */
    private static double profit(Map<String, KMarketBean> m, Symbol s, double volume, double open, double close, int side) {
        Symbol btc = symbol("BTCUSDT", 2, 100);
        double raw = TradeCalculator.calcProfit(m, s, btc, close, open, TradeTextUtils.multiplyByTenThousand(volume), side, 0);
        return TradeTextUtils.divideByUnit(raw);
    }

    @After
    public void usdtAgain() {
        UserSession.isNotifyEnabled = true;
    }

    @Test
    public void profitFollowsSideAndPriceMove() {
        Map<String, KMarketBean> m = markets(50000);
        Symbol btc = symbol("BTCUSDT", 2, 100);
        // 0.5 BTC from 50000 to 52000: a buy earns 1000, a sell loses 1000
        assertEquals(1000, profit(m, btc, 0.5, 50000, 52000, 1), E);
        assertEquals(-1000, profit(m, btc, 0.5, 50000, 52000, -1), E);
        // 2 ETH from 3000 to 2900 bought: -200; prices count to the symbol's digits only (101.239 -> 101.23)
        assertEquals(-200, profit(m, symbol("ETHUSDT", 2, 50), 2, 3000, 2900, 1), E);
        assertEquals(10 * 1.23, profit(m, symbol("ETHUSDT", 2, 50), 10, 100, 101.239, 1), E);
        // in BTC units a BTC profit is divided by the close: 1000 / 52000
        UserSession.isNotifyEnabled = false;
        assertEquals(1000.0 / 52000, profit(m, btc, 0.5, 50000, 52000, 1), E);
    }

    @Test
    public void marginIsValueOverLeverage() {
        Map<String, KMarketBean> m = markets(50000);
        Symbol btc = symbol("BTCUSDT", 2, 50);
        // 0.5 BTC at 50000 with 20x: 25000 / 20
        assertEquals(1250, TradeCalculator.calcMargin(m, 0.5, 50000, btc, btc, 20), E);
        // no leverage chosen: the symbol's leverage (50), else 100
        assertEquals(500, TradeCalculator.calcMargin(m, 0.5, 50000, btc, btc, null), E);
        assertEquals(250, TradeCalculator.calcMargin(m, 0.5, 50000, symbol("BTCUSDT", 2, 0), btc, null), E);
        // in BTC units an ETH margin is divided by the BTC close: 10 ETH x 3000 / 10 / 60000
        UserSession.isNotifyEnabled = false;
        assertEquals(0.05, TradeCalculator.calcMargin(markets(60000), 10.0, 3000, symbol("ETHUSDT", 2, 10), btc, 10), E);
    }

    @Test
    public void liquidationPriceLosesBalanceDownToThirtyPercentOfMargin() {
        Symbol btc = symbol("BTCUSDT", 2, 100);
        // margin 200 at 100x from 50000 is 0.4 BTC; with balance 1000 the position can lose
        // 1000 - 0.3 x 200 = 940, i.e. 2350 per BTC: below the open price for a buy, above for a sell
        assertEquals(47650, TradeCalculator.calcTargetPrice(0.3, 50000, 200, 1000, 1, btc, btc, 100), E);
        assertEquals(52350, TradeCalculator.calcTargetPrice(0.3, 50000, 200, 1000, -1, btc, btc, 100), E);
        // a larger balance moves the price further away
        assertEquals(45150, TradeCalculator.calcTargetPrice(0.3, 50000, 200, 2000, 1, btc, btc, 100), E);
    }

    @Test
    public void openPositionsAreTheOpenOnes() {
        SubDataRegistry store = new SubDataRegistry();
        PositionHandler positions = new PositionHandler();
        store.register(positions);
        store.register(new PositionStreamHandler());
        assertSame(positions.openPositions, new CalculatorRepository(store).openPositions());
    }
}
