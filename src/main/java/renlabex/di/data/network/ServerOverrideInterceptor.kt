package renlabex.di.data.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the app's own hosts to the server named by the system property
 * [PROPERTY] (e.g. `-Drenlabex.server=http://127.0.0.1:3000`), keeping path and query. Without the
 * property, requests go to their hosts as written.
 */
class ServerOverrideInterceptor(private val server: HttpUrl?) : Interceptor {

    constructor() : this(System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (server == null || request.url.host !in APP_HOSTS) return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "renlabex.server"

        /**
         * The hosts of the Retrofit base URLs (NetworkModule), the absolute URLs of OAuth, Moments
         * and Media, and the plan pages.
         */
        val APP_HOSTS = setOf(
            "app.service.example",
            "app.renlabex.com",
            "families.renlabex.com",
            "app.vendor.example",
        )
    }
}
