// Renamed OkHttpClient: hands on to okhttp3.OkHttpClient (ConfigHolder = OkHttpClient.Builder).
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {

    HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }

    public static final class ConfigHolder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public ConfigHolder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public ConfigHolder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public ConfigHolder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public ConfigHolder retryOnConnectionFailure(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder);
        }
    }
}
