package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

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
 * What the trade tests do on the phone: start the app, sign a new account in through the login
 * screen, open the routes the app's menus take, type and tap, and read what the screens show.
 */
abstract class TradeScreens {
    static final String PASSWORD = "Secret#2024";

    Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    void start() throws IOException {
        phone = Phone.start();
        phone.settle(1000);
    }

    void signIn(String email) throws IOException {
        start();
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
