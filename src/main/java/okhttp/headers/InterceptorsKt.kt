/*
 * Registers interceptors on an OkHttp builder in argument order and returns the same builder for
 * chaining.
 */
package okhttp.headers

import okhttp3.Interceptor
import okhttp3.OkHttpClient

inline fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
    interceptors.forEach {
        addInterceptor(it)
    }
    return this
}
