// Renamed OkHttp MultipartBody: l = FORM, a_2 = its Builder, c_2 = its Part; hands on to okhttp3.MultipartBody
package yf;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class z {
    private z() {}

    /** MultipartBody.FORM */
    public static final MediaType l = MultipartBody.FORM;

    /** MultipartBody.Builder: g = setType, a = addFormDataPart(name, value), b = addFormDataPart(name, file, body), f = build */
    public static final class a_2 {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public a_2 g(MediaType type) {
            builder.setType(type);
            return this;
        }

        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public a_2 b(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        public MultipartBody f() {
            return builder.build();
        }
    }

    /** MultipartBody.Part (g = createFormData); part() gives the real Part */
    public static final class c_2 {
        private final MultipartBody.Part part;

        private c_2(MultipartBody.Part part) {
            this.part = part;
        }

        public static c_2 g(String name, String filename, RequestBody body) {
            return new c_2(MultipartBody.Part.createFormData(name, filename, body));
        }

        public MultipartBody.Part part() {
            return part;
        }
    }
}
