package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvovik.android.ui.withdraw.WithdrawActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.api.UserSession;
import host.Phone;
import server.TradingServer;

/**
 * What the funds tests do on the phone: sign a new account in through the login screen, open the
 * routes the app's menus take, type and tap, and read the server's view of the account.
 */
abstract class FundsScreens extends Phone.JobTest {

    /** The signed-in user's session token. */
    String jwt() {
        return UserSession.getInstance().getLoginResult().getUserInfo().jwt;
    }

    /** A new account holding usdt in its cash wallet, on the withdrawal screen with USDT chosen. */
    void openWithdrawal(String email, double usdt) throws IOException {
        signIn(email);
        TradingServer.deposit(email, "USDT", usdt);
        phone.open("/user/balance");
        phone.tap("rl_withdrawal");
        phone.settle(800);
        assertEquals(WithdrawActivity.class, phone.top().getClass());
        phone.tap("tb_with_usdt");
    }

    /** Buttons that take one tap a second (throttled clicks). */
    void tapSlowly(String idName) {
        phone.settle(1100);
        phone.tap(idName);
    }

    /** Key by key, as a keyboard types, so that input filters see each key. */
    void typeKeys(String idName, String keys) {
        EditText field = (EditText) phone.find(idName);
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        phone.settle(100);
    }

    /** The data of a server reply, asked as the signed-in user. */
    JsonObject ask(String path, String... fields) throws IOException {
        return JsonParser.parseString(phone.post(jwt(), path, fields).toString()).getAsJsonObject().getAsJsonObject("data");
    }

    /** The cash wallet's balance of a coin, as the server keeps it. */
    double cash(String coin) throws IOException {
        return ask("token/getTokenBalance", "accountType", "2").get(coin).getAsDouble();
    }

    /**
     * A market position opened and closed on the signed-in user's real account over the server's
     * socket (set-up: trading is another part's screens); the reply of the close.
     */
    JsonObject tradeRoundTrip(String symbol, long volume) throws Exception {
        java.util.concurrent.BlockingQueue<JsonObject> replies = new java.util.concurrent.LinkedBlockingQueue<>();
        okhttp3.WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(TradingServer.wsUrl()).build(),
                new okhttp3.WebSocketListener() {
                    @Override
                    public void onMessage(okhttp3.WebSocket webSocket, String text) {
                        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                        if (frame.get("rid").getAsInt() != 0) {
                            replies.add(frame);
                        }
                    }
                });
        try {
            send(socket, replies, 1, 302, "{\"token\":\"" + jwt() + "\",\"accountType\":\"real\"}");
            JsonObject opened = send(socket, replies, 2, 310, "{\"symbol\":\"" + symbol + "\",\"type\":0,\"volume\":" + volume + "}");
            int id = opened.getAsJsonObject("content").get("id").getAsInt();
            Thread.sleep(2500); // the price moves once a second
            return send(socket, replies, 3, 321, "{\"positionId\":" + id + ",\"volume\":" + volume + "}").getAsJsonObject("content");
        } finally {
            socket.close(1000, null);
        }
    }

    static JsonObject send(okhttp3.WebSocket socket, java.util.concurrent.BlockingQueue<JsonObject> replies, int rid, int cmd,
            String content) throws Exception {
        socket.send("{\"cmd\":" + cmd + ",\"rid\":" + rid + ",\"content\":" + content + "}");
        JsonObject reply = replies.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        if (reply == null || reply.get("code").getAsInt() != 0) {
            throw new AssertionError("socket command " + cmd + ": " + reply);
        }
        return reply;
    }
}
