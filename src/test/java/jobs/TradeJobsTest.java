package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.history.OrderHistory;
import com.valvovik.android.page.history.TradeHistoryActivity;
import com.valvovik.android.page.history.fragment.FundsRecordsFragment;
import com.valvovik.android.page.history.fragment.TransactionRecordsFragment;
import com.valvovik.android.page.main.fragment.TradeFragment;
import com.valvovik.android.ui.calculator.CalculatorActivity;
import com.valvovik.android.ui.login.LoginActivity;
import com.valvovik.android.view.StepSeekBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Jobs J40-J50 (the trade tab, positions, orders, records, calculator, share), each through the
 * app's screens against the server stand-in, from the app's start.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class TradeJobsTest extends TradeScreens {

    /** J40: a market order with its checks (login, amount, TP/SL sides), the confirm and result dialogs. */
    @Test
    public void j40MarketOrder() throws Exception {
        start();
        TradeFragment trade = tradeTab();
        tapIn(openPanel(trade), "tv_btn_buy");
        assertEquals("logged out, buying asks for login", LoginActivity.class, phone.top().getClass());
        signIn("j40@example.com");
        fund("j40@example.com", 1000);
        trade = tradeTab();
        View open = openPanel(trade);
        double px = lastPrice(trade);

        tapIn(open, "tv_btn_buy");
        assertEquals(string(R.string.pls_enter_quantity), lastToast());
        typeIn(open, "et_volume", ".5");
        phone.settle(1100);
        tapIn(open, "tv_btn_buy");
        assertEquals(string(R.string.enter_reasonable_value), lastToast());
        typeIn(open, "et_volume", "0.0001");
        phone.settle(1100);
        tapIn(open, "tv_btn_buy");
        assertTrue(lastToast(), lastToast().startsWith(string(R.string.trade_min_volume_tip, "")));

        // TP/SL on the wrong side of the price is refused before anything is sent
        tapIn(open, "cb_tp_sl");
        typeIn(open, "et_volume", "100");
        typeIn(open, "et_price_tp", String.valueOf((int) (px * 0.9)));
        phone.settle(1100);
        tapIn(open, "tv_btn_buy");
        assertEquals(string(R.string.text_open_order_error_tp_lt), lastToast());
        typeIn(open, "et_price_tp", String.valueOf((int) (px * 1.1)));
        typeIn(open, "et_price_sl", String.valueOf((int) (px * 1.05)));
        phone.settle(1100);
        tapIn(open, "tv_btn_buy");
        assertEquals(string(R.string.text_open_order_error_sl_gt), lastToast());
        assertTrue(positions().isEmpty());

        typeIn(open, "et_price_sl", String.valueOf((int) (px * 0.9)));
        order(trade, true, "100");
        List<Position> held = positions();
        assertEquals(1, held.size());
        Position pos = held.get(0);
        assertEquals(0, (int) pos.getAction());
        assertEquals((int) (px * 1.1), pos.getPricetp(), 0.001);
        assertEquals((int) (px * 0.9), pos.getPricesl(), 0.001);
        // 100 USDT buys about 100 / price BTC (volume in 1/10000 BTC), to the nearest step of 10
        assertEquals(100 / px * 10000, pos.getVolume(), 6);
    }

    /** J41: a buy below the price is a limit order, above it a stop order; detail, cancel one, cancel all. */
    @Test
    public void j41PendingOrders() throws Exception {
        TradeFragment trade = tradeTabFunded("j41@example.com");
        View open = openPanel(trade);
        choose(open, "tv_order_type", "tv_limit");
        double px = lastPrice(trade);
        typeIn(open, "et_price", String.valueOf((int) (px * 0.95)));
        order(trade, true, "100");
        typeIn(open, "et_price", String.valueOf((int) (px * 1.05)));
        order(trade, true, "100");
        List<Position> pending = orders();
        assertEquals(2, pending.size());
        assertEquals(2L, (long) pending.get(0).orderType);   // buy limit
        assertEquals(4L, (long) pending.get(1).orderType);   // buy stop
        assertTrue(positions().isEmpty());

        trade.positionListFragment.tabLayout.setCurrentTab(1);
        phone.settle(500);
        View list = ordersList(trade);
        assertEquals(2, recycler(list).getAdapter().getItemCount());
        recycler(list).getChildAt(0).performClick();
        phone.settle(1500);
        assertEquals("CurrentOrderDetailActivity", phone.top().getClass().getSimpleName());
        assertTrue(text("tv_order_price"), text("tv_order_price").replace(",", "").contains(String.valueOf((int) (px * 0.95))));
        phone.back();

        tapRow(list, 0, "tv_cancel");
        phone.settle(1500);
        assertEquals(1, orders().size());
        tapIn(list, "tv_close_all");
        phone.tap("btn_ok");
        phone.settle(2000);
        assertTrue(orders().isEmpty());
        assertEquals(string(R.string.text_open_cancel_all_order_success), lastToast());
    }

    /** J42: leverage (sheet, push 523), isolated margin, coin unit; the next order takes them. */
    @Test
    public void j42LeverageMarginUnit() throws Exception {
        TradeFragment trade = tradeTabFunded("j42@example.com");
        View open = openPanel(trade);
        choose(open, "tv_margin_mode", "tv_margin_isolated");
        assertEquals(string(R.string.trade_margin_isolated), textIn(open, "tv_margin_mode"));

        // each margin mode keeps its own leverage
        phone.settle(1100);
        tapIn(open, "btn_order_leverage");
        // A tap on the slider's middle puts the thumb on its middle tick (250x of 500x): each tick
        // is labelled with the leverage at its place, as the bubble over the thumb is.
        StepSeekBar bar = (StepSeekBar) phone.find("ssb_leverage");
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 20, 0));
        phone.settle(300);
        assertEquals("250", text("et_leverage"));
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            labels.add(drawn.getDrawnTextEvent(i).text);
        }
        assertEquals(Arrays.asList("1X", "125X", "250X", "375X", "500X", "250X"), labels);
        phone.type("et_leverage", "20");
        phone.tap("btn_leverage");
        phone.settle(2000);
        assertEquals("20x", textIn(open, "tv_order_leverage"));

        phone.settle(1100);
        tapIn(open, "tv_volume_label");
        phone.tap("rb_order_unit_coin");
        phone.tap("btn_order_unit");
        phone.settle(800);
        assertEquals("BTC", textIn(open, "tv_unit_volume"));

        order(trade, true, "0.002");
        Position pos = positions().get(0);
        assertEquals(20, pos.getVolume());
        assertEquals(20, pos.getLeverage());
        assertEquals(1, pos.getMarginMode());

        // a cross short beside it: the close panel redraws for the margin mode picked there as it
        // is picked, not only at the next quote
        choose(open, "tv_margin_mode", "tv_margin_cross");
        order(trade, false, "0.002");
        phone.tap("rb_sell");
        View close = trade.closeChildFragment.getView();
        tapIn(close, "tv_close_margin_mode");
        phone.tap("tv_margin_isolated");
        assertTrue(in(close, "tv_close_long").isEnabled() && !in(close, "tv_close_short").isEnabled());
        tapIn(close, "tv_close_margin_mode");
        phone.find("tv_margin_cross").performClick();
        assertTrue(!in(close, "tv_close_long").isEnabled() && in(close, "tv_close_short").isEnabled());
        phone.settle(300);   // the click's debounce ends (ButterKnife's, shared by later tests)
    }

    /** J43: the positions tab lists the position with its profit following the price. */
    @Test
    public void j43PositionsLivePnl() throws Exception {
        TradeFragment trade = tradeTabFunded("j43@example.com");
        order(trade, true, "100");
        View list = positionsList(trade);
        String first = texts(list);
        assertTrue(first, first.contains("BTCUSDT"));
        assertTrue(first, first.contains(string(R.string.trade_row_return)));
        Position pos = positions().get(0);
        String shown = textIn(list, "tv_trade_profit_amount");
        phone.settle(4000);
        String later = textIn(list, "tv_trade_profit_amount");
        Position now = positions().get(0);
        assertTrue(shown + " then " + later, !shown.equals(later) || pos.getProfit() == now.getProfit());

        // with a second position the summary's value is the sum of both (volume × open price)
        order(trade, false, "100");
        phone.settle(1500);
        double value = 0;
        for (Position held : positions()) value += held.getVolume() / 10000.0 * held.getOpen_price();
        assertEquals(2, positions().size());
        assertEquals(value, trade.positionListFragment.totalValue.doubleValue(), 0.01);
    }

    /** J44: a partial close in the close dialog; the close panel (refused amounts, then a close); close all. */
    @Test
    public void j44ClosePositions() throws Exception {
        TradeFragment trade = tradeTabFunded("j44@example.com");
        order(trade, true, "200");
        long volume = positions().get(0).getVolume();
        View list = positionsList(trade);
        tapRow(list, 0, "btn_close_position");
        phone.type("et_close_volume", "0.001");
        phone.tap("btn_confirm");
        phone.settle(2000);
        assertEquals(volume - 10, positions().get(0).getVolume());
        // a limit close with no price is refused, not sent as a close at the market
        tapRow(list, 0, "btn_close_position");
        phone.tap("tv_select_price_type");
        phone.tap("tv_limit");
        phone.tap("btn_confirm");
        phone.settle(2000);
        assertEquals(string(R.string.enter_reasonable_value), lastToast());
        assertEquals(volume - 10, positions().get(0).getVolume());
        phone.tap("iv_close");

        // the close panel takes USDT and closes whole steps of 0.001 BTC, rounded down: the worth
        // of 0.0018 BTC closes 0.001 BTC of the long
        phone.tap("rb_sell");
        View close = trade.closeChildFragment.getView();
        tapIn(close, "tv_close_long");
        assertEquals(string(R.string.pls_enter_quantity), lastToast());
        typeIn(close, "et_close_volume", String.format(Locale.US, "%.2f", lastPrice(trade) * 0.01));
        // before the panel's first quote, a close does nothing
        KMarketBean quote = trade.closeChildFragment.market;
        trade.closeChildFragment.market = null;
        tapIn(close, "tv_close_long");
        trade.closeChildFragment.market = quote;
        tapIn(close, "tv_close_long");
        assertTrue(lastToast(), lastToast().startsWith(string(R.string.trade_max_volume_tip, "")));
        typeIn(close, "et_close_volume", String.format(Locale.US, "%.2f", lastPrice(trade) * 0.0018));
        phone.settle(1100);
        tapIn(close, "tv_close_long");
        phone.tap("btn_ok");
        phone.settle(2000);
        assertEquals(volume - 20, positions().get(0).getVolume());

        phone.tap("rb_buy");
        order(trade, false, "100");
        assertEquals(2, positions().size());
        // with both sides open, 100% on the seek bar closes all of the side tapped
        phone.tap("rb_sell");
        StepSeekBar bar = (StepSeekBar) in(close, "close_seek_bar");
        bar.updateProgressFromX(bar.getWidth());   // a tap at its right end
        tapIn(close, "tv_close_long");
        phone.tap("btn_ok");
        phone.settle(2000);
        assertEquals(Arrays.asList(1), positions().stream().map(Position::getAction).collect(Collectors.toList()));
        phone.tap("rb_buy");
        order(trade, false, "100");
        tapIn(list, "tv_close_all");
        phone.tap("btn_ok");
        phone.settle(2500);
        assertTrue(positions().isEmpty());
    }

    /** J45: reverse a long into a short; add margin to an isolated position. */
    @Test
    public void j45ReverseAndMargin() throws Exception {
        TradeFragment trade = tradeTabFunded("j45@example.com");
        View open = openPanel(trade);
        choose(open, "tv_margin_mode", "tv_margin_isolated");
        order(trade, true, "100");
        Position pos = positions().get(0);
        View list = positionsList(trade);
        tapRow(list, 0, "btn_trade_instant_reverse");
        phone.tap("btn_confirm");
        phone.settle(2500);
        Position reversed = positions().get(0);
        assertEquals(1, positions().size());
        assertEquals(1, (int) reversed.getAction());
        assertEquals(pos.getVolume(), reversed.getVolume());

        tapRow(list, 0, "iv_add_margin");
        phone.tap("rb_add");
        phone.type("et_volume", "5");
        phone.tap("btn_ok");
        phone.settle(2000);
        // 5 USDT more isolated margin moves the short's liquidation price up by 5 per lot
        assertEquals(reversed.getPriceLiq() + 5 / (reversed.getVolume() / 10000.0), positions().get(0).getPriceLiq(), 0.02);
    }

    /** J46: TP/SL of the entire position (set, change, cancel) and of a part. */
    @Test
    public void j46TakeProfitStopLoss() throws Exception {
        TradeFragment trade = tradeTabFunded("j46@example.com");
        order(trade, true, "200");
        Position pos = positions().get(0);
        double px = pos.getOpen_price();
        View list = positionsList(trade);

        tapRow(list, 0, "btn_trade_take_profit_and_stop_loss");
        phone.type("et_take_profit", String.valueOf((int) (px * 1.1)));
        phone.type("et_stop_loss", String.valueOf((int) (px * 0.9)));
        phone.tap("btn_confirm");
        phone.settle(2500);
        Position tpsl = orders().get(0);
        assertEquals(9L, (long) tpsl.orderType);
        assertEquals((int) (px * 1.1), tpsl.getPricetp(), 0.001);
        assertTrue(texts(list), texts(list).contains(String.format(java.util.Locale.US, "%.2f / %.2f", (double) (int) (px * 1.1), (double) (int) (px * 0.9))));

        tapRow(list, 0, "btn_trade_take_profit_and_stop_loss");
        phone.type("et_take_profit", String.valueOf((int) (px * 1.2)));
        phone.tap("btn_confirm");
        phone.settle(2500);
        assertEquals((int) (px * 1.2), orders().get(0).getPricetp(), 0.001);

        tapRow(list, 0, "btn_trade_take_profit_and_stop_loss");
        phone.tap("tv_cancel_order");
        phone.settle(2000);
        assertTrue(orders().isEmpty());
        phone.back();

        // a part of the position
        tapRow(list, 0, "btn_trade_take_profit_and_stop_loss");
        phone.tap(string(R.string.trade_part_position));
        phone.type("et_part_volume", "0.001");
        phone.type("et_take_profit", String.valueOf((int) (px * 1.1)));
        phone.tap("btn_confirm");
        phone.settle(2500);
        Position part = orders().get(0);
        assertEquals(10L, (long) part.orderType);
        assertEquals(10, part.getVolume());
    }

    /** J47: the order book shows both sides; the depth step (0.1 by default) regroups the bids. */
    @Test
    public void j47OrderBook() throws Exception {
        start();
        TradeFragment trade = tradeTab();
        phone.settle(3000);
        View book = in(trade.getView(), "order_book_view");
        assertTrue(recycler(in(book, "sell_recycler_view")).getAdapter().getItemCount() > 0);
        assertEquals("0.1", textIn(book, "tv_order_digit"));
        tapIn(book, "tv_order_digit");
        phone.tap("tv_option#3");
        phone.settle(2000);
        assertEquals("10", textIn(book, "tv_order_digit"));
        androidx.recyclerview.widget.RecyclerView bids = recycler(in(book, "buy_recycler_view"));
        double first = Double.parseDouble(textIn(bids.getChildAt(0), "tv_order_book_price").replace(",", ""));
        double second = Double.parseDouble(textIn(bids.getChildAt(1), "tv_order_book_price").replace(",", ""));
        assertEquals(10, first - second, 1e-6);
        assertEquals(0, first % 10, 1e-6);
    }

    /** J48: the records after an open and a close: transactions, position history, bills. */
    @Test
    public void j48Records() throws Exception {
        TradeFragment trade = tradeTabFunded("j48@example.com");
        order(trade, true, "100");
        tapIn(positionsList(trade), "tv_close_all");
        phone.tap("btn_ok");
        phone.settle(2000);
        phone.open("/history/trade_history");
        TradeHistoryActivity records = (TradeHistoryActivity) phone.top();
        phone.tap("Transaction records");
        phone.settle(1500);
        // the open and the close, once each (the screen loads page 1 twice when it starts)
        List<OrderHistory> deals = ((BaseQuickAdapter<OrderHistory, ?>) recycler(records.transactionRecordsFragment.getView()).getAdapter()).getData();
        assertEquals(2, deals.size());
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), deals.stream().map(OrderHistory::getOnlyClose).collect(Collectors.toSet()));
        phone.tap("Position history");
        phone.settle(1500);
        assertTrue(texts(records.orderHistoryFragment.getView()), texts(records.orderHistoryFragment.getView()).contains("BTC"));
        phone.tap("Bills");
        phone.settle(1500);
        assertTrue(recycler(records.fundsRecordsFragment.getView()).getAdapter().getItemCount() > 0);

        // Turned with a closed position's share sheet open (a later turn than the first, which
        // restarts the app from its splash): the sheet, which keeps no position, closes, and the
        // tabs the system recreates load their records again.
        phone.tap("Position history");
        tapRow(records.orderHistoryFragment.getView(), 0, "iv_position_share");
        assertTrue(phone.topDialog() != null);
        App.splashScheduled = true;
        phone.stack.get(phone.stack.size() - 1).controller.recreate();
        phone.settle(1500);
        records = (TradeHistoryActivity) phone.top();
        assertNull(phone.topDialog());
        assertTrue(recycler(shown(records, FundsRecordsFragment.class).getView()).getAdapter().getItemCount() > 0);
        phone.tap("Transaction records");
        phone.settle(1500);
        assertTrue(recycler(shown(records, TransactionRecordsFragment.class).getView()).getAdapter().getItemCount() > 0);
    }

    /** The fragment of that class the screen's fragment manager holds. */
    static <T extends Fragment> T shown(TradeHistoryActivity screen, Class<T> type) {
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** J50: the share dialog of a position: symbol, QR code; save, and share as an image. */
    @Test
    public void j50SharePosition() throws Exception {
        TradeFragment trade = tradeTabFunded("j50@example.com");
        order(trade, true, "100");
        tapRow(positionsList(trade), 0, "img_share");
        View sheet = phone.topDialog().getWindow().getDecorView();
        assertTrue(texts(sheet), texts(sheet).contains("BTCUSDT"));
        assertTrue(((android.widget.ImageView) in(sheet, "img_qr_code")).getDrawable() != null);
        phone.tap("ll_save");
        assertEquals(string(R.string.share_save_success), lastToast());
        phone.tap("ll_copy");
        assertEquals(string(R.string.success_excl), lastToast());
    }

    /** J49: the profit, margin and liquidation calculators on BTC/USDT (the symbols the server lists), 100x. */
    @Test
    public void j49Calculators() throws Exception {
        start();
        phone.settle(2000);
        phone.open("/profile/calculator");
        CalculatorActivity calculator = (CalculatorActivity) phone.top();

        // profit: 0.5 BTC from 50000 to 52000
        phone.tap("rb_buy");
        phone.type("et_volume", "0.5");
        phone.type("et_open_price", "50000");
        phone.type("et_close_price", "52000");
        phone.tap("btn_calculator");
        assertEquals("1000.00", text("tv_profit"));
        assertEquals("250.00", text("tv_margin_used"));
        phone.tap("rb_sell");
        phone.tap("btn_calculator");
        assertEquals("-1000.00", text("tv_profit"));

        // margin of 0.5 BTC at the last price
        phone.tap("Margin");
        View margin = calculator.marginFragment.getView();
        typeIn(margin, "et_volume", "0.5");
        double last = calculator.viewModel.marketMap.get("BTCUSDT").closePrice;
        tapIn(margin, "btn_calculator");
        assertEquals(String.format(Locale.US, "%.2f", 0.5 * last / 100), textIn(margin, "tv_margin_used"));

        // liquidation: 200 of margin at 100x from 50000 with a balance of 1000 loses 940 by 47650
        phone.tap("Liquidation");
        View liquidation = calculator.blowingUpFragment.getView();
        tapIn(liquidation, "rb_buy");
        typeIn(liquidation, "et_open_price", "50000");
        typeIn(liquidation, "et_margin_use", "200");
        typeIn(liquidation, "et_balance", "1000");
        tapIn(liquidation, "btn_calculator");
        assertEquals("47650.00", textIn(liquidation, "tv_liquidation_price"));
        assertEquals("60.00", textIn(liquidation, "tv_forced_liquidation"));
    }
}
