// Renamed AgentWeb AgentWebConfig: p = syncCookie, k = removeAllCookies, n = removeSessionCookies, m = clearDiskCache (a no-op here)
package l9;

import android.webkit.CookieManager;

public final class e_2 {
    private e_2() {}

    public static void p(String url, String cookies) {
        CookieManager.getInstance().setCookie(url, cookies);
        CookieManager.getInstance().flush();
    }

    public static void k() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void n() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    public static void m() {
    }
}
