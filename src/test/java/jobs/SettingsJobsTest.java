/*
 * Robolectric tests that drive the app's settings and security screens through the Phone harness
 * and check the results in the visible views, in preferences, in the UserSession singleton and in
 * the server's log. Each test first calls signIn or start, opens a screen by its router path, then
 * taps and types. Before asserting, it calls phone.settle so that asynchronous work and screen
 * changes have finished. TradingServer supplies the one-time and authenticator codes a real user
 * would read elsewhere. The helpers compare the top activity by class name, finish the
 * authenticator flow shared by binding and unbinding, accept either screen after a restart, and
 * build web requests for the WebViewClient.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import android.net.Uri;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.page.setting.BiometricPromptActivity;
import com.valvovik.android.page.setting.SettingActivity;
import com.valvovik.android.ui.splash.SplashActivity;
import com.valvovik.android.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.api.UserSession;
import app.common.PreferenceStore;
import host.Phone;
import server.TradingServer;

/**
 * Jobs J20-J29 (security and settings), each through the app's screens against the server
 * stand-in, from the app's start.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class SettingsJobsTest extends Phone.JobTest {

    // ------------------------------------------------------------------ helpers

    /** The activity on top, by its name under com.valvovik.android. */
    void assertTop(String name) {
        // The full class name is compared, so callers pass the part after the package prefix, e.g.
        // "page.setting.SettingActivity" is checked as
        // "com.valvovik.android.page.setting.SettingActivity".
        assertEquals("com.valvovik.android." + name, phone.top().getClass().getName());
    }

    /** The authenticator's code sent: back on the security center, with Google 2FA bound or not. */
    void sendGoogleCode(String email, boolean bound) {
        // The current code is computed for the same email the account signed in with, so it
        // matches the secret the server issued for that account. Bind and unbind both end here.
        phone.type("et_gv_code", TradingServer.totp(email));
        phone.tap("btn_submit");
        phone.settle(1000);
        assertTop("page.setting.safe.SecurityCenterActivity");
        assertEquals(bound, phone.find("cb_google_auth").isSelected());
        // The session's flag is checked as well as the checkbox, so the screen and the cached
        // login result must agree: 1 after binding, 0 after unbinding.
        assertEquals(bound ? 1 : 0, UserSession.getInstance().getLoginResult().user_info.bu_google_auth);
    }

    /** The app started over at the splash: one screen left, the splash or the main screen it opens. */
    void assertRestarted() {
        // A restart must leave exactly one activity, so any screen left under the new task would
        // fail this check.
        assertEquals("one task, restarted", 1, phone.stack.size());
        String top = phone.top().getClass().getName();
        // Both screens are accepted because the splash may already have moved on to the main
        // screen by the time the caller's settle ends.
        assertTrue(top, top.equals(SplashActivity.class.getName()) || top.endsWith("page.main.PageMainActivity"));
    }

    // ------------------------------------------------------------------ the jobs

    /** J21: fingerprint on with one good scan, the splash then asks for it; three failed scans in a day sign the user out. */
    @Test
    public void j21FingerprintOnAndThreeFailuresSignOut() throws Exception {
        signIn("j21@example.com");
        phone.open("/setting/biometric-prompt");
        // no biometric hardware: the screen says so and nothing changes
        phone.tap("btn_operate");
        // The first tap comes before the shadow reports any hardware, so it checks the path where
        // nothing is switched on.
        assertEquals(string(R.string.fingerprint_not_open), text("tv_fingerprint"));

        ShadowBiometricManager biometrics = Shadow.extract(phone.app.getSystemService(BiometricManager.class));
        // From here on, canAuthenticate reports true, so the second tap shows a prompt that the
        // shadow can complete.
        biometrics.setCanAuthenticate(true);
        phone.tap("btn_operate");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        phone.settle(300);
        assertEquals(BiometricPromptActivity.class, phone.top().getClass());
        assertEquals(string(R.string.fingerprint_opened), text("tv_fingerprint"));
        assertTrue(PreferenceStore.of(phone.app).getBoolean("IsOpenTouchId", false));

        // the app opened again: the splash asks for the fingerprint, then goes on to the main screen
        phone.launch(phone.app.getPackageManager().getLaunchIntentForPackage(Phone.PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), null, -1);
        phone.settle(1000);
        assertEquals(SplashActivity.class, phone.top().getClass());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        phone.settle(1500);
        assertTrue(phone.top().getClass().getName().endsWith("page.main.PageMainActivity"));
        assertTrue(UserSession.getInstance().isLoggedIn());

        phone.open("/setting/biometric-prompt");
        phone.tap("btn_operate");
        // The session is checked before each failure, so the test passes only if the sign-out
        // happens at the third failure and not at the first or second.
        for (int i = 0; i < 3; i++) {
            assertTrue(UserSession.getInstance().isLoggedIn());
            ShadowBiometricPrompt.failCurrentSessionOnce();
            phone.settle(300);
        }
        assertFalse("three failures sign out", UserSession.getInstance().isLoggedIn());
        // Signing out also turns the fingerprint setting off, so the next start does not ask for
        // it.
        assertFalse(PreferenceStore.of(phone.app).getBoolean("IsOpenTouchId", false));
    }

    /** J21: the biometric check screen, where back does nothing, closes when its prompt is cancelled. */
    @Test
    public void j21BiometricCheckClosesOnCancel() throws Exception {
        // start() is used instead of signIn, so this screen is checked without a signed-in user.
        start();
        ShadowBiometricManager biometrics = Shadow.extract(phone.app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        phone.open("/profile/security_biometric");
        assertTop("page.setting.safe.BiometricActivity");
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel");
        phone.settle(300);
        // The test asserts only that the check screen is no longer on top. It does not check which
        // screen replaces it.
        assertFalse(phone.top().getClass().getName().endsWith("safe.BiometricActivity"));
    }

    /** J25: night theme (the app starts over in the night resources); green-up colours restart the splash; cache cleared after confirming. */
    @Test
    public void j25ThemeColoursAndCache() throws Exception {
        signIn("j25@example.com");
        phone.open("/setting/theme_mode");
        phone.tap("btn_theme_night");
        phone.settle(1000);
        assertRestarted();
        assertEquals("the screens are made again in the night resources", Configuration.UI_MODE_NIGHT_YES,
                phone.top().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        phone.open("/setting/theme_mode");
        assertEquals(View.VISIBLE, phone.find("iv_theme_night").getVisibility());
        // Night mode is written to two stores: the plain "Settings" shared preferences and the
        // PreferenceStore flag checked next.
        assertEquals(2, phone.app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("theme_mode", 0));
        assertTrue(PreferenceStore.of(phone.app).getBoolean("DarkMode", false));

        phone.open("/page/setting");
        assertEquals(SettingActivity.class, phone.top().getClass());
        assertEquals("the next screen draws its buttons for the night theme", R.drawable.btn_theme_checked,
                shadowOf(phone.find("btn_red_up").getBackground()).getCreatedFromResId());
        phone.tap("btn_clear_cache");
        // Tapping clear cache only opens a confirmation, and nothing is cleared until btn_confirm
        // is tapped.
        phone.tap("btn_confirm");
        phone.settle(1000);
        assertEquals(string(R.string.cleaned), lastToast());

        phone.tap("btn_green_up");
        phone.settle(500);
        // The default passed is true, so this passes only if false was stored explicitly.
        assertFalse(PreferenceStore.of(phone.app).getBoolean("RedRiseGreenFall", true));
        assertRestarted();
        assertNotNull(phone.top());
    }

    /** J29: a web page opens with its title; its "/deposit-now" link goes to the deposit screen. */
    @Test
    public void j29WebPageAndDepositLink() throws Exception {
        signIn("j29@example.com");
        phone.open(ARouter.getInstance().build("/system/webview")
                .withString("WebViewUrl", phone.serverUrl + "help")
                .withString("WebViewTitle", "Help center"));
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals("Help center", text("tv_topBar_center_title"));
        // The WebView is read as child 0 of fl_webView, so the activity must add its web view as
        // the first child of that container.
        WebView web = (WebView) ((ViewGroup) phone.find("fl_webView")).getChildAt(0);
        // The loaded URL has "?isDark=false" appended to the requested one, matching the day theme
        // this test leaves in place.
        assertEquals(phone.serverUrl + "help?isDark=false", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the same server returns false, so the WebView loads it itself, and the script
        // bridge is still attached afterwards.
        assertFalse(client.shouldOverrideUrlLoading(web, link(phone.serverUrl + "help/faq")));
        assertNotNull(shadowOf(web).getJavascriptInterface("webkitBridge"));
        // a link to another host takes the script bridge off before that page loads
        assertFalse(client.shouldOverrideUrlLoading(web, link("https://outside.example/")));
        assertNull(shadowOf(web).getJavascriptInterface("webkitBridge"));
        assertTrue("the deposit link leaves the page for the deposit screen",
                client.shouldOverrideUrlLoading(web, link(phone.serverUrl + "deposit-now")));
        phone.settle(500);
        assertTop("ui.deposit.DepositActivity");
    }

    /**
     * Builds a main-frame GET request with a user gesture and no redirect. Only the URL changes
     * between calls, so the client sees a plain link tap.
     */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                // Each call returns a new, empty, mutable map, so the client can read or change
                // the headers without affecting another request.
                return new java.util.HashMap<>();
            }
        };
    }

    /** J20: bind Google authenticator with the key the server issued, then unbind it, by TOTP codes. */
    @Test
    public void j20GoogleAuthenticatorBindAndUnbind() throws Exception {
        String email = "j20@example.com";
        signIn(email);
        phone.open("/profile/security_center");
        phone.tap("cb_google_auth");
        assertTop("page.setting.safe.GoogleBindActivity");
        // The secret shown on the bind screen must be 32 characters long.
        assertEquals(32, text("tv_google_secret").length());

        phone.type("et_password", PASSWORD);
        phone.tap("btn_submit");
        // The password is typed but the code is left empty, so this checks that an empty code is
        // refused in the app without a server call.
        assertEquals("empty code", string(R.string.empty_verifycode_tips), lastToast());
        String code = TradingServer.totp(email);
        // The correct code plus one, wrapped to six digits and zero-padded, is always wrong but
        // still well formed, e.g. "999999" becomes 1000000 % 1000000 = 0, shown as "000000", and
        // "012345" becomes "012346".
        phone.type("et_gv_code", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        phone.tap("btn_submit");
        phone.settle(500);
        assertEquals("wrong Google Authenticator code", lastToast());
        // After the rejected code the bind screen stays on top, so the next attempt can be made on
        // the same screen.
        assertTop("page.setting.safe.GoogleBindActivity");

        sendGoogleCode(email, true);

        phone.tap("cb_google_auth");
        // Tapping the checkbox when 2FA is bound opens the unbind screen, which also needs the
        // password before the code.
        assertTop("page.setting.safe.GoogleUnBindActivity");
        phone.type("et_password", PASSWORD);
        sendGoogleCode(email, false);
    }

    /** J22: anti-phishing code, letters and digits only, confirmed by the email code (type 4). */
    @Test
    public void j22AntiPhishingCode() throws Exception {
        String email = "j22@example.com";
        signIn(email);
        phone.open("/setting/security/anti-phishing");
        assertTop("page.ap.AntiPhishingActivity");
        phone.type("et_value", "ab 12");
        // The confirm button is disabled as soon as the value contains a space, before anything is
        // sent.
        assertFalse("a space is not allowed", phone.find("btn_confirm").isEnabled());
        phone.type("et_value", "Ab12");
        assertTrue(phone.find("btn_confirm").isEnabled());
        phone.tap("btn_confirm");
        phone.settle(800);
        // The code is read only after settle, so the email code request has reached the server and
        // this is the code just issued.
        String code = TradingServer.lastCode(email);
        for (int i = 0; i < 6; i++) {
            // Each of the six boxes et_code_1 to et_code_6 gets one digit, e.g. for "482913" box 1
            // gets "4" and box 6 gets "3".
            phone.type("et_code_" + (i + 1), code.substring(i, i + 1));
        }
        phone.tap("btn_confirm");
        phone.settle(1000);
        // Only the first character is shown, followed by five asterisks, even though "Ab12" has
        // four characters.
        assertEquals("A*****", text("tv_ap_code"));

        // a second code on the same screen: the verify step sends and shows that one
        phone.tap("btn_update");
        phone.type("et_value", "Zx34");
        phone.tap("btn_confirm");
        phone.settle(800);
        code = TradingServer.lastCode(email);
        for (int i = 0; i < 6; i++) {
            phone.type("et_code_" + (i + 1), code.substring(i, i + 1));
        }
        phone.tap("btn_confirm");
        phone.settle(1000);
        assertEquals("Z*****", text("tv_ap_code"));

        phone.back();
        phone.open("/setting/security/anti-phishing");
        // The value is checked after leaving and reopening the screen, so it must come from the
        // server and not from the previous screen's state.
        assertEquals("the saved code comes back from the server", "Z*****", text("tv_ap_code"));
    }

    /** J23: the devices the account signed in from. */
    @Test
    public void j23MyDevices() throws Exception {
        signIn("j23@example.com");
        phone.open("/setting/security/device");
        assertTop("page.device.DeviceActivity");
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // The count is two because the account's registration and its sign-in each record a
        // device.
        assertEquals("registered and signed in: two devices", 2, list.getAdapter().getItemCount());
        assertTrue(text("tv_device_ip").contains("127.0.0.1"));
        // The time shown is checked only for the current calendar year.
        assertTrue("a recent time", text("tv_device_time").contains(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
    }

    /** J24: choosing a language restarts the app at the splash; the next screens use that locale. */
    @Test
    public void j24Language() throws Exception {
        signIn("j24@example.com");
        phone.open("/setting/language");
        assertTop("page.setting.LanguageActivity");
        phone.tap("lang_fr");
        phone.settle(500);
        assertRestarted();
        // The locale is read from the new top screen's resources, so it must be applied to screens
        // created after the restart.
        assertEquals("fr", phone.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        phone.open("/page/setting");
        assertEquals(string(R.string.fr), text("tv_lang"));
        phone.open("/setting/language");
        // The language list marks the current choice with a visible tick, here French.
        assertEquals(View.VISIBLE, phone.find("iv_lang_fr").getVisibility());
        phone.tap("lang_id");
        phone.settle(500);
        assertRestarted();
        phone.open("/page/setting");
        assertEquals(string(R.string.in), text("tv_lang"));
        // Indonesian is "in" with country "ID" (Java shows the language as "id")
        assertEquals(new java.util.Locale("in").getLanguage(), phone.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The country is stored apart from the locale's language, in SettingsPrefs.
        assertEquals("ID", app.common.SettingsPrefs.getLangCountry());
    }

    /** J28: feedback with a checked email and text, and three pictures, sent as one multipart form. */
    @Test
    public void j28FeedbackWithPictures() throws Exception {
        signIn("j28@example.com");
        phone.open("/setting/feedback");
        assertTop("page.setting.FeedbackActivity");
        // The email field is prefilled with the signed-in account's email.
        assertEquals("j28@example.com", text("et_email"));
        phone.tap("bt_confirm");
        // The first attempt keeps the valid prefilled email and leaves the text empty, so only the
        // missing description is refused.
        assertEquals("empty text", string(R.string.inputDescribe), lastToast());
        phone.type("et_email", "j28-at-example.com");
        phone.type("et_feedback", "The chart freezes after a day.");
        phone.tap("bt_confirm");
        // The email is checked only after a description is present, because here both fields were
        // filled in.
        assertEquals("bad email", string(R.string.Invalid_email_address), lastToast());
        phone.type("et_email", "j28@example.com");

        // the picker (the phone's part) hands back three pictures
        phone.tap("card_view_pic");
        phone.tap("tv_picture");
        ClipData picked = null;
        for (int i = 0; i < 3; i++) {
            File picture = new File(phone.app.getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Each file is a real 40×40 PNG, so the app can open and read it from its URI.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) {
                // The first item creates the ClipData and each later one is added to it, which
                // gives one result holding all three pictures, as a multiple-choice picker returns
                // them.
                picked = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // the picker was asked for with request code 101 (AppUtils.openVideoPicker)
        shadowOf(phone.top()).callOnActivityResult(101, Activity.RESULT_OK, result);
        phone.settle(300);
        // The second picture slot becomes visible only once the app has handled the three returned
        // pictures.
        assertEquals(View.VISIBLE, phone.find("card_view_pic2").getVisibility());

        // serverLog captures what the server logs while the given block runs, so the assertion
        // sees only this submission.
        String log = serverLog(() -> {
            phone.tap("bt_confirm");
            phone.settle(1500);
        });
        // The logged line shows that the email, the text and the picture count arrived in one
        // request.
        assertTrue(log, log.contains("feedback from j28@example.com: The chart freezes after a day. (3 pictures)"));
        assertNotNull("the thank-you dialog", phone.topDialog());
    }

    /** J26: the function hub shows the account and reaches each of its entries (and comes back). */
    @Test
    public void j26FunctionHubEntries() throws Exception {
        signIn("j26@example.com");
        phone.open("/setting/function");
        assertTop("page.setting.FunctionActivity");
        assertTrue(text("tv_uid").startsWith("UID"));
        assertEquals("no identity check yet", string(R.string.page_setting_credit_wait), text("tv_credit_result"));
        // Each pair is a view id to tap and the activity expected on top after the tap. Two ids
        // lead to the user centre, and four lead to the web page screen.
        String[][] entries = {
                {"layout_user", "page.setting.UserCenterActivity"}, {"btn_safe", "page.setting.UserCenterActivity"},
                {"btn_credit", "page.id.IdAuthActivity"}, {"btn_recommend", "page.share.DefaultShareActivity"},
                {"btn_setting", "page.setting.SettingActivity"}, {"btn_gift", "page.benefit.BenefitCenterActivity"},
                {"btn_theme", "page.setting.ThemeModeActivity"}, {"btn_help", "ui.webview.WebViewActivity"},
                {"btn_about", "ui.webview.WebViewActivity"}, {"btn_100_1", "ui.webview.WebViewActivity"},
                {"btn_100_2", "ui.webview.WebViewActivity"}, {"btn_feedback", "page.setting.FeedbackActivity"}};
        for (String[] entry : entries) {
            phone.tap(entry[0]);
            phone.settle(500);
            assertTop(entry[1]);
            // Going back after each entry returns to the hub, so every tap in the loop starts from
            // FunctionActivity.
            phone.back();
            phone.settle(300);
            assertTop("page.setting.FunctionActivity");
        }
    }

    /** J27: paper trading switches the session to the demo account (WS 302 "demo") and back ("real"). */
    @Test
    public void j27PaperTrading() throws Exception {
        signIn("j27@example.com");
        phone.open("/setting/function");
        // UserSession.isRealEnvironment is a static flag. This test expects it false while live
        // and true while the paper session is on.
        assertFalse(UserSession.isRealEnvironment);
        String log = serverLog(() -> {
            phone.tap("btn_simulate");
            phone.settle(1500);
        });
        assertTop("page.setting.paperTrading.PaperTradingActivity");
        assertTrue("the paper (demo) session is on", UserSession.isRealEnvironment);
        // Switching to paper trading logs the user in again over the socket with the demo account,
        // shown by the server's log line.
        assertTrue(log, log.contains("socket login j27@example.com: demo account"));
        log = serverLog(() -> {
            phone.tap("tv_live");
            phone.settle(1500);
        });
        assertFalse("back on the live account", UserSession.isRealEnvironment);
        assertTrue(log, log.contains("socket login j27@example.com: real account"));
        // Switching back to live closes the paper trading screen as well as changing the session.
        assertFalse(phone.top().getClass().getName().endsWith("PaperTradingActivity"));
    }
}
