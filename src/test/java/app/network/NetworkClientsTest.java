/*
 * Drives the app's HTTP and WebSocket clients end to end against a TradingServer started in the
 * same JVM, whose returned base URL feeds the ApiHostManager preferences. Host lookup must replace
 * the WebSocket address before anything is built. After that, the HTTP client comes from
 * DataComponent and the socket client from ComponentFactory. Each step feeds a later one: the
 * login token opens the WebSocket session, and the symbol loaded by command 327 supplies the
 * volume for the opened position. Every push observer is attached before the request that causes
 * its push. tearDown disconnects the socket and stops the server after every run, passed or
 * failed.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lingxi.common.util.utilCode.AppContextProvider;
import com.valvovik.android.data.model.KLineItem;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.HttpBaseModel;
import com.valvovik.android.data.model.base.WsBaseModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.api.ApiHostManager;
import app.common.JsonParser;
import app.data.handler.SymbolHandler;
import app.di2.NetworkModule;
import app.di2.NetworkModule2;
import di.ComponentFactory;
import di.DataComponent;
import di.DataComponentFactory;
import io.reactivex.observers.TestObserver;
import repository.DepositRepository;
import server.TradingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's HTTP and WebSocket clients, built through the components as App builds them and
 * pointed at the server stand-in by the api_host setting: register and log in, WebSocket login
 * 302, quotes 580, k-line history 389, and a position opened and then seen in push 500 and in
 * the positions list 324.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientsTest {

    /**
     * Kept in a field, not a local, so tearDown can disconnect it even when an assertion fails
     * midway; it is still null if the test fails before the socket is built.
     */
    private DepositRepository socket;

    @After
    public void tearDown() {
        if (socket != null) {
            socket.disconnect();
        }
        TradingServer.stop();
    }

    @Test
    public void registerLogInQuotesKLinesAndOpenPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The single base URL returned here serves as both the API and the k-line host below,
        // while wsUrl is kept to check the address that host lookup later picks.
        String base = TradingServer.start(0);
        String wsUrl = TradingServer.wsUrl();
        // The setting: the API and k-line hosts, and the WebSocket address.
        app.getSharedPreferences(ApiHostManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ApiHostManager.KEY_BASE_URL, base)
                .putString(ApiHostManager.KEY_BASE_KLINE_URL, base)
                .putString(ApiHostManager.KEY_BASE_WS_URL, "ws://127.0.0.1:1/unused")
                .commit();
        // Both inits run after the commit so ApiHostManager reads the preferences just written;
        // the WebSocket address written there differs from wsUrl, so the wsUrl assertion below
        // passes only if fetchRemoteHosts replaced it.
        AppContextProvider.init(app);
        ApiHostManager.init(app);
        // App asks the setting's host for the hosts; the stand-in names its own WebSocket.
        CountDownLatch chosen = new CountDownLatch(1);
        // The callback may arrive on another thread; only onHostChosen counts the latch down, so
        // onNoHostAvailable leaves it at one and the await below fails after ten seconds.
        ApiHostManager.fetchRemoteHosts(new ApiHostManager.HostSelectionCallback() {
            @Override
            public void onHostChosen(String host) {
                chosen.countDown();
            }

            @Override
            public void onNoHostAvailable() {
            }
        });
        assertTrue(chosen.await(10, TimeUnit.SECONDS));
        assertEquals(wsUrl, ApiHostManager.wsUrl);

        // HTTP: register with the emailed code, then log in.
        DataComponent data = DataComponentFactory.create().networkModule(new NetworkModule()).build();
        // Every ApiService call returns an Observable, and blockingFirst makes each step wait for
        // its reply before the next one starts.
        ApiService api = data.getHttpClient().create(ApiService.class);
        // nanoTime gives each run its own address, so registering does not meet an account made by
        // an earlier run.
        String email = "net" + System.nanoTime() + "@example.com";
        assertEquals(0, api.sendCode(email, 1, null, 1).blockingFirst().code);
        // The emailed code is read back from the server; sendCode is asserted first so a code
        // exists for this address.
        String code = TradingServer.lastCode(email);
        HttpBaseModel<Map<String, Map<String, Object>>> registered =
                api.register(email, "", code, "hash1", "hash1", 1, null, null, null).blockingFirst();
        // The server's message is the assertion message, so a failed registration shows why.
        assertEquals(registered.message, 0, registered.code);
        // A wrong password must give a nonzero code before the right one is tried, proving that
        // login checks the password.
        assertFalse(api.login(email, "other", "0", 1).blockingFirst().code == 0);
        HttpBaseModel<Map<String, Map<String, Object>>> login = api.login(email, "hash1", "0", 1).blockingFirst();
        assertEquals(login.message, 0, login.code);
        // The token sits under data.user.jwt in the login reply and is what the WebSocket login on
        // 302 takes.
        String jwt = (String) login.data.get("user").get("jwt");

        // WebSocket: log in with the token.
        socket = ComponentFactory.create().networkModule2(new NetworkModule2()).build().injector();
        socket.dataSource = data.getData();
        assertEquals(0, request(socket, 302, obj("token", jwt, "accountType", "demo")).code);

        // Symbols reach the handlers' registry.
        assertEquals(0, request(socket, 327, new JsonObject()).code);
        // BTCUSDT must be registered after 327; its VolumeMin is later the volume of the opened
        // position.
        Symbol btc = ((SymbolHandler) data.getData().find(SymbolHandler.class)).symbols.get("BTCUSDT");
        assertNotNull(btc);

        // Quotes: subscribe, then push 580.
        TestObserver<String> quotes = socket.observe(580).take(1).test();
        JsonArray pairs = new JsonArray();
        pairs.add("BTCUSDT");
        JsonObject subscribe = new JsonObject();
        subscribe.add("data", pairs);
        assertEquals(0, request(socket, 381, subscribe).code);
        assertTrue(quotes.awaitTerminalEvent(10, TimeUnit.SECONDS));
        // Parsed as a raw WsBaseModel, the push content is a map whose s key holds the symbol.
        Map<?, ?> quote = (Map<?, ?>) parse(quotes.values().get(0)).content;
        assertEquals("BTCUSDT", quote.get("s"));

        // K-line history.
        long now = System.currentTimeMillis();
        // Asks for one hour of one-minute bars ending now; send is called directly instead of
        // request because this reply is parsed with KLineItem types under its data key.
        String history = socket.send(JsonParser.request(389, obj("symbol", "BTCUSDT", "interval", "1m",
                "beginTime", now - 3_600_000L, "endTime", now)).toString()).timeout(10, TimeUnit.SECONDS).blockingFirst();
        WsBaseModel<List<KLineItem>> kLines = JsonParser.fromJsonWithKey(history,
                new TypeToken<WsBaseModel<List<KLineItem>>>() {}.getType(), "data");
        assertEquals(0, kLines.code);
        // A 60-minute window holds sixty one-minute intervals, so the assertion demands at least
        // eleven bars back.
        assertTrue(kLines.content.size() > 10);

        // Open a position: its push 500, then the positions list.
        TestObserver<String> opened = socket.observe(500).take(1).test();
        // The position uses the smallest volume the symbol allows, with type 0; the reply's id is
        // compared with both the push and the list.
        WsBaseModel<?> open = request(socket, 310, obj("symbol", "BTCUSDT", "type", 0, "volume", btc.VolumeMin));
        assertEquals(open.msg, 0, open.code);
        Object positionId = ((Map<?, ?>) open.content).get("id");
        assertTrue(opened.awaitTerminalEvent(10, TimeUnit.SECONDS));
        assertEquals(positionId, ((Map<?, ?>) parse(opened.values().get(0)).content).get("id"));
        // Command 324 is sent with null params and its content wraps the list under data; exactly
        // one entry holds because the new account has only the position just opened.
        List<?> positions = (List<?>) ((Map<?, ?>) request(socket, 324, null).content).get("data");
        assertEquals(1, positions.size());
        assertEquals(positionId, ((Map<?, ?>) positions.get(0)).get("id"));
    }

    /**
     * Waits up to ten seconds for the first reply, and checking that its cmd equals the sent one
     * makes sure the reply answers this command.
     */
    private static WsBaseModel<?> request(DepositRepository socket, int cmd, JsonObject params) {
        String reply = socket.send(JsonParser.request(cmd, params).toString()).timeout(10, TimeUnit.SECONDS).blockingFirst();
        WsBaseModel<?> model = parse(reply);
        assertEquals(cmd, model.cmd);
        return model;
    }

    /**
     * Parsing to the raw WsBaseModel leaves content untyped, so callers cast it to Map or List
     * themselves.
     */
    private static WsBaseModel<?> parse(String text) {
        return JsonParser.fromJson(text, WsBaseModel.class);
    }

    /**
     * Builds a JSON object from alternating keys and values: numbers keep their type, anything
     * else, null included, becomes its String.valueOf text. For example, obj("volume", 0.01,
     * "symbol", "BTCUSDT") gives {"volume":0.01,"symbol":"BTCUSDT"}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }
}
