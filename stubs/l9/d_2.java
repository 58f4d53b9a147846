// Stand-in for AgentWeb (not served), under its renamed name: a WebView put into a parent, with the given clients and settings.
// z = with(activity); builder: n0 = setAgentWebParent, c = useDefaultIndicator / ready, o/r = chrome/web client, j = error page,
// h = settings, l = open-other-page ways, f = createAgentWeb, e = ready, b = go(url).
// The agent: p = getJsInterfaceHolder (a = addJavaObject), c = back, w = handleKeyEvent.
package l9;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class d_2 {
    private final WebView webView;

    private d_2(WebView webView) {
        this.webView = webView;
    }

    public static Builder z(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /** getJsInterfaceHolder */
    public JsHolder p() {
        return new JsHolder(webView);
    }

    /** back: goes back in the page history when it can */
    public boolean c() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** handleKeyEvent: the back key goes back in the page history */
    public boolean w(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && c();
    }

    public static final class JsHolder {
        private final WebView webView;

        JsHolder(WebView webView) {
            this.webView = webView;
        }

        /** addJavaObject */
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsHolder a(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebChromeClient chromeClient;
        private WebViewClient webClient;
        private b_2 settings;
        private d_2 agent;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder n0(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder c() {
            return this;
        }

        public Builder o(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder r(WebViewClient client) {
            webClient = client;
            return this;
        }

        public Builder j(int errorLayout, int clickId) {
            return this;
        }

        public Builder h(b_2 settings) {
            this.settings = settings;
            return this;
        }

        public Builder l(m_2.d_2 ways) {
            return this;
        }

        /** createAgentWeb */
        public Builder f() {
            WebView webView = new WebView(activity);
            if (parent != null) {
                parent.addView(webView, params);
            }
            (settings != null ? settings : new b_2() { }).b(webView);
            webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
            webView.setWebViewClient(webClient != null ? webClient : new WebViewClient());
            agent = new d_2(webView);
            if (settings != null) {
                settings.g(agent);
            }
            return this;
        }

        public Builder e() {
            return this;
        }

        /** go(url) */
        public d_2 b(String url) {
            if (agent == null) {
                f();
            }
            agent.webView.loadUrl(url);
            return agent;
        }
    }
}
