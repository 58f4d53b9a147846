/*
 * Drives the account screens of the running app through the Phone harness and checks each result
 * on screen (toasts, top activity, session state) and against the test server's REST replies and
 * log. The helpers reach views by resource-id name: they search compound widgets breadth-first for
 * their text field, pick the visible copy of an id that pager pages share, and return a file to a
 * picture pick as an activity result. Every test first calls start() or signIn(), so the app and
 * its session exist before a route is opened. Each test works on its own email addresses.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvovik.android.R;
import com.valvovik.android.page.setting.safe.GoogleAuthActivity;
import com.valvovik.android.view.RegisterCheckItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.api.UserSession;
import app.common.AppUtils;
import host.Phone;
import server.TradingServer;

/**
 * The account jobs J10-J18 through the app's screens against the server stand-in, from the app's
 * start (the main screen is another part's: the screens are opened by the routes its menus take),
 * and first the input checks those screens make.
 */
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
public class AccountJobsTest extends Phone.JobTest {

    // ------------------------------------------------------------------ helpers

    /** The server's answer to a login with this password (0 = signed in). */
    int serverLogin(String email, String password) throws Exception {
        // Posts with no token and the same salted hash the app sends, and keeps only the reply's
        // "code", so a job can check which password the server now accepts without going through
        // any screen.
        return phone.post(null, "login/login", "email", email, "password", AppUtils.hashWithSalt(password)).getInt("code");
    }

