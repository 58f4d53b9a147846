package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvovik.android.R;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.page.follow.FollowTraderActivity;
import com.valvovik.android.page.main.PageMainActivity;
import com.valvovik.android.ui.login.LoginActivity;
import com.valvovik.android.ui.splash.SplashActivity;
import com.valvovik.android.view.DefaultDialog;

import app.api.UserSession;
import app.common.AppUtils;

import host.Phone;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import router.Router;

import server.TradingServer;

/**
 * The start part's jobs, from the launcher against the server stand-in.
 */
@Config(sdk = 35)
public class StartJobsTest extends Phone.JobTest {

    /**
     * J01: the splash opens the main screen; its tabs switch, the trade tab's price follows the
     * server's quotes, and the profile tab asks a logged-out user to log in.
     */
    @Test
    public void j01_splashOpensMainScreenWithTabsAndQuotes() throws Exception {
        start();
        assertEquals(SplashActivity.class, phone.opened.get(0));
        assertEquals(PageMainActivity.class, phone.top().getClass());
        assertEquals(1, phone.stack.size());
        ViewPager pager = phone.top().findViewById(R.id.viewpager);
        String[] tabs = {"Home", "Markets", "Trade", "Copy"};
        for (int i : new int[]{1, 3, 2, 0, 2}) {
            phone.tap(tabs[i]);
            assertEquals(tabs[i], i, pager.getCurrentItem());
        }
        phone.waitMs(1000);
        TextView price = (TextView) phone.find("tv_current_price");
        double first = Double.parseDouble(price.getText().toString());
        phone.waitMs(3000);
        double later = Double.parseDouble(price.getText().toString());
        assertTrue(first > 0);
        assertNotEquals(first, later, 0.0);
        phone.tap("Me");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    /**
     * J02: the main screen offers the newer version the server announces; when the server ends the
     * session (the password reset elsewhere), the app logs out and opens the login page.
     */
    @Test
    public void j02_updateOfferAndForcedLogout() throws Exception {
        TradingServer.start(0);
        TradingServer.setLatestVersion("9.9.9");
        start();
        assertEquals(PageMainActivity.class, phone.top().getClass());
        Dialog dialog = phone.topDialog();
        assertTrue(dialog instanceof DefaultDialog);
        TextView content = dialog.findViewById(R.id.tv_content);
        assertEquals(phone.app.getString(R.string.update_version), content.getText().toString());
        phone.back();

        String email = "start.j02@example.com";
        signIn(email);
        assertEquals(PageMainActivity.class, phone.top().getClass());

        assertEquals(0, phone.post(null, "code/send", "email", email, "codeType", "2").getInt("code"));
        String newHash = AppUtils.hashWithSalt("Other#2024");
        assertEquals(0, phone.post(null, "login/forgetPassword", "email", email, "code", TradingServer.lastCode(email),
                "password", newHash, "confirmPassword", newHash).getInt("code"));
        phone.waitMs(2000);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    /**
     * J01, logged in: the splash refreshes the stored session; when the server refuses its token
     * (expired), the app logs out with the "login expired" toast and still opens the main screen.
     */
    @Test
    public void j01_splashLogsOutAnExpiredSessionAndGoesOn() throws Exception {
        start();
        signIn("start.j01@example.com");
        assertEquals(PageMainActivity.class, phone.top().getClass());
        LoginResultMo stored = UserSession.getInstance().loadUserInfo();
        stored.user_info.jwt = "expired";
        UserSession.getInstance().saveUserInfo(stored);
        phone.launch(phone.app.getPackageManager().getLaunchIntentForPackage(Phone.PACKAGE), null, -1);
        assertEquals(SplashActivity.class, phone.top().getClass());
        phone.waitMs(2500);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(phone.app.getString(R.string.login_expire), Phone.toastText(ShadowToast.getLatestToast()));
        assertEquals(PageMainActivity.class, phone.top().getClass());
    }

    /**
     * The walk by touch on a 360 x 740 dp phone, drawn natively: from the start, the tabs, a list
     * row, the sign-in and a dialog; each control must have a size, lie on the screen and take the
     * finger's touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void walkByTouchOnAPhone() throws Exception {
        start();
        for (String tab : new String[]{"Markets", "Trade", "Copy", "Home", "Markets"}) {
            phone.touch(tab);
        }
        phone.touch("rb_contract");
        phone.touch("Me");
        assertEquals(LoginActivity.class, phone.top().getClass());
        String email = "start.walk@example.com";
        phone.register(email, PASSWORD);
        phone.type("et_value", email);
        phone.type("et_password", PASSWORD);
        phone.touch("btn_login");
        assertTrue(UserSession.getInstance().isLoggedIn());
        phone.touch("Copy");
        phone.touch("AlphaWhale");
        assertEquals(FollowTraderActivity.class, phone.top().getClass());
        phone.back();
        phone.touch("Trade");
        phone.touch("tv_margin_mode");
        phone.touch("tv_margin_isolated");
        phone.touch("tv_btn_buy");
        phone.touch("Me");
        phone.touch("rb_profile_rebate");
    }

    /** J03: a route that needs a login (extras 1) opens the login page for a logged-out user. */
    @Test
    public void j03_loginRequiredRouteOpensLoginWhenLoggedOut() throws Exception {
        start();
        assertEquals(PageMainActivity.class, phone.top().getClass());
        Router.getInstance().build("/user/balance").navigation(phone.top());
        phone.waitMs(500);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
