package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.gson.JsonObject;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.valvovik.android.page.recharge.RechargeActivity;
import com.valvovik.android.ui.main.MainActivity;
import com.valvovik.android.ui.main.fragment.TradeFragment;
import com.valvovik.android.ui.teade.fragment.order.OrderTabFragment;
import com.valvovik.android.ui.history.OrderDetailActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import api.ApiService;
import app.api.ApiCalls;
import app.api.UserSession;
import com.github.tifezh.kchartlib.chart.entity.IKLine;
import host.Phone;
import repository.DepositRepository;
import server.TradingServer;

/**
 * Jobs J80-J83 (the older screens that are still routed, and push links), each through the
 * app's screens against the server stand-in, from the app's start.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class LegacyJobsTest extends Phone.JobTest {
    /** The older screens, by name (they join the build with the main screen's cluster). */
    static final String MAIN = "com.valvovik.android.ui.main.MainActivity";
    static final String DETAIL = "com.valvovik.android.ui.teade.TradeDetailActivity";

    // ------------------------------------------------------------------ helpers

    /** Starts the app and registers a new account through the register screen. */
    void register(String email) throws IOException {
        start();
        phone.open("/user/register");
        phone.type("et_value", email);
        phone.tap("btn_code");
        phone.settle(1000);
        ((EditText) phone.find("verification_code_view").findViewById(R.id.et_value)).setText(TradingServer.lastCode(email));
        phone.type("et_password", PASSWORD);
        phone.tap("btn_register");
        phone.settle(3000);
    }

    /** Taps a tab of the older main screen: its page is shown. */
    void tab(ViewPager pages, String idName, int page) {
        phone.tap(idName);
        phone.settle(1500);
        assertEquals(page, pages.getCurrentItem());
    }

    /** The take-profit or stop-loss price (its row's id) set on the position's detail screen. */
    void setPrice(String row, long price) {
        phone.tap(row);
        phone.type("et_price", String.valueOf(price));
        phone.tap("btn_save");
        phone.settle(2000);
    }

    App app() {
        return (App) phone.app;
    }

    DepositRepository socket() {
        return app().getComponent().socketClient();
    }

    ApiService api() {
        return app().getAppComponent().retrofit().create(ApiService.class);
    }

    /** A deposit of USDT to the cash wallet, half of it moved to the (real) contract account. */
    void fund(String email) {
        TradingServer.deposit(email, "USDT", 2000);
        assertEquals(0, api().tokenTransfer("USDT", "USDT", "1000", 1, 2).blockingFirst().code);
    }

    Symbol symbol(String name) {
        WsBaseModel<List<Symbol>> symbols = ApiCalls.wsGetSymbols(socket()).blockingFirst();
        for (Symbol s : symbols.content) {
            if (name.equals(s.Symbol)) {
                return s;
            }
        }
        throw new AssertionError("no symbol " + name);
    }

    /** A market buy of the symbol's smallest volume, through the app's socket client. */
    Position openPosition(Symbol symbol) {
        JsonObject order = new JsonObject();
        order.addProperty("symbol", symbol.Symbol);
        order.addProperty("type", 0);
        order.addProperty("volume", symbol.VolumeMin);
        Position position = ApiCalls.wsPositionMsg(socket(), order).blockingFirst().getOrElse(() -> null);
        assertNotNull(position);
        return position;
    }

    /** The rows the records screen at path lists (its recycler_view), once loaded. */
    RecyclerView records(String path) {
        phone.open(path);
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        phone.settle(500);
        return list;
    }

    // ------------------------------------------------------------------ the jobs

    /** J80: register lands on the older main screen; each of its five tabs shows its data. */
    @Test
    public void j80RegisterLandsOnTheOlderMainScreenWithItsTabs() throws Exception {
        register("j80@example.com");
        assertEquals(MAIN, phone.top().getClass().getName());
        ViewPager pages = (ViewPager) phone.find("viewpager");
        // the switch panel's views stay in the closed panel: the tab pages get the screen
        assertTrue("pages " + pages.getHeight(), pages.getHeight() > phone.top().getWindow().getDecorView().getHeight() / 2);

        tab(pages, "marketFragment", 1);
        assertTrue("quotes listed", ((RecyclerView) phone.find("market_recycler_view")).getAdapter().getItemCount() > 1);

        tab(pages, "tradeFragment", 2);
        assertEquals("BTC/USDT", text("tv_trade_symbol_name"));
        // the order sheet: candles in its chart; the price row only for a limit order
        phone.tap("bt_buy");
        phone.settle(2000);
        assertTrue("candles", ((KChartView) phone.find("trade_k_chart_view")).getAdapter().getCount() > 0);
        phone.tap("tv_limit");
        assertTrue(phone.topDialog().findViewById(R.id.rl_open_price).isShown());
        phone.tap("tv_market");
        assertFalse(phone.topDialog().findViewById(R.id.rl_open_price).isShown());
        phone.back();
        // a market buy from the tab's form: its confirm dialog, then the server's answer (no margin yet)
        phone.type("et_volume", "0.001");
        phone.tap("tv_btn_buy");
        phone.tap("btn_ok");
        assertTrue(lastToast(), lastToast().startsWith("insufficient margin"));

        TradingServer.deposit("j80@example.com", "BTC", 0.08);
        tab(pages, "accountFragment", 3);
        assertEquals("0.00 USDT", text("tv_money"));
        phone.tap("rl_transfer");
        phone.type("t_amount", "0.03");
        phone.tap("btn_ok");
        phone.tap("btn_ok");
        assertTrue(lastToast(), lastToast().startsWith("0.03000000 BTC transferred"));
        assertFalse("the BTC, as USDT, in the trading account", text("tv_money").startsWith("0.00"));
        // a market buy from the Trade tab's form is listed on the tab's Positions page
        tab(pages, "tradeFragment", 2);
        phone.type("et_volume", "0.001");
        phone.tap("tv_btn_buy");
        phone.tap("btn_ok");
        phone.settle(3000);
        OrderTabFragment orders = ((TradeFragment) ((MainActivity) phone.top()).fragments.get(2)).orderListFragment;
        assertEquals("BTCUSDT", orders.positionFragment.adapter.getData().get(0).getSymbol());
        assertEquals("Positions (1)", orders.tabTitles.get(0));
        phone.tap("btn_ok");
        tab(pages, "accountFragment", 3);
        assertFalse("the real account first", UserSession.isRealEnvironment);
        phone.tap("rl_demo");
        phone.settle(2000);
        assertTrue("switched to the demo account", UserSession.isRealEnvironment);
        assertTrue(text("tv_money"), text("tv_money").startsWith("100000.00"));

        tab(pages, "profileFragment", 4);
        assertEquals("j80@example.com", text("tv_profile_email"));

        tab(pages, "homeFragment", 0);
    }

    /** J81: a position opened on the account tab is closed from its detail screen after its take-profit is set there. */
    @Test
    public void j81TakeProfitSetAndPositionClosedFromTheDetailScreen() throws Exception {
        register("j81@example.com");
        fund("j81@example.com");
        Position opened = openPosition(symbol("BTCUSDT"));
        phone.tap("accountFragment");
        phone.settle(4000);
        // the margin level: equity over the margin used, in percent
        double level = Double.parseDouble(text("tv_margin_level").replace("%", ""));
        double equity = Double.parseDouble(text("tv_money").replace(" USDT", ""));
        assertEquals(100 * equity / Double.parseDouble(text("tv_margin_used")), level, level / 50);
        RecyclerView positions = (RecyclerView) phone.find("positions_recyclerView");
        positions.getChildAt(0).performClick();
        phone.settle(2000);
        assertEquals(DETAIL, phone.top().getClass().getName());
        assertEquals("--", text("tv_tp_price"));
        KChartView chart = (KChartView) phone.find("trade_k_chart_view");
        assertTrue("candles the chart draws", chart.getItemCount() > 0 && chart.getItem(0) instanceof IKLine);

        // Turned with the take-profit sheet open (a later turn than the first, which restarts the
        // app from its splash): the sheet, which keeps no position, closes.
        phone.tap("rl_take_profit");
        App.splashScheduled = true;
        phone.stack.get(phone.stack.size() - 1).controller.recreate();
        phone.settle(1500);
        assertNull(phone.topDialog());
        long takeProfit = Math.round(opened.getOpen_price() * 1.2);
        setPrice("rl_take_profit", takeProfit);
        assertEquals(takeProfit, Double.parseDouble(text("tv_tp_price")), 0.001);
        long stopLoss = Math.round(opened.getOpen_price() * 0.9);
        setPrice("rl_stop_loss", stopLoss);
        assertEquals(stopLoss, Double.parseDouble(text("tv_sl_price")), 0.001);
        assertEquals("the take-profit kept", takeProfit, Double.parseDouble(text("tv_tp_price")), 0.001);

        phone.settle(1100);
        phone.tap("btn_close");
        phone.settle(1200);
        // Turned with the close sheet open (a later turn than the first, which restarts the app
        // from its splash): the sheet, which keeps no position, closes, and a tap opens it again.
        App.splashScheduled = true;
        phone.stack.get(phone.stack.size() - 1).controller.recreate();
        phone.settle(1500);
        assertEquals(DETAIL, phone.top().getClass().getName());
        assertNull(phone.topDialog());
        phone.tap("btn_close");
        phone.settle(1200);
        phone.tap("btn_close_vol");
        phone.settle(3000);
        assertEquals("the detail screen closes with the position", MAIN, phone.top().getClass().getName());
        assertTrue(ApiCalls.wsGetPositionListUpdate(socket(), new java.util.ArrayList<>()).blockingFirst().getOrElse(() -> null).isEmpty());
        RecyclerView transactions = records("/profile/transaction_records");
        assertEquals("the open and the close", 2, transactions.getAdapter().getItemCount());
        // a buy on the Trade tab after that: its result dialog shows the buy and its volume, not a close
        phone.back(); // the filter panel
        phone.back();
        phone.tap("tradeFragment");
        phone.settle(1500);
        phone.type("et_volume", "0.001");
        phone.tap("tv_btn_buy");
        phone.tap("btn_ok");
        phone.settle(3000);
        assertEquals(phone.app.getString(R.string.buy_up), text("tv_item_type"));
        assertEquals(phone.app.getString(R.string.volume), text("tv_profit_title"));
    }

    /** J82: each records screen lists the records of what the user did: deposit, withdrawal, trade, close. */
    @Test
    public void j82RecordsScreensListTheUsersOwnRecords() throws Exception {
        signIn("j82@example.com");
        fund("j82@example.com");
        phone.post(null, "code/send", "email", "j82@example.com", "codeType", "5");
        String code = TradingServer.lastCode("j82@example.com");
        assertEquals(0, api().withdrawToken("USDT", "T9yD14Nj9j7xAB4dbGeiX9h8unkKHxuWwb", "", 100, code).blockingFirst().code);
        Symbol btc = symbol("BTCUSDT");
        Position position = openPosition(btc);
        JsonObject close = new JsonObject();
        close.addProperty("positionId", position.getId());
        close.addProperty("volume", position.getVolume());
        ApiCalls.wsGetPositionStatus(socket(), close).blockingFirst();

        RecyclerView deposits = records("/profile/deposit_records");
        assertEquals("one deposit", 1, deposits.getAdapter().getItemCount());
        assertTrue(texts(deposits), texts(deposits).contains("2000"));

        RecyclerView transactions = records("/profile/transaction_records");
        assertEquals("open and close", 2, transactions.getAdapter().getItemCount());
        assertTrue(texts(transactions), texts(transactions).contains("BTC"));

        RecyclerView withdrawals = records("/profile/withdrawal_records");
        assertEquals("one withdrawal", 1, withdrawals.getAdapter().getItemCount());
        assertTrue(texts(withdrawals), texts(withdrawals).contains("100.00"));

        phone.open("/profile/bill_history");
        assertEquals("the close, previewed", 1, ((RecyclerView) phone.find("order_recycler_view")).getAdapter().getItemCount());

        RecyclerView orders = records("/profile/order_history");
        assertEquals("the close", 1, orders.getAdapter().getItemCount());
        String openedAt = ((TextView) orders.getChildAt(0).findViewById(R.id.tv_open_time)).getText().toString();
        String closedAt = ((TextView) orders.getChildAt(0).findViewById(R.id.tv_close_price)).getText().toString();
        orders.getChildAt(0).performClick();
        phone.settle(1000);
        assertEquals(OrderDetailActivity.class, phone.top().getClass());
        assertEquals("BTC/USDT", text("tv_trades"));
        assertEquals("the row's open time", openedAt, text("tv_opening_time"));
        assertEquals("the row's close price", closedAt, text("tv_closeing_price"));

        RecyclerView funds = records("/profile/funds_records");
        assertTrue("the transfer and the trade's fee", funds.getAdapter().getItemCount() >= 2);

    }

    /** J83: a pushed link opens its screen when its notification is tapped. */
    @Test
    public void j83PushedLinkOpensItsScreen() throws Exception {
        signIn("j83@example.com");
        phone.push("bex_charge");
        assertEquals(RechargeActivity.class, phone.top().getClass());
    }
}