    /** Types into the one text field inside a compound view (the login and register widgets). */
    void typeIn(String idName, String text) {
        // The id names the outer widget, not the field, so the field has to be found among its
        // descendants.
        View view = phone.find(idName);
        // Breadth-first, so if a widget held more than one field, the shallowest one (earliest in
        // child order) would get the text.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View next = queue.poll();
            if (next instanceof EditText) {
                ((EditText) next).setText(text);
                // Lets the field's text listeners run, such as the register screen's checklist
                // ticks, before the caller reads or taps anything.
                phone.settle(100);
                return;
            }
            if (next instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) next).getChildCount(); i++) {
                    queue.add(((ViewGroup) next).getChildAt(i));
                }
            }
        }
        // Reached only when the widget has no EditText at any depth.
        throw new IllegalArgumentException("no text field in " + idName);
    }

    /** The view with that id that is on the screen now (pages of a pager share ids). */
    View onScreen(String idName) {
        // The name is resolved against the app's package. An unknown name resolves to 0, so
        // normally nothing matches and the search ends in the exception below.
        int id = phone.app.getResources().getIdentifier(idName, "id", Phone.PACKAGE);
        // Starts from all the window roots the phone reports, not only the top activity's decor
        // view.
        ArrayDeque<View> queue = new ArrayDeque<>(phone.roots());
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // A pager keeps neighbouring pages attached with the same ids. isShown needs the view
            // and every ancestor to be visible, and getGlobalVisibleRect is false for a view
            // clipped entirely off screen, so only the page actually showing matches.
            if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new IllegalArgumentException("not on screen: " + idName);
    }

    /**
     * Clicks the visible copy directly and then waits 500 ms for the resulting screen change.
     */
    void tapOnScreen(String idName) {
        onScreen(idName).performClick();
        phone.settle(500);
    }

    /** Taps the view that opens the system's picture picker and hands back the file as the pick. */
    void pick(String idName, File picture) {
        // Taken before the click because the result has to go back to the activity that asked for
        // the pick.
        Activity activity = phone.top();
        onScreen(idName).performClick();
        // Robolectric records the picker intent rather than opening anything, so the test reads it
        // and answers for the system.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // Returns the recorded request code with RESULT_OK and a file Uri, so the screen's
        // onActivityResult matches it like a real pick.
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        phone.settle(1500);
    }

    /**
     * Each call overwrites the same cache file with a blank 64×48 PNG. The quality argument has no
     * effect on lossless PNG output.
     */
    File picture() throws IOException {
        File file = new File(phone.app.getCacheDir(), "picture.png");
        // try-with-resources closes the stream before the file is returned, so the image is
        // complete when it is picked.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The register and login buttons take one tap a second. */
    void tapButton(String idName) {
        // After the full second, the next tapButton call is not dropped as a repeated tap.
        phone.tap(idName);
        phone.settle(1000);
    }

    void assertToast(int res) {
        // Compares against the resource string, so the check follows whatever text the app's
        // current locale gives.
        assertEquals(phone.app.getString(res), lastToast());
    }

    /** The button refuses the form with that message. */
    void assertRefused(String button, int res) {
        tapButton(button);
        assertToast(res);
    }

    void assertTop(Class<?> type) {
        // A null top activity compares as null, so it fails against any real class.
        assertEquals(type, phone.top() == null ? null : phone.top().getClass());
    }

    /** A checklist row is ticked when its label has the title colour (hint colour otherwise). */
    boolean ticked(String idName) {
        // The cast fails the test if the id names some other kind of view.
        RegisterCheckItemView item = (RegisterCheckItemView) phone.find(idName);
        // Only an exact match with the resolved title colour counts as ticked. Any other colour,
        // the hint colour included, reads as unticked.
        return item.labelView.getCurrentTextColor() == phone.app.getColor(R.color.n_text_title_white);
    }

    // ------------------------------------------------------------------ the input checks

    /** Register, log in, reset and change password: each malformed field stops with its message. */
    @Test
    public void inputChecksOfTheAccountScreens() throws Exception {
        start();
        phone.open("/user/register");
        // With every field empty, the email check comes first.
        assertRefused("btn_register", R.string.empty_email_tips);
        // An address without a dot after the @ is refused as malformed.
        typeIn("email_view", "ann@example");
        assertRefused("btn_register", R.string.email_format_error_tips);
        typeIn("email_view", "ann@example.com");
        typeIn("verification_code_view", "12345");
        // Five digits are refused. The next line supplies the six the check needs.
        assertRefused("btn_register", R.string.empty_verifycode_tips6);
        typeIn("verification_code_view", "123456");
        // The underscore does not tick the symbol row, as the next assertion shows, so this
        // password only meets the lowercase rule.
        typeIn("password_view", "abc_");
        assertTrue(ticked("rcv_lowercase"));
        assertFalse(ticked("rcv_uppercase") || ticked("rcv_number") || ticked("rcv_symbol"));
        assertRefused("btn_register", R.string.password_format_error_tips);
        // Meets all four rules, so every row is ticked and the email form could pass.
        typeIn("password_view", "Abc1!xyz");
        assertTrue(ticked("rcv_uppercase") && ticked("rcv_number") && ticked("rcv_symbol"));
        // Switching to the phone tab leaves the phone number empty.
        phone.tap("tb_phone");
        tapButton("btn_register");
        // Compared as a literal rather than a resource, so it must match the app's text exactly.
        assertEquals("请输入手机号", lastToast());

        phone.open("/user/login");
        // The missing @ fails the same format check that register uses.
        typeIn("email_view", "ann.example.com");
        assertRefused("btn_login", R.string.email_format_error_tips);
        typeIn("email_view", "ann@example.com");
        assertRefused("btn_login", R.string.empty_password_tips);
        // Five characters fail the password format check even though the field is not empty.
        typeIn("password_view", "short");
        assertRefused("btn_login", R.string.password_format_error_tips);

        phone.open("/user/forget_password");
        // These screens use plain fields, so phone.type is used instead of typeIn.
        phone.type("et_email", "ann@example.com");
        phone.tap("bt_submit");
        assertToast(R.string.empty_verifycode_tips);
        phone.type("et_verification_code", "123456");
        phone.type("et_password", "Abc1!xyz");
        // The repeat differs by one trailing character from the password.
        phone.type("et_repeat_password", "Abc1!xyz2");
        phone.tap("bt_submit");
        assertToast(R.string.password_and_comfirm_differece);
        // No code was ever issued for this address, since the send-code control was never tapped.
        assertNull("nothing was sent", TradingServer.lastCode("ann@example.com"));
    }

    // ------------------------------------------------------------------ the jobs

    /** J10: send the code (type 1), register with it, the account can then log in. */
    @Test
    public void j10RegisterByEmail() throws Exception {
        start();
        phone.open("/user/register");
        typeIn("email_view", "j10@example.com");
        // Asks the server for a registration code. The test then reads it straight from the
        // server.
        phone.tap("btn_code");
        String code = TradingServer.lastCode("j10@example.com");
        assertEquals(6, code.length());
        typeIn("verification_code_view", code);
        typeIn("password_view", PASSWORD);
        phone.tap("btn_register");
        // Waits for the register request and the login that follows it.
        phone.settle(1500);
        assertToast(R.string.register_success);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("j10@example.com", UserSession.getInstance().getLoginResult().user_info.bu_email);
        // Logging in with the same salted hash shows the app stored the password exactly as login
        // sends it.
        assertEquals("the app hashes as login does", 0, serverLogin("j10@example.com", PASSWORD));
    }

    /** J11: log in with the hashed password; a wrong one is refused with the server's message. */
    @Test
    public void j11LogIn() throws Exception {
        start();
        // Creates the account on the server, then tries a wrong password through the login screen.
        phone.register("j11@example.com", PASSWORD);
        phone.logIn("j11@example.com", "Wrong#2024");
        // The server's refusal text is shown as it arrives, not mapped to a resource.
        assertEquals("wrong email or password", lastToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The login screen is still open, so only the password is retyped.
        phone.type("et_password", PASSWORD);
        // serverLog returns what the server logged while the lambda ran.
        String log = serverLog(() -> {
            phone.tap("btn_login");
            phone.settle(1500);
        });
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("j11@example.com", UserSession.getSavedEmail());
        assertTrue(phone.top().getClass().getName().endsWith("page.main.PageMainActivity"));
        // A successful login also opens the socket session and registers a push token, both
        // checked in the log.
        assertTrue(log, log.contains("socket login j11@example.com: real account"));
        assertTrue(log, log.contains("push token added for j11@example.com"));
    }

    /** J12: with Google 2FA bound, login answers 201 and the code screen finishes the login. */
    @Test
    public void j12LogInWithGoogleCode() throws Exception {
        start();
        // The registration reply carries the new user's token at data.user.jwt.
        String jwt = phone.register("j12@example.com", PASSWORD).getJSONObject("data").getJSONObject("user").getString("jwt");
        String key = phone.post(jwt, "safe/googleSecret").getJSONObject("data").getString("key");
        // Binding needs the hashed password, the issued secret and a current time-based code that
        // the server helper computes for this account.
        assertEquals(0, phone.post(jwt, "safe/googleBind", "password", AppUtils.hashWithSalt(PASSWORD), "secret", key,
                "code", TradingServer.totp("j12@example.com")).getInt("code"));
        phone.logIn("j12@example.com", PASSWORD);
        // Once the code is bound, the login stops on the code screen without starting a session.
        assertTop(GoogleAuthActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // A fresh code is computed here, so the test does not depend on the one used for binding.
        phone.type("et_gv_code", TradingServer.totp("j12@example.com"));
        phone.tap("btn_submit");
        phone.settle(1500);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** J13: reset a forgotten password with the emailed code (type 2); the new one logs in. */
    @Test
    public void j13ResetForgottenPassword() throws Exception {
        start();
        phone.register("j13@example.com", PASSWORD);
        phone.open("/user/forget_password");
        phone.type("et_email", "j13@example.com");
        // Asks for the reset code, which the next line reads from the server.
        phone.tap("tv_send_vCode");
        phone.type("et_verification_code", TradingServer.lastCode("j13@example.com"));
        phone.type("et_password", "Newer#2025");
        phone.type("et_repeat_password", "Newer#2025");
        phone.tap("bt_submit");
        phone.settle(1000);
        assertToast(R.string.resetSuccessful);
        assertEquals(0, serverLogin("j13@example.com", "Newer#2025"));
        // The old password must no longer work after the reset.
        assertNotEquals(0, serverLogin("j13@example.com", PASSWORD));
    }

    /** J14: change the password while signed in; the app logs out to the login screen. */
    @Test
    public void j14ChangePassword() throws Exception {
        signIn("j14@example.com");
        phone.open("/user/change_password");
        phone.type("et_old_password", PASSWORD);
        phone.type("et_new_password", "Newer#2025");
        // The confirmation differs from the new password, so the screen refuses it.
        phone.type("et_new_password2", "Newer#2026");
        phone.tap("btn_submit");
        assertToast(R.string.password_and_confirm_diff);
        phone.type("et_new_password2", "Newer#2025");
        phone.tap("btn_submit");
        phone.settle(1000);
        assertToast(R.string.resetSuccessful);
        // A successful change ends the session and leaves the login screen on top.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTop(com.valvovik.android.ui.login.LoginActivity.class);
        // logIn reports whether the new password was accepted.
        assertTrue(phone.logIn("j14@example.com", "Newer#2025"));
    }

    /** J15: log out from the settings screen and from the security tab (remove-token, WS 303). */
    @Test
    public void j15LogOut() throws Exception {
        signIn("j15@example.com");
        phone.open("/page/setting");
        // Opens the confirmation. The tap that follows is the one that signs out.
        phone.tap("btn_logout");
        String log = serverLog(() -> {
            phone.tap("btn_confirm");
            phone.settle(1000);
        });
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Signing out must end the session, remove the push tokens and close the socket, all seen
        // in the server log.
        assertTrue(log, log.contains("signed out j15@example.com: session ended, push tokens removed"));
        assertTrue(log, log.contains("socket logout j15@example.com"));

        // Signs in again so the second way out can be tested.
        assertTrue(phone.logIn("j15@example.com", PASSWORD));
        phone.open("/setting/user_center");
        // The security tab is tapped by its label text, not by an id.
        phone.tap(phone.app.getString(R.string.page_setting_security_center));
        phone.tap("btn_logout");
        phone.tap("btn_confirm");
        phone.settle(1000);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** J16: new nickname, UID copied, a picked and cropped picture becomes the avatar. */
    @Test
    public void j16NicknameUidAndAvatar() throws Exception {
        signIn("j16@example.com");
        phone.open("/setting/user_center");
        // The avatar picture is reached from the head image, through the top bar's right control.
        phone.tap("iv_head");
        phone.tap("fl_topBar_right_view");
        pick("tv_picture", picture());
        phone.back();
        phone.tap("tv_username");
        phone.type("et_input", "Annie");
        phone.tap("btn_ok");
        phone.settle(800);
        // The new nickname shows on the user center after the 800 ms wait.
        assertEquals("Annie", text("tv_username"));
        String uid = text("tv_uid");
        phone.tap("iv_copy");
        // The copy control puts exactly the shown UID on the clipboard.
        assertEquals(uid, phone.app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // A fresh login reply is read to check what the server stored.
        JSONObject user = phone.post(null, "login/login", "email", "j16@example.com", "password", AppUtils.hashWithSalt(PASSWORD))
                .getJSONObject("data").getJSONObject("user");
        assertEquals("Annie", user.getString("buNickname"));
        assertEquals(uid, user.getString("uid"));
        // the picture's address on the server, which serves it (Glide loads it from there)
        assertTrue(user.getString("buAvatars"), user.getString("buAvatars").startsWith(phone.serverUrl + "static/avatar/"));
    }

    /** J17: the one-screen close (password); then the four close-account steps (check, code type 6, password). */
    @Test
    public void j17CloseAccount() throws Exception {
        signIn("j17a@example.com");
        phone.open("/user/delete_account");
        phone.tap("btn_submit");
        assertToast(R.string.empty_password_tips);
        phone.type("et_delete_account_password", PASSWORD);
        phone.tap("btn_submit");
        phone.settle(1000);
        assertToast(R.string.successful);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNotEquals(0, serverLogin("j17a@example.com", PASSWORD));

        phone.register("j17@example.com", PASSWORD);
        phone.logIn("j17@example.com", PASSWORD);
        phone.open("/account/delete-account");
        phone.tap("btn_confirm");
        // Polls at most 100 times at 100 ms, about 10 seconds, until the countdown enables the
        // button.
        for (int i = 0; i < 100 && !phone.find("btn_confirm").isEnabled(); i++) {
            phone.settle(100); // the second step's button waits out its 3-second countdown
        }
        phone.tap("btn_confirm");
        phone.settle(800);
        // The check step reports that the account can be closed before the code step.
        assertEquals(phone.app.getString(R.string.close_account_can_close), text("tv_can_close"));
        phone.tap("btn_confirm");
        phone.settle(800);
        String code = TradingServer.lastCode("j17@example.com");
        // Each of the six code boxes, et_code_1 to et_code_6, takes one digit. For a code
        // "482913", box 1 gets "4" and box 6 gets "3".
        for (int i = 0; i < 6; i++) {
            phone.type("et_code_" + (i + 1), code.substring(i, i + 1));
        }
        // The password field sits inside a container, so typeIn looks for it below that view.
        typeIn("fl_customer_container", PASSWORD);
        phone.tap("btn_confirm");
        phone.settle(1500);
        assertToast(R.string.close_account_close_success);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNotEquals(0, serverLogin("j17@example.com", PASSWORD));
    }

    /** J18: area from region.txt, document type by area, two pictures sent; the review then passes. */
    @Test
    public void j18IdentityCheck() throws Exception {
        signIn("j18@example.com");
        phone.allow("READ_MEDIA_IMAGES"); // granted only if the manifest asks for it
        phone.open("/id/id-auth");
        // The default area is shown, and the id-card row is visible for it.
        assertEquals("中国", text("tv_country_or_area"));
        assertEquals(View.VISIBLE, phone.find("ll_id_card").getVisibility());
        phone.tap("ll_country_or_area");
        // Tapping the area's label in the list selects it, and for this area only the passport
        // remains.
        phone.tap("新加坡");
        assertEquals("新加坡", text("tv_country_or_area"));
        assertEquals("passport only", View.GONE, phone.find("ll_id_card").getVisibility());
        // The steps share ids across pages, so each tap goes to the copy on screen.
        tapOnScreen("btn_confirm");
        tapOnScreen("ll_upload");
        tapOnScreen("btn_confirm");
        File picture = picture();
        pick("cl_face", picture);
        // The same file serves as both the face picture and the document picture.
        pick("cl_id", picture);
        String log = serverLog(() -> {
            tapOnScreen("btn_confirm");
            phone.settle(1500);
        });
        // The server log shows the document type and both pictures arriving.
        assertTrue(log, log.contains("identity check from j18@example.com: document type 01000000, 2 pictures"));
        assertEquals(phone.app.getString(R.string.id_auth_auth_success), text("tv_title"));
        String jwt = UserSession.getInstance().getLoginResult().user_info.jwt;
        assertEquals("under review", 1, phone.post(jwt, "mine/getKycInfo").getJSONObject("data").getInt("status"));
        // Waits long enough for the server to finish the review, after which the status reads 0.
        phone.settle(6000);
        assertEquals("passed", 0, phone.post(jwt, "mine/getKycInfo").getJSONObject("data").getInt("status"));
    }
}
