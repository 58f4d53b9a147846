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
            phone.type("et_code", code);
            phone.type("et_password", "Secret1!x");
            phone.tap("btn_register");
            phone.settle(3000);
            System.out.println(phone.screen());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            throw t;
        } finally {
            try { phone.stop(); } catch (Throwable t) { }
        }
    }
}
