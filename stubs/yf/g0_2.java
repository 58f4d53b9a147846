// Renamed OkHttp RequestBody: hands on to okhttp3.RequestBody (f = create from a file, g = create from a string)
package yf;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class g0_2 extends RequestBody {
    private final RequestBody body;

    private g0_2(RequestBody body) {
        this.body = body;
    }

    /** create(contentType, file) */
    public static g0_2 f(y_2 contentType, File file) {
        return new g0_2(RequestBody.create(file, contentType == null ? null : contentType.mediaType()));
    }

    /** create(contentType, content) */
    public static g0_2 g(y_2 contentType, String content) {
        return new g0_2(RequestBody.create(content, contentType == null ? null : contentType.mediaType()));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
