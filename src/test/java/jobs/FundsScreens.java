package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;

import app.api.UserSession;
import app.common.AppUtils;
import host.Phone;
import server.TradingServer;

/**
 * What the funds tests do on the phone: sign a new account in through the login screen, open the
 * routes the app's menus take, type and tap, and read the server's view of the account.
 */
abstract class FundsScreens {
    static final String PASSWORD = "Secret#2024";

    Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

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

    /** The route the app's own menus take (the menus are other parts' screens). */
    void open(String path) {
        ARouter.getInstance().build(path).navigation(phone.top());
        phone.settle(1200);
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
        return JsonParser.parseString(post(path, fields)).getAsJsonObject().getAsJsonObject("data");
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
            String jwt = UserSession.getInstance().getLoginResult().getUserInfo().jwt;
            send(socket, replies, 1, 302, "{\"token\":\"" + jwt + "\",\"accountType\":\"real\"}");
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

    String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(phone.serverUrl + path).post(form.build());
        if (UserSession.getInstance().isLoggedIn()) {
            request.header("Cookie", "jwt=" + UserSession.getInstance().getLoginResult().getUserInfo().jwt);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    String text(String idName) {
        return ((TextView) phone.find(idName)).getText().toString();
    }

    String string(int res, Object... args) {
        return phone.app.getString(res, args);
    }

    String lastToast() {
        List<Toast> toasts = shadowOf(phone.app).getShownToasts();
        return toasts.isEmpty() ? null : Phone.toastText(toasts.get(toasts.size() - 1));
    }
}
