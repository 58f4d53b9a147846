package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valvovik.android.App;
import com.valvovik.android.data.model.MessageBeanDao;
import com.valvovik.android.page.follow.fragment.FollowOrderHistoryFragment;
import com.valvovik.android.page.main.PageMainActivity;
import com.valvovik.android.page.main.fragment.follow.FollowMyFragment;
import com.valvovik.android.page.main.fragment.profile.ProfileRebateFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.api.UserSession;
import host.Phone;
import server.TradingServer;

/**
 * The social jobs J70-J74 from the app's start through its screens against the server stand-in
 * (the screens are opened by the routes the main screen's menus take).
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class SocialJobsTest extends Phone.JobTest {

    /** Makes the account on the server, signs it in through the login screen; gives its session token. */
    String signIn(String email, String inviteCode) throws Exception {
        start();
        String jwt = register(email, inviteCode).getString("jwt");
        logIn(email);
        return jwt;
    }

    /** The login screen, from the main screen; back on the main screen after. */
    void logIn(String email) {
        assertTrue("signed in", phone.logIn(email, PASSWORD));
        assertTrue(phone.top() instanceof PageMainActivity);
    }

    /** A new account on the server (as the register screen makes it): its user map. */
    JSONObject register(String email, String inviteCode) throws Exception {
        return phone.register(email, PASSWORD, "inviteCode", inviteCode).getJSONObject("data").getJSONObject("user");
    }

    /** The fragment of that class shown in the top activity (looked up through the fragment managers). */
    <T extends Fragment> T fragment(Class<T> type) {
        return fragment(((FragmentActivity) phone.top()).getSupportFragmentManager(), type);
    }

    /** The copy account's closed positions of the trader followed. */
    JSONArray copyHistory(String jwt, JSONObject follow) throws Exception {
        return phone.post(jwt, "follow/getFollowPositionHistory", "id", follow.getString("traderId")).getJSONObject("data").getJSONArray("rows");
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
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
        phone.tap("iv_home_message");
        phone.find("Announcements (4)");
        phone.find("Notices (1)");

        // Opening the newest announcement shows it and marks it read, here and on the server.
        String title = text("tv_message_title");
        phone.tap("tv_message_title");
        assertEquals(title, ((TextView) phone.find("alertTitle")).getText().toString());
        phone.back();
        phone.find("Announcements");
        assertEquals(0, phone.post(jwt, "userMsg/getUnReadMessageCount").getJSONObject("data").getJSONObject("announcement").getInt("count"));
        // The message store keeps the user's announcements, the opened one as read.
        MessageBeanDao store = ((App) phone.app).getDaoSession().getMessageBeanDao();
        String mine = UserSession.getUserId() + "/1";
        assertEquals(4, store.queryBuilder().where(MessageBeanDao.Properties.Greendao_user_id.eq(mine)).count());
        assertEquals(0, store.queryBuilder().where(MessageBeanDao.Properties.Greendao_user_id.eq(mine),
                MessageBeanDao.Properties.Title.eq(title)).unique().getUn_read());

        // "Read all" on the notices tab clears their count.
        phone.tap("Notices (1)");
        phone.tap("tv_read_all");
        phone.settle(800);
        phone.find("Notices");
        assertEquals(0, phone.post(jwt, "userMsg/getUnReadMessageCount").getJSONObject("data").getJSONObject("notice").getInt("count"));
    }

    @Test
    public void j71CopyTradingFollowSettingsCopyAndUnfollow() throws Exception {
        String jwt = signIn("copy@example.com", "");
        TradingServer.deposit("copy@example.com", "USDT", 500);
        assertEquals(0, phone.post(jwt, "token/tokenTransfer", "from", "USDT", "fromAccountType", "1", "toAccountType", "4", "value", "200").getInt("code"));

        // The copy tab lists the traders; one opens on its detail page.
        phone.tap("Copy");
        phone.tap("AlphaWhale");
        assertEquals("AlphaWhale", text("tv_name"));
        phone.tap("btn_follow");
        assertEquals("200.00", text("tv_margin_free"));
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
        assertEquals(0, phone.post(jwt, "follow/getMyTraderList").getJSONArray("data").length());

        phone.type("et_sl", "-5");
        phone.tap("btn_submit");
        // Back on the trader's page, which now offers edit and unfollow.
        assertEquals(View.VISIBLE, phone.find("btn_follow_cancel").getVisibility());
        JSONObject mine = phone.post(jwt, "follow/getMyTraderList").getJSONArray("data").getJSONObject(0);
        assertEquals("AlphaWhale", mine.getString("buNickname"));
        JSONObject settings = phone.post(jwt, "follow/getFollow", "id", mine.getString("traderId")).getJSONObject("data");
        assertEquals(20, settings.getInt("leverage"));
        assertEquals(50, settings.getInt("fixedValue"));
        assertEquals(-5, settings.getInt("sl"));

        // The trader opens a position: the trader's page lists it and the copy account copies it.
        TradingServer.traderOpens("AlphaWhale", "BTCUSDT");
        phone.back();
        phone.tap("AlphaWhale");
        phone.tap("Positions");
        FollowOrderHistoryFragment positions = fragment(FollowOrderHistoryFragment.class);
        assertEquals(0, positions.type);
        // (the bot trader may open others of its own at any second)
        assertTrue(positions.adapter.getData().stream().anyMatch(p -> "BTCUSDT".equals(p.getSymbol())));
        // Turned (a later turn than the first, which restarts the app from its splash): the lists
        // the system recreates keep their kind and load the same trader's positions again.
        App.splashScheduled = true;
        phone.stack.get(phone.stack.size() - 1).controller.recreate();
        phone.settle(1500);
        assertEquals(java.util.Arrays.asList(0, 1), ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowOrderHistoryFragment).map(f -> ((FollowOrderHistoryFragment) f).type).collect(java.util.stream.Collectors.toList()));
        assertTrue(fragment(FollowOrderHistoryFragment.class).adapter.getData().stream().anyMatch(p -> "BTCUSDT".equals(p.getSymbol())));

        phone.tap("btn_follow_cancel");
        phone.tap("btn_ok");
        assertEquals(View.VISIBLE, phone.find("btn_follow").getVisibility());
        assertEquals(0, phone.post(jwt, "follow/getMyTraderList").getJSONArray("data").length());

        // My copy account keeps the copied position; the copy notices tell of both changes.
        phone.back();
        phone.tap("rb_follow_my");
        phone.settle(2000);
        FollowMyFragment my = fragment(FollowMyFragment.class);
        double copyEquity = phone.post(jwt, "asset/getFollowAssets", "token", "USDT").getJSONObject("data").getDouble("equity");
        TextView header = my.getView().findViewById(com.valvovik.android.R.id.tv_current_balance);
        assertEquals("my copy account, not the futures one", copyEquity, Double.parseDouble(header.getText().toString()), 1.0);
        assertTrue(my.positionListFragment.marketOrderFragment.positions.stream().anyMatch(p -> "BTCUSDT".equals(p.getSymbol())));
        // Closed from its dialog a second later (priced by the symbol's quote), the copy keeps its trader.
        int closed = copyHistory(jwt, mine).length();
        phone.tap("btn_close_position");
        phone.settle(1100);
        phone.tap("btn_confirm");
        phone.settle(1500);
        assertEquals(closed + 1, copyHistory(jwt, mine).length());
        // Close all, under the list, closes what the copy account still holds.
        phone.touch("tv_close_all");
        phone.tap("btn_ok");
        phone.settle(1500);
        assertEquals(phone.app.getString(com.valvovik.android.R.string.text_open_close_all_position_success), ShadowToast.getTextOfLatestToast());
        assertTrue(my.positionListFragment.marketOrderFragment.positions.isEmpty());
        phone.tap("iv_follow_more");
        phone.tap("tv_notice");
        phone.find("Following AlphaWhale");
        phone.find("Unfollowed AlphaWhale");
    }

    @Test
    public void j72RewardTaskIsTakenAndAWithdrawalUnder100IsRefused() throws Exception {
        String jwt = signIn("reward@example.com", "");
        TradingServer.deposit("reward@example.com", "USDT", 150);
        phone.open("/benefit/benefit-center");
        tapInRow("Deposit 100.0 USDT", "btn_task");
        assertEquals(phone.app.getString(com.valvovik.android.R.string.benefit_succeed_receiver), ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, phone.post(jwt, "weal/getWealBalance").getJSONObject("data").getDouble("balance"), 1e-9);

        phone.tap("iv_benefit");
        assertEquals("10.0 USDT", text("tv_balance"));
        phone.tap("btn_withdraw");
        assertEquals(phone.app.getString(com.valvovik.android.R.string.benefit_withdraw_error), ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, phone.post(jwt, "weal/getWealBalance").getJSONObject("data").getDouble("balance"), 1e-9);
    }

    @Test
    public void j73RebateOverviewReferredUserRateUnchangedSendsNothing() throws Exception {
        start();
        JSONObject agent = register("agent@example.com", "");
        String friend = register("friend@example.com", agent.getString("inviteCode")).getString("jwt");
        String jwt = agent.getString("jwt");
        // The friend's copy account copies a trade: its fee pays the agent a rebate.
        TradingServer.deposit("friend@example.com", "USDT", 100);
        phone.post(friend, "token/tokenTransfer", "from", "USDT", "fromAccountType", "1", "toAccountType", "4", "value", "100");
        phone.post(friend, "follow/follow", "id", phone.post(null, "follow/getTraderList", "searchName", "AlphaWhale")
                .getJSONObject("data").getJSONArray("item").getJSONObject(0).getString("id"), "type", "1", "fixedValue", "50");
        TradingServer.traderOpens("AlphaWhale", "BTCUSDT");
        logIn("agent@example.com");

        // The profile tab's rebate page: the overview counts the referred user.
        phone.tap("Me");
        phone.tap("rb_profile_rebate");
        ProfileRebateFragment rebate = fragment(ProfileRebateFragment.class);
        assertEquals("1", ((TextView) rebate.getView().findViewById(com.valvovik.android.R.id.tv_all_num)).getText().toString());
        // Earnings (from referrals) list it.
        phone.tap("btn_earn_record");
        assertEquals("friend", text("tv_name"));
        phone.back();

        phone.tap("btn_user_manage");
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
        assertEquals(0.1, phone.post(jwt, "aff/getAgentUser", "page", "1", "pageSize", "20").getJSONObject("data")
                .getJSONArray("item").getJSONObject(0).getDouble("tradeGold"), 1e-9);
    }

    @Test
    public void j74InviteLinkAndCodeAreShared() throws Exception {
        signIn("share@example.com", "");
        String code = UserSession.getInstance().getLoginResult().user_info.invite_code;
        // A user with no referrals yet finds the invitation on the profile tab's newcomer page.
        phone.tap("Me");
        phone.tap("rb_profile_rebate");
        phone.tap("btn_invite");
        assertEquals(code, text("tv_invite_code"));
        assertTrue(text("tv_invite_address").endsWith("inviteCode=" + code));
        phone.tap("btn_copy_code");
        assertEquals(code, clipboard());
        phone.tap("btn_share");
        phone.tap("ll_copy");
        assertTrue(clipboard().endsWith("inviteCode=" + code));
    }
}
