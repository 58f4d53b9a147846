// Renamed AgentWeb WebChromeClient: hands on to android.webkit.WebChromeClient
package l9;

public class t0_2 extends android.webkit.WebChromeClient {
}
