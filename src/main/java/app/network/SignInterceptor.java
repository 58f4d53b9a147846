package app.network;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts the common parameters (AppConstants.RequestParams: type, user_id, device_type, time and
 * sign, from AppUtils.buildCommonParams) on every POST form. A POST without a body gets a form of
 * just these. Multipart bodies are left alone: their callers add AppUtils.buildCommonRequestBody.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (!"POST".equals(request.method()) || body instanceof MultipartBody) {
            return chain.proceed(request);
        }
        FormBody.Builder form = new FormBody.Builder();
        Set<String> names = new HashSet<>();
        if (body instanceof FormBody) {
            FormBody old = (FormBody) body;
            for (int i = 0; i < old.size(); i++) {
                form.addEncoded(old.encodedName(i), old.encodedValue(i));
                names.add(old.name(i));
            }
        } else if (body != null && body.contentLength() != 0) {
            // Another kind of body (JSON and the like) is sent as it is.
            return chain.proceed(request);
        }
        for (Map.Entry<String, String> param : AppUtils.buildCommonParams().entrySet()) {
            // A field the call sets itself (type, user_id) keeps the call's value.
            if (!names.contains(param.getKey())) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(request.newBuilder().post(form.build()).build());
    }
}
