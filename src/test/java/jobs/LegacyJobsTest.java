package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovik.android.App;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.valvovik.android.ui.mybalance.MyBalanceActivity;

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

    Phone phone;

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

    /** J82: each records screen lists the records of what the user did: deposit, trade, close. */
    @Test
    public void j82RecordsScreensListTheUsersOwnRecords() throws Exception {
        signIn("j82@example.com");
        fund("j82@example.com");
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

        RecyclerView orders = records("/profile/order_history");
        assertEquals("the close", 1, orders.getAdapter().getItemCount());

        RecyclerView funds = records("/profile/funds_records");
        assertTrue("the transfer and the trade's fee", funds.getAdapter().getItemCount() >= 2);

    }

    /** J83: a pushed link opens its screen when its notification is tapped. */
    @Test
    public void j83PushedLinkOpensItsScreen() throws Exception {
        signIn("j83@example.com");
        phone.push("bex_exchange");
        assertEquals(MyBalanceActivity.class, phone.top().getClass());
        Intent opened = phone.top().getIntent();
        assertNotNull(opened);
    }
}
