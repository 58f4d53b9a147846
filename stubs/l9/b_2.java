// Renamed AgentWeb AbsAgentWebSettings: b = toSetting (turns JavaScript and DOM storage on), g = bindAgentWebSupport
package l9;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class b_2 {
    public s_2 b(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return () -> settings;
    }

    public void g(d_2 agentWeb) {
    }
}
