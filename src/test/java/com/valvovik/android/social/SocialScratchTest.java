package com.valvovik.android.social;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import host.Phone;

/** Scratch run of the social screens (removed before hand-over). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialScratchTest {
    static String post(Phone phone, String path, String... kv) throws Exception {
        okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(phone.serverUrl + path).post(b.build()).build()).execute().body().string();
    }

    @Test
    public void scratch() throws Exception {
        if (System.getenv("SOCIAL_SCRATCH") == null) return;
        ShadowLog.stream = System.err;
        Phone phone = Phone.start();
        try {
            phone.settle(1000);
            String email = "ann@example.com";
            System.out.println(post(phone, "code/send", "email", email, "codeType", "1"));
            System.out.println(post(phone, "login/register", "email", email, "code", server.TradingServer.lastCode(email), "password", app.common.AppUtils.hashWithSalt("Secret1!x")));
            phone.launch(new Intent(phone.app, com.valvovik.android.ui.login.LoginActivity.class), null, -1);
            phone.settle(500);
            phone.type("et_value", email);
            phone.type("et_password", "Secret1!x");
            phone.tap("btn_login");
            phone.settle(2000);
            System.out.println(phone.screen());
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(System.getenv("SOCIAL_SCRATCH")))) {
                line = line.trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                String[] w = line.startsWith("tap ") ? new String[]{"tap", line.substring(4)} : line.split(" ", 3);
                switch (w[0]) {
                    case "open": phone.launch(new Intent(phone.app, Class.forName(w[1])), null, -1); break;
                    case "opentrader": {
                        String list = post(phone, "follow/getTraderList", "page", "1", "pageSize", "20", "sort", "0");
                        int id = new com.google.gson.JsonParser().parse(list).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("item").get(0).getAsJsonObject().get("id").getAsInt();
                        phone.launch(new Intent(phone.app, Class.forName(w[1])).putExtra("traderId", id), null, -1);
                        break;
                    }
                    case "tap": phone.tap(w[1]); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": phone.back(); break;
                    case "post": {
                        java.util.List<String> kv = new java.util.ArrayList<>();
                        if (w.length > 2) for (String p : w[2].split(" ")) { kv.add(p.substring(0, p.indexOf('='))); kv.add(p.substring(p.indexOf('=') + 1)); }
                        System.out.println(post(phone, w[1], kv.toArray(new String[0])));
                        break;
                    }
                    case "register2": {
                        System.out.println(post(phone, "code/send", "email", w[1], "codeType", "1"));
                        System.out.println(post(phone, "login/register", "email", w[1], "code", server.TradingServer.lastCode(w[1]), "password", app.common.AppUtils.hashWithSalt("Secret1!x"), "inviteCode", w[2]));
                        break;
                    }
                    case "deposit": server.TradingServer.deposit(email, "USDT", Double.parseDouble(w[1])); break;
                    default: break;
                }
                phone.settle(1500);
                System.out.println(phone.screen());
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            throw t;
        } finally {
            try { phone.stop(); } catch (Throwable t) { }
        }
    }
}
