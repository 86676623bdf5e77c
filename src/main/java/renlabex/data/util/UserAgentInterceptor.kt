package renlabex.data.util

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import renlabex.AppConfig

/**
 * Sends the app's client name with the Android release and device model as the User-Agent, e.g.
 * "education_android (Android 15; Pixel 8)".
 */
class UserAgentInterceptor : Interceptor {

    private val userAgent: String by lazy {
        HttpUtils.sanitizeHeaderString(
            "${AppConfig.OAUTH_CLIENT_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(HttpUtils.USER_AGENT, userAgent)
                .build()
        )
}
