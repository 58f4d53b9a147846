package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.App;
import com.valvovik.android.data.model.MessageBeanDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import app.api.UserSession;
import app.common.AppUtils;
import host.Phone;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.TradingServer;

/**
 * The social jobs J70-J74 from the app's start through its screens against the server stand-in
 * (the screens are opened by the routes the main screen's menus take).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialJobsTest {
    static final String PASSWORD = "Secret#2024";

    Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** Makes the account on the server, signs it in through the login screen; gives its session token. */
    String signIn(String email, String inviteCode) throws Exception {
        phone = Phone.start();
        phone.settle(1000);
        String jwt = register(email, inviteCode);
        open("/user/login");
        phone.type("et_value", email);
        phone.type("et_password", PASSWORD);
        phone.tap("btn_login");
        phone.settle(1500);
        assertTrue("signed in", UserSession.getInstance().isLoggedIn());
        return jwt;
    }

    String register(String email, String inviteCode) throws Exception {
        post(null, "code/send", "email", email, "codeType", "1");
        String hash = AppUtils.hashWithSalt(PASSWORD);
        return post(null, "login/register", "email", email, "code", TradingServer.lastCode(email), "password", hash,
                "confirmPassword", hash, "inviteCode", inviteCode).getJSONObject("data").getJSONObject("user").getString("jwt");
    }

    void open(String path) {
        ARouter.getInstance().build(path).navigation(phone.top());
        phone.settle(1200);
    }

    JSONObject post(String jwt, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(phone.serverUrl + path).post(form.build());
        if (jwt != null) {
            request.header("token", jwt);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    String text(String idName) {
        return ((TextView) phone.find(idName)).getText().toString();
    }

    /** Taps the view with that id in the list row that shows the given text. */
    void tapInRow(String rowText, String idName) {
        View view = phone.find(rowText);
        int id = phone.app.getResources().getIdentifier(idName, "id", Phone.PACKAGE);
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null) {
                target.performClick();
                phone.settle(1200);
                return;
            }
        }
        throw new AssertionError("no " + idName + " next to " + rowText);
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void j70MessagesWithUnreadCountsAndReadMarks() throws Exception {
        String jwt = signIn("msg@example.com", "");
        open("/profile/message");
        phone.find("Announcements (4)");
        phone.find("Notices (1)");

        // Opening the newest announcement shows it and marks it read, here and on the server.
        String title = text("tv_message_title");
        phone.tap("tv_message_title");
        assertEquals(title, ((TextView) phone.find("alertTitle")).getText().toString());
        phone.back();
        phone.find("Announcements");
        assertEquals(0, post(jwt, "userMsg/getUnReadMessageCount").getJSONObject("data").getJSONObject("announcement").getInt("count"));
        MessageBeanDao store = ((App) phone.app).getDaoSession().getMessageBeanDao();
        assertEquals(4, store.queryBuilder().where(MessageBeanDao.Properties.Greendao_user_id.eq(UserSession.getUserId() + "/1")).count());
        assertEquals(0, store.queryBuilder().where(MessageBeanDao.Properties.Title.eq(title)).unique().getUn_read());

        // "Read all" on the notices tab clears their count.
        phone.tap("Notices (1)");
        phone.tap("tv_read_all");
        phone.settle(800);
        phone.find("Notices");
        assertEquals(0, post(jwt, "userMsg/getUnReadMessageCount").getJSONObject("data").getJSONObject("notice").getInt("count"));
    }

    @Test
    public void j71FollowSettingsAreCheckedThenTheTraderIsFollowed() throws Exception {
        String jwt = signIn("copy@example.com", "");
        JSONObject trader = post(null, "follow/getTraderList", "page", "1", "pageSize", "10", "sort", "0")
                .getJSONObject("data").getJSONArray("item").getJSONObject(0);
        TradingServer.deposit("copy@example.com", "USDT", 500);
        assertEquals(0, post(jwt, "token/tokenTransfer", "from", "USDT", "fromAccountType", "1", "toAccountType", "4", "value", "200").getInt("code"));

        ARouter.getInstance().build("/follow/follow_trader_follow").withInt("traderId", trader.getInt("id")).navigation(phone.top());
        phone.settle(1500);
        assertEquals(trader.getString("buNickname"), text("tv_name"));
        // Out of range: a custom leverage of 300 and a stop loss above zero are refused on the screen.
        phone.tap("Custom");
        phone.type("et_leverage_custom", "300");
        phone.tap("btn_submit");
        assertEquals(phone.app.getString(com.valvovik.android.R.string.follow_hint_leverage), ShadowToast.getTextOfLatestToast());
        phone.type("et_leverage_custom", "20");
        phone.type("et_type_margin", "50");
        phone.type("et_sl", "5");
        phone.tap("btn_submit");
        assertEquals(phone.app.getString(com.valvovik.android.R.string.follow_hint_sl), ShadowToast.getTextOfLatestToast());
        assertEquals(0, post(jwt, "follow/getMyTraderList").getJSONArray("data").length());

        phone.type("et_sl", "-5");
        phone.tap("btn_submit");
        phone.settle(800);
        JSONArray mine = post(jwt, "follow/getMyTraderList").getJSONArray("data");
        assertEquals(trader.getInt("id"), mine.getJSONObject(0).getInt("traderId"));
        JSONObject settings = post(jwt, "follow/getFollow", "id", trader.getString("id")).getJSONObject("data");
        assertEquals(20, settings.getInt("leverage"));
        assertEquals(50, settings.getInt("fixedValue"));
        assertEquals(-5, settings.getInt("sl"));

        // The copy notices tell of the new follow.
        open("/follow/message");
        phone.find("Following " + trader.getString("buNickname"));
    }

    @Test
    public void j72RewardTaskIsTakenAndAWithdrawalUnder100IsRefused() throws Exception {
        String jwt = signIn("reward@example.com", "");
        TradingServer.deposit("reward@example.com", "USDT", 150);
        open("/benefit/benefit-center");
        tapInRow("Deposit 100.0 USDT", "btn_task");
        ShadowToast.getTextOfLatestToast();
        assertEquals(10.0, post(jwt, "weal/getWealBalance").getJSONObject("data").getDouble("balance"), 1e-9);

        phone.tap("iv_benefit");
        assertEquals("10.0 USDT", text("tv_balance"));
        phone.tap("btn_withdraw");
        assertEquals(phone.app.getString(com.valvovik.android.R.string.benefit_withdraw_error), ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, post(jwt, "weal/getWealBalance").getJSONObject("data").getDouble("balance"), 1e-9);
    }

    @Test
    public void j73ReferredUserRateUnchangedSendsNothingAndANewRateIsSaved() throws Exception {
        String jwt = signIn("agent@example.com", "");
        String inviteCode = UserSession.getInstance().getLoginResult().user_info.invite_code;
        register("friend@example.com", inviteCode);

        open("/rebate/user_manage");
        phone.tap("tv_name");
        assertEquals("friend", text("tv_nickname"));
        // Confirming the rate the user already has sends nothing: no "saved" toast, rate unchanged.
        int toasts = shadowOf(phone.app).getShownToasts().size();
        phone.tap("btn_change_rate");
        phone.tap("btn_confirm");
        assertEquals(toasts, shadowOf(phone.app).getShownToasts().size());
        assertEquals("0%", text("tv_he_rate"));

        phone.tap("btn_change_rate");
        phone.type("et_rate_user", "10");
        phone.tap("btn_confirm");
        assertEquals("10%", text("tv_he_rate"));
        assertEquals("20%", text("tv_my_rate"));
        assertEquals(0.1, post(jwt, "aff/getAgentUser", "page", "1", "pageSize", "20").getJSONObject("data")
                .getJSONArray("item").getJSONObject(0).getDouble("tradeGold"), 1e-9);
    }

    @Test
    public void j74InviteLinkAndCodeAreShared() throws Exception {
        signIn("share@example.com", "");
        String code = UserSession.getInstance().getLoginResult().user_info.invite_code;
        open("/share/default");
        assertEquals(code, text("tv_invite_code"));
        assertTrue(text("tv_invite_address").endsWith("inviteCode=" + code));
        phone.tap("btn_copy_code");
        assertEquals(code, clipboard());
        phone.tap("btn_share");
        phone.tap("ll_copy");
        assertTrue(clipboard().endsWith("inviteCode=" + code));
    }
}
