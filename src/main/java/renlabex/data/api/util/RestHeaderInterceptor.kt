/*
 * An OkHttp interceptor that fills in the default headers and leaves alone any header a request
 * already carries.
 */
package renlabex.data.api.util

import okhttp3.Interceptor
import okhttp3.Response
import renlabex.data.util.HttpUtils

/**
 * Adds [HttpUtils.DEFAULT_REST_REQUEST_HEADERS] to every request that does not set them itself.
 */
class RestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // A header set by the caller wins: only names the request lacks are added, and header()
        // replaces rather than appends.
        HttpUtils.DEFAULT_REST_REQUEST_HEADERS.forEach { (name, value) ->
            if (request.header(name) == null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
