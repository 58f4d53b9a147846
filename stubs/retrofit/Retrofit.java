// Renamed Retrofit: hands on to retrofit2.Retrofit (mh.y_2 is this type with its short names)
package retrofit;

public class Retrofit {
    protected final retrofit2.Retrofit retrofit;

    public Retrofit(retrofit2.Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** The Retrofit this hands on to. */
    public retrofit2.Retrofit retrofit() {
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
