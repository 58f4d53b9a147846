package com.valvovik.android.account;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountScratchTest {
    static android.view.View onScreen(Phone phone, String idName) {
        int id = phone.app.getResources().getIdentifier(idName, "id", Phone.PACKAGE);
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>();
        q.add(phone.top().getWindow().getDecorView());
        while (!q.isEmpty()) {
            android.view.View v = q.poll();
            if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        throw new IllegalArgumentException("not on screen: " + idName);
    }
    static void tapOnScreen(Phone phone, String idName) {
        onScreen(phone, idName).performClick();
        phone.settle(300);
    }
    static void pick(Phone phone, String idName, java.io.File file) {
        android.app.Activity a = phone.top();
        onScreen(phone, idName).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
        System.out.println("picker: " + r.intent + " rc=" + r.requestCode);
        org.robolectric.Shadows.shadowOf(a).callOnActivityResult(r.requestCode, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        phone.settle(1000);
    }

    @Test
    public void scratch() throws Throwable {
        Phone phone = Phone.start();
        try {
            phone.settle(1000);
            phone.launch(new Intent(phone.app, com.valvovik.android.ui.register.RegisterActivity.class), null, -1);
            phone.settle(1000);
            System.out.println(phone.screen());
            String email = "ann@example.com";
            phone.type("et_value", email);
            phone.tap("btn_code");
            phone.settle(1000);
            System.out.println(phone.screen());
            String code = server.TradingServer.lastCode(email);
            ((android.widget.EditText) phone.find("verification_code_view").findViewById(com.valvovik.android.R.id.et_value)).setText(code);
            phone.type("et_password", "Secret1!x");
            phone.tap("btn_register");
            phone.settle(3000);
            System.out.println(phone.screen());
            phone.launch(new Intent(phone.app, com.valvovik.android.ui.password.ForgetPasswordActivity.class), null, -1);
            phone.settle(500);
            System.out.println(phone.screen());
            phone.type("et_email", email);
            phone.tap("tv_send_vCode");
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.type("et_verification_code", server.TradingServer.lastCode(email));
            phone.type("et_password", "Newpass2@");
            phone.type("et_repeat_password", "Newpass2@");
            phone.tap("bt_submit");
            phone.settle(2000);
            System.out.println(phone.screen());
            phone.type("et_password", "Newpass2@");
            phone.tap("btn_login");
            phone.settle(3000);
            System.out.println(phone.screen());
            System.out.println("logged in: " + app.api.UserSession.getInstance().isLoggedIn());
            phone.launch(new Intent(phone.app, com.valvovik.android.ui.password.ChangePasswordActivity.class), null, -1);
            phone.settle(500);
            System.out.println(phone.screen());
            phone.type("et_old_password", "Newpass2@");
            phone.type("et_new_password", "Third3#x");
            phone.type("et_new_password2", "Third3#x");
            phone.tap("btn_submit");
            phone.settle(2000);
            System.out.println(phone.screen());
            phone.type("et_password", "Third3#x");
            phone.tap("btn_login");
            phone.settle(3000);
            phone.launch(new Intent(phone.app, com.valvovik.android.page.setting.UserCenterActivity.class), null, -1);
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.tap("tv_username");
            System.out.println(phone.screen());
            phone.type("et_input", "Annie");
            phone.tap("btn_ok");
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.tap("iv_copy");
            System.out.println(phone.screen());
            phone.tap("iv_head");
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.tap("fl_topBar_right_view");
            phone.tap("tv_picture");
            System.out.println(phone.screen());
            java.io.File png = new java.io.File(phone.app.getCacheDir(), "face.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            org.robolectric.shadows.ShadowLog.stream = System.out;
            System.out.println("png " + png.exists() + " " + png.length() + " top " + phone.top());
            org.robolectric.Shadows.shadowOf(phone.top()).callOnActivityResult(101, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
            phone.settle(2000);
            org.robolectric.shadows.ShadowLog.stream = null;
            for (host.Phone.Entry e : phone.stack) System.out.println("stack " + e.activity());
            System.out.println(phone.screen());
            // J18
            org.robolectric.Shadows.shadowOf(phone.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
            phone.launch(new Intent(phone.app, com.valvovik.android.page.id.IdAuthActivity.class), null, -1);
            phone.settle(1000);
            phone.tap("ll_country_or_area");
            phone.settle(500);
            phone.tap("新加坡");
            phone.settle(500);
            tapOnScreen(phone, "btn_confirm");
            tapOnScreen(phone, "ll_upload");
            tapOnScreen(phone, "btn_confirm");
            System.out.println(phone.screen());
            pick(phone, "cl_face", png);
            pick(phone, "cl_id", png);
            System.out.println(phone.screen());
            tapOnScreen(phone, "btn_confirm");
            phone.settle(2000);
            System.out.println(phone.screen());
            tapOnScreen(phone, "btn_confirm");
            phone.settle(500);
            System.out.println(phone.screen());
            // J17
            phone.launch(new Intent(phone.app, com.valvovik.android.page.account.CloseAccountActivity.class), null, -1);
            phone.settle(500);
            System.out.println(phone.screen());
            phone.tap("btn_confirm");
            System.out.println(phone.screen());
            phone.tap("btn_confirm");
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.tap("btn_confirm");
            phone.settle(1000);
            System.out.println(phone.screen());
            String c6 = server.TradingServer.lastCode(email);
            for (int i = 0; i < 6; i++) phone.type("et_code_" + (i + 1), c6.substring(i, i + 1));
            ((android.widget.EditText) phone.find("et_password")).setText("Third3#x");
            phone.tap("btn_confirm");
            phone.settle(2000);
            System.out.println(phone.screen());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            throw t;
        } finally {
            try { phone.stop(); } catch (Throwable t) { }
        }
    }
}
