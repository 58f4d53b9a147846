package com.valvovik.android.account;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountScratchTest {
    @Test
    public void scratch() throws Exception {
        ShadowLog.stream = System.err;
        Phone phone = Phone.start();
        try {
            phone.settle(1000);
            System.out.println(phone.screen());
            phone.launch(new android.content.Intent(phone.app, com.valvovik.android.ui.login.LoginActivity.class), null, -1);
            phone.settle(500);
            System.out.println(phone.screen());
            okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
            String email = "ann@example.com";
            System.out.println(http.newCall(new okhttp3.Request.Builder().url(phone.serverUrl + "code/send").post(new okhttp3.FormBody.Builder().add("email", email).add("codeType", "1").build()).build()).execute().body().string());
            String code = server.TradingServer.lastCode(email);
            System.out.println(http.newCall(new okhttp3.Request.Builder().url(phone.serverUrl + "login/register").post(new okhttp3.FormBody.Builder().add("email", email).add("code", code).add("password", app.common.AppUtils.hashWithSalt("Secret1!x")).build()).build()).execute().body().string());
            phone.type("et_value", email);
            phone.type("et_password", "Secret1!x");
            phone.tap("btn_login");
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
