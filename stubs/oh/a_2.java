// Renamed Retrofit GsonConverterFactory: hands on to retrofit2.converter.gson.GsonConverterFactory (f = create)
package oh;

import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    private a_2() {}

    /** create */
    public static GsonConverterFactory f() {
        return GsonConverterFactory.create();
    }
}
