// Renamed OkHttpClient: its Builder (a_2) hands on to okhttp3.OkHttpClient.Builder
package yf;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class d0_2 {
    private d0_2() {}

    /** OkHttpClient.Builder: c = addInterceptor, k = connectTimeout, j0 = readTimeout, R0 = writeTimeout,
     *  l0 = retryOnConnectionFailure, f = build */
    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 c(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public a_2 k(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 j0(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a_2 R0(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public a_2 l0(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public OkHttpClient f() {
            return builder.build();
        }
    }
}
