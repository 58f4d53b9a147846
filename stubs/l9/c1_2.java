// Renamed AgentWeb WebViewClient: hands on to android.webkit.WebViewClient
package l9;

public class c1_2 extends android.webkit.WebViewClient {
}
