package com.valvovik.android.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.PreferenceStore;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.lingxi.common.util.utilCode.AppContextProvider;

import l9.b_2;
import l9.c1_2;
import l9.d_2;
import l9.e_2;
import l9.m_2;
import l9.s_2;
import l9.t0_2;

import app.api.ApiHostManager;
import app.api.UserSession;

@Route(path = "/system/webview")
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.fl_webView)
    FrameLayout flWebView;
    @Autowired(name = "WebViewUrl")
    public String url;
    @Autowired(name = "WebViewTitle")
    public String title2;
    public d_2 agentWeb;
    public c1_2 webViewClient = new c1_2() {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (request.getUrl().toString().contains("/deposit-now")) {
                ARouter.getInstance().build("/user/deposit")
                        .navigation(context);
                return true;
            }


            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    };
    public t0_2 webChromeClient = new t0_2() {
        @Override
        public void onReceivedTitle(WebView view, String t) {
            super.onReceivedTitle(view, t);
            if (title2 != null) {
                setTopBarTitle(title2);
            } else {
                setTopBarTitle(t);
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
        }
    };


    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.activity_web_view);
        super.initViews(bundle);
        ButterKnife.bind(this);


        PreferenceStore s = PreferenceStore.getInstance(AppContextProvider.getContext());
        String cookies = s.getString("SetCookie");
        if (cookies != null && cookies.contains("jwt") && UserSession.getInstance().isLoggedIn()) {
            e_2.p("https://m.sample-broker.example/", cookies);
            e_2.p("https://www.sample-broker.example/", cookies);
            e_2.p(ApiHostManager.baseUrl, cookies);
        } else {
            e_2.k();
            e_2.n();
            e_2.m();
        }

        boolean darkMode = PreferenceStore.getInstance(context).getBoolean("DarkMode", false);
        if (url.indexOf("?") >= 0) {
            url = url + "&isDark=" + darkMode;
        } else {
            url = url + "?isDark=" + darkMode;
        }
        agentWeb = d_2.z(this)
                .n0(flWebView, new LinearLayout.LayoutParams(-1, -1))
                .c()
                .o(webChromeClient)
                .r(webViewClient)
                .j(R.layout.agentweb_error_page, -1)
                .h(new b_2() {
                    @Override
                    public s_2 b(WebView webView) {
                        s_2 agentWebSettings = super.b(webView);
                        agentWebSettings.c().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        return agentWebSettings;
                    }

                    @Override
                    public void g(d_2 agentWeb2) {

                    }
                }).l(m_2.d_2.DISALLOW)
                .f().e()
                .c()
                .b(url);

        if (agentWeb != null) {
            agentWeb.p().a("webkitBridge", new WebViewJsBridge(agentWeb, this));

        }


        setTopBarTitle(title2);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_topBar_left_view) {
            if (!agentWeb.c()) {
                finish();
            }
            App.createLocalizedContext(context, "", "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.w(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
