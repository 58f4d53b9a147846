package app.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import u3.a_2;

import java.util.regex.Pattern;

public class UrlRouter {
    public static String URL_PATTERN = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";

    public static void navigate(Context context, NavigationCallback callback, String title, String url) {
        if (Pattern.matches(URL_PATTERN, url)) {
            a_2.i()
                    .c("/system/webview")
                    .withString("WebViewUrl", url)
                    .withString("WebViewTitle", title)
                    .navigation(context, callback);

        } else {
            switch (url) {
                case "bex_index":
                    //首页
                    a_2.i().c("/home/main").withInt("type", 0).navigation(context, callback);
                    break;
                case "bex_wallet":
                    a_2.i().c("/user/wallet").navigation(context, callback);
                    break;
                case "bex_exchange":
                    a_2.i().c("/user/balance").navigation(context, callback);
                    break;
                case "bex_charge":
                    a_2.i().c("/user/recharge").navigation(context, callback);
                    break;
                case "bex_trade":
                    a_2.i().c("/home/main").withInt("type", 2).navigation(context, callback);
                    break;
                case "bex_order":
                    a_2.i().c("/home/main").withInt("type", 3).navigation(context, callback);
                    break;
            }
        }
    }

    public static void navigateTo(Context context, NavigationCallback callback, String url) {
        navigate(context, callback, null, url);
    }
}
