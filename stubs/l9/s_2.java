// Renamed AgentWeb IAgentWebSettings: c = getWebSettings
package l9;

import android.webkit.WebSettings;

public interface s_2 {
    WebSettings c();
}
