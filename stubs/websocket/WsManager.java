// Replacement for the WebSocket helper library's entry point (not served): holds the process-wide WsConfig.
package websocket;

import okhttp3.OkHttpClient;

public final class WsManager {
    private static volatile WsConfig config;

    public static void setConfig(WsConfig wsConfig) {
        config = wsConfig;
    }

    /** Without a config set, a plain client and no logging. */
    public static WsConfig getConfig() {
        WsConfig current = config;
        if (current == null) {
            current = new WsConfig.Builder().setClient(new OkHttpClient()).build();
        }
        return current;
    }
}
