// Replacement for the WebSocket helper library's config (not served): the client and settings DepositRepository uses.
package websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WsConfig {
    public final boolean debug;
    public final OkHttpClient client;
    public final boolean log;
    public final String logTag;
    /** Wait before the socket reconnects by itself after a failure, in milliseconds. */
    public final long reconnectIntervalMillis;

    WsConfig(Builder builder) {
        debug = builder.debug;
        client = builder.client;
        log = builder.log;
        logTag = builder.logTag;
        reconnectIntervalMillis = builder.reconnectIntervalMillis;
    }

    public static class Builder {
        boolean debug;
        OkHttpClient client;
        boolean log;
        String logTag = "WsManager";
        long reconnectIntervalMillis = TimeUnit.SECONDS.toMillis(1);

        /** Debug also logs every frame sent and received. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setLog(boolean log, String logTag) {
            this.log = log;
            this.logTag = logTag;
            return this;
        }

        public Builder setInterval(long interval, TimeUnit unit) {
            this.reconnectIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public WsConfig build() {
            return new WsConfig(this);
        }
    }
}
