package jobs;

import static org.junit.Assert.assertEquals;

import com.valvovik.android.ui.login.LoginActivity;
import com.valvovik.android.ui.splash.SplashActivity;

import host.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import router.Router;

/**
 * The start part's jobs, from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest {
    public Phone phone;

    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** J03: a route that needs a login (extras 1) opens the login page for a logged-out user. */
    @Test
    public void j03_loginRequiredRouteOpensLoginWhenLoggedOut() throws Exception {
        phone = Phone.start();
        assertEquals(SplashActivity.class, phone.top().getClass());
        Router.getInstance().build("/user/balance").navigation(phone.top());
        phone.waitMs(500);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
