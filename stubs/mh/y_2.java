// Renamed Retrofit: hands on to retrofit2.Retrofit (g = create); b_2 = Retrofit.Builder
package mh;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class y_2 extends retrofit.Retrofit {
    public y_2(Retrofit retrofit) {
        super(retrofit);
    }

    /** create */
    public <T> T g(Class<T> service) {
        return create(service);
    }

    /** Retrofit.Builder: a = addCallAdapterFactory, b = addConverterFactory, c = baseUrl, j = client, f = build */
    public static final class b_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public b_2 b(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public b_2 c(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public b_2 j(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public y_2 f() {
            return new y_2(builder.build());
        }
    }
}
