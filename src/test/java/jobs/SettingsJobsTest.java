package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.page.setting.BiometricPromptActivity;
import com.valvovik.android.page.setting.SettingActivity;
import com.valvovik.android.page.setting.ThemeModeActivity;
import com.valvovik.android.ui.splash.SplashActivity;

import java.io.IOException;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.api.UserSession;
import app.common.AppUtils;
import app.common.PreferenceStore;
import host.Phone;
import server.TradingServer;

/**
 * Jobs J20-J29 (security and settings), each through the app's screens against the server
 * stand-in, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobsTest {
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
    Phone startSignedIn(String email) throws IOException {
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
        return phone;
    }

    /** The route the app's own menus take (the main screen is another part's). */
    void open(String path) {
        ARouter.getInstance().build(path).navigation(phone.top());
        phone.settle(800);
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

    String string(int res) {
        return phone.app.getString(res);
    }

    // ------------------------------------------------------------------ the jobs

    /** J21: fingerprint on with one good scan; three failed scans in a day sign the user out. */
    @Test
    public void j21FingerprintOnAndThreeFailuresSignOut() throws Exception {
        startSignedIn("j21@example.com");
        open("/setting/biometric-prompt");
        // no biometric hardware: the screen says so and nothing changes
        phone.tap("btn_operate");
        assertEquals(string(R.string.fingerprint_not_open), text("tv_fingerprint"));

        ShadowBiometricManager biometrics = Shadow.extract(phone.app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        phone.tap("btn_operate");
        System.err.println("DEBUG " + phone.screen() + " fragments " + ((androidx.fragment.app.FragmentActivity) phone.top()).getSupportFragmentManager().getFragments());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        phone.settle(300);
        assertEquals(BiometricPromptActivity.class, phone.top().getClass());
        assertEquals(string(R.string.fingerprint_opened), text("tv_fingerprint"));
        assertTrue(PreferenceStore.of(phone.app).getBoolean("IsOpenTouchId", false));

        phone.tap("btn_operate");
        for (int i = 0; i < 3; i++) {
            assertTrue(UserSession.getInstance().isLoggedIn());
            ShadowBiometricPrompt.failCurrentSessionOnce();
            phone.settle(300);
        }
        assertFalse("three failures sign out", UserSession.getInstance().isLoggedIn());
        assertFalse(PreferenceStore.of(phone.app).getBoolean("IsOpenTouchId", false));
    }

    /** J25: night theme; green-up colours restart the splash; cache cleared after confirming. */
    @Test
    public void j25ThemeColoursAndCache() throws Exception {
        startSignedIn("j25@example.com");
        open("/setting/theme_mode");
        phone.tap("btn_theme_night");
        assertEquals(ThemeModeActivity.class, phone.top().getClass());
        assertEquals(View.VISIBLE, phone.find("iv_theme_night").getVisibility());
        assertEquals(2, phone.app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("theme_mode", 0));
        assertTrue(PreferenceStore.of(phone.app).getBoolean("DarkMode", false));

        open("/page/setting");
        assertEquals(SettingActivity.class, phone.top().getClass());
        phone.tap("btn_clear_cache");
        phone.tap("btn_confirm");
        phone.settle(1000);
        assertEquals(string(R.string.cleaned), shadowOf(phone.app).getShownToasts().isEmpty() ? null
                : Phone.toastText(shadowOf(phone.app).getShownToasts().get(shadowOf(phone.app).getShownToasts().size() - 1)));

        phone.tap("btn_green_up");
        phone.settle(500);
        assertFalse(PreferenceStore.of(phone.app).getBoolean("RedRiseGreenFall", true));
        assertEquals("the colour change restarts the app at the splash", SplashActivity.class, phone.top().getClass());
        assertNotNull(phone.top());
    }
}
