// Renamed OkHttp MediaType: hands on to okhttp3.MediaType (j = parse)
package yf;

import okhttp3.MediaType;

public final class y_2 {
    private final MediaType type;

    private y_2(MediaType type) {
        this.type = type;
    }

    /** parse */
    public static y_2 j(String value) {
        return new y_2(MediaType.parse(value));
    }

    /** The MediaType this hands on to. */
    public MediaType mediaType() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
