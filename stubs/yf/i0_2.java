// Renamed OkHttp ResponseBody: hands on to okhttp3.ResponseBody (F = string)
package yf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class i0_2 extends ResponseBody {
    private final ResponseBody body;

    private i0_2(ResponseBody body) {
        this.body = body;
    }

    /** The given ResponseBody seen as an i0_2. */
    public static i0_2 of(ResponseBody body) {
        return body instanceof i0_2 ? (i0_2) body : new i0_2(body);
    }

    /** string */
    public String F() throws IOException {
        return body.string();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
