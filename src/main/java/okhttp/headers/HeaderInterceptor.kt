/*
 * Adds headers to each outgoing request: every suspend block runs blocking on the OkHttp thread,
 * null or blank results are skipped, and the rest are stripped to ASCII before the rebuilt request
 * proceeds.
 */
package okhttp.headers

import java.text.Normalizer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
    val headers: Set<Pair<String, suspend () -> String?>>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        headers.forEach { (headerName, block) ->
            val headerValue = runBlocking {
                block()
            }

            headerValue?.takeIf { it.isNotBlank() }?.let {
                // NFD splits accents off before the non-ASCII removal, so "café" becomes "cafe",
                // not "caf".
                builder.addHeader(headerName, stripNonAscii(it))
            }
        }

        return chain.proceed(builder.build())
    }

    /**
     * Sanitize the header value to ASCII-only.
     */
    fun stripNonAscii(headerValue: String): String =
        Normalizer.normalize(headerValue, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
}
