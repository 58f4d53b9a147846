package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.valvovik.android.page.recharge.RechargeActivity;
import com.valvovik.android.ui.history.OrderDetailActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import api.ApiService;
import app.api.ApiCalls;
import app.api.UserSession;
import app.common.AppUtils;
import host.Phone;
import repository.DepositRepository;
import server.TradingServer;

/**
 * Jobs J80-J83 (the older screens that are still routed, and push links), each through the
 * app's screens against the server stand-in, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LegacyJobsTest {
    static final String PASSWORD = "Secret#2024";
    /** The older screens, by name (they join the build with the main screen's cluster). */
    static final String MAIN = "com.valvovik.android.ui.main.MainActivity";
    static final String DETAIL = "com.valvovik.android.ui.teade.TradeDetailActivity";

    Phone phone;

    /** A new process: no signed-in user or preference cache left from the app of the test before. */
    @org.junit.Before
    public void newProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.PreferenceCache.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.common.PreferenceStore.class, "instance", null);
        UserSession.isRealEnvironment = false;
    }

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and signs a new account in through the login screen. */
    void signIn(String email) throws IOException {
        phone = Phone.start();
        phone.settle(1000);
        post("code/send", "email", email, "codeType", "1");
        post("login/register", "email", email, "code", TradingServer.lastCode(email),
                "password", AppUtils.hashWithSalt(PASSWORD), "confirmPassword", AppUtils.hashWithSalt(PASSWORD));
        open("/user/login");
        phone.type("et_value", email);
        phone.type("et_password", PASSWORD);
        phone.tap("btn_login");
        phone.settle(1500);
        assertTrue("signed in", UserSession.getInstance().isLoggedIn());
    }

    /** Starts the app and registers a new account through the register screen. */
    void register(String email) throws IOException {
        phone = Phone.start();
        phone.settle(1000);
        open("/user/register");
        phone.type("et_value", email);
        phone.tap("btn_code");
        phone.settle(1000);
        ((EditText) phone.find("verification_code_view").findViewById(R.id.et_value)).setText(TradingServer.lastCode(email));
        phone.type("et_password", PASSWORD);
        phone.tap("btn_register");
        phone.settle(3000);
    }

    String text(String idName) {
        return ((TextView) phone.find(idName)).getText().toString();
    }

    /** The route the app's own menus take. */
    void open(String path) {
        ARouter.getInstance().build(path).navigation(phone.top());
        phone.settle(1500);
    }

    String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(phone.serverUrl + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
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
        open(path);
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        phone.settle(500);
        return list;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ------------------------------------------------------------------ the jobs

    /** J80: register lands on the older main screen; each of its five tabs shows its data. */
    @Test
    public void j80RegisterLandsOnTheOlderMainScreenWithItsTabs() throws Exception {
        register("j80@example.com");
        assertEquals(MAIN, phone.top().getClass().getName());
        ViewPager pages = (ViewPager) phone.find("viewpager");

        phone.tap("marketFragment");
        phone.settle(1500);
        assertEquals(1, pages.getCurrentItem());
        assertTrue("quotes listed", ((RecyclerView) phone.find("market_recycler_view")).getAdapter().getItemCount() > 1);

        phone.tap("tradeFragment");
        phone.settle(1500);
        assertEquals(2, pages.getCurrentItem());
        assertEquals("BTC/USDT", text("tv_trade_symbol_name"));

        phone.tap("accountFragment");
        phone.settle(1500);
        assertEquals(3, pages.getCurrentItem());
        assertEquals("0.00 USDT", text("tv_money"));
        assertFalse("the real account first", UserSession.isRealEnvironment);
        phone.tap("rl_demo");
        phone.settle(2000);
        assertTrue("switched to the demo account", UserSession.isRealEnvironment);
        assertTrue(text("tv_money"), text("tv_money").startsWith("100000.00"));

        phone.tap("profileFragment");
        phone.settle(1000);
        assertEquals(4, pages.getCurrentItem());
        assertEquals("j80@example.com", text("tv_profile_email"));

        phone.tap("homeFragment");
        phone.settle(1000);
        assertEquals(0, pages.getCurrentItem());
    }

    /** J81: a position opened on the account tab is closed from its detail screen after its take-profit is set there. */
    @Test
    public void j81TakeProfitSetAndPositionClosedFromTheDetailScreen() throws Exception {
        register("j81@example.com");
        fund("j81@example.com");
        Position opened = openPosition(symbol("BTCUSDT"));
        phone.tap("accountFragment");
        phone.settle(4000);
        RecyclerView positions = (RecyclerView) phone.find("positions_recyclerView");
        positions.getChildAt(0).performClick();
        phone.settle(2000);
        assertEquals(DETAIL, phone.top().getClass().getName());
        assertEquals("--", text("tv_tp_price"));

        phone.tap("rl_take_profit");
        long takeProfit = Math.round(opened.getOpen_price() * 1.2);
        phone.type("et_price", String.valueOf(takeProfit));
        phone.tap("btn_save");
        phone.settle(2000);
        assertEquals(takeProfit, Double.parseDouble(text("tv_tp_price")), 0.001);
        phone.tap("rl_stop_loss");
        long stopLoss = Math.round(opened.getOpen_price() * 0.9);
        phone.type("et_price", String.valueOf(stopLoss));
        phone.tap("btn_save");
        phone.settle(2000);
        assertEquals(stopLoss, Double.parseDouble(text("tv_sl_price")), 0.001);
        assertEquals("the take-profit kept", takeProfit, Double.parseDouble(text("tv_tp_price")), 0.001);

        phone.settle(1100);
        phone.tap("btn_close");
        phone.settle(1200);
        phone.tap("btn_close_vol");
        phone.settle(3000);
        assertEquals("the detail screen closes with the position", MAIN, phone.top().getClass().getName());
        assertTrue(ApiCalls.wsGetPositionListUpdate(socket(), new java.util.ArrayList<>()).blockingFirst().getOrElse(() -> null).isEmpty());
        RecyclerView transactions = records("/profile/transaction_records");
        assertEquals("the open and the close", 2, transactions.getAdapter().getItemCount());
    }

    /** J82: each records screen lists the records of what the user did: deposit, withdrawal, trade, close. */
    @Test
    public void j82RecordsScreensListTheUsersOwnRecords() throws Exception {
        signIn("j82@example.com");
        fund("j82@example.com");
        post("code/send", "email", "j82@example.com", "codeType", "5");
        int code = Integer.parseInt(TradingServer.lastCode("j82@example.com"));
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

        open("/profile/bill_history");
        assertEquals("the close, previewed", 1, ((RecyclerView) phone.find("order_recycler_view")).getAdapter().getItemCount());

        RecyclerView orders = records("/profile/order_history");
        assertEquals("the close", 1, orders.getAdapter().getItemCount());
        orders.getChildAt(0).performClick();
        phone.settle(1000);
        assertEquals(OrderDetailActivity.class, phone.top().getClass());
        assertEquals("BTC/USDT", text("tv_trades"));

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
